/*
 * A MetalTextFieldUI subclass that overrides nothing, so it behaves exactly as Metal's text field
 * UI.
 */
package cn.com.torvalia.pc.ui.customWidgets.textFieldComponent;

import javax.swing.plaf.metal.MetalTextFieldUI;

public class TextFieldUI extends MetalTextFieldUI
{
}
