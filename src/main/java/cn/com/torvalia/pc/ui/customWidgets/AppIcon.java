/*
 * Holds the relative image paths of the 64-pixel kitchen and restaurant application icons as
 * constants.
 */
package cn.com.torvalia.pc.ui.customWidgets;

public class AppIcon {
	public static final String PATH_KITCHEN_64 = "images/style1/label/appIcon/64/kitchen.png";
	public static final String PATH_RESTAURANT_64 = "images/style1/label/appIcon/64/restaurant.png";
}
