/*
 * An empty JPanel subclass with no behaviour beyond JPanel's own.
 */
package cn.com.torvalia.pc.ui.customWidgets.textFieldComponent;

import javax.swing.JPanel;

public class TextFieldComponentGUI extends JPanel
{
	private static final long serialVersionUID = 1L;
}
