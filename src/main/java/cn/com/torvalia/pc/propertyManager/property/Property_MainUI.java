/*
 * Declares a CustomMainUI subclass that adds no members or behaviour of its own.
 */
package cn.com.torvalia.pc.propertyManager.property;

import cn.com.torvalia.pc.ui.customWidgets.CustomMainUI;

public class Property_MainUI extends CustomMainUI {
}
