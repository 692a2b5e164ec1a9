/*
 * Works out panel sizes from the screen size that WidgetUtil reports when the class first loads,
 * next to two fixed side widths.
 */
package cn.com.torvalia.pc.ui.configBeans;

import cn.com.torvalia.pc.utils.WidgetUtil;

/**
 * 存储面板显示常量
 */
public class PanelConstants {
	public static final double SCREEN_HEIGHT = WidgetUtil.getScreenSize()
			.getHeight();

	public static final int LEFT_WIDTH = 290;

	public static final int RIGHT_WIDTH = 730;

	public static final int BOTTOM_WIDTH = (int) WidgetUtil.getScreenSize()
			.getWidth();

	/**
	 * The cast applies before the division, so a 900-pixel-high screen gives 900/30 = 30 here and
	 * 900 - 30 = 870 for the side panels. These fields must stay declared before
	 * LEFT_AND_RIGHT_PANEL_HEIGHT, which reads them while the class initializes.
	 */
	public static final int STATUS_PANEL_HEIGHT = (int) WidgetUtil
			.getScreenSize().getHeight() / 30;

	public static final int LEFT_AND_RIGHT_PANEL_HEIGHT = (int) PanelConstants.SCREEN_HEIGHT
			- PanelConstants.STATUS_PANEL_HEIGHT;
}
