/*
 * Holds the package prefix, trailing dot included, of the widget classes.
 */
package cn.com.torvalia.pc.ui.widgetConstant;

/**
 * 存放一些和所有小部件都共通的常量
 * 
 *
 */
public class WidgetsConstant {

	public final static String WIDGET_PACKAGE = "cn.com.torvalia.pc.ui.widgets.";
	
}
