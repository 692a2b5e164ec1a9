/*
 * Holds the settings for one module button and its caption: size, icon path, caption text, font
 * parts and whether the button fills its content area and paints its border.
 */
package cn.com.torvalia.pc.ui.configBeans;

import java.awt.Font;

/**
 * the bean class for configuring a module button and the label beneath it
 */
public class ButtonWidgetConfigBean {

	/**
	 * No setter, so within this class it stays "buttonWidget".
	 */
	private String widgetName = "buttonWidget";

	/**
	 * Module name shown under the button.
	 */
	private String buttonName = "";

	private String text = "";

	/**
	 * Image path relative to the project path.
	 */
	private String iconImageName = "";

	private int height = 0;

	private int width = 0;

	/**
	 * labelHeight, labelPosition, the three font fields and both paint flags have getters only, so
	 * here they keep the defaults written on them.
	 */
	private int labelHeight = 0;

	private String labelPosition = "";

	private String fontName = null;

	/**
	 * A java.awt.Font style constant.
	 */
	private int fontStyle = Font.PLAIN;

	private int fontSize = 12;

	private boolean isContentAreaFilled = false;

	private boolean isBorderPainted = false;

	public String getWidgetName() {
		return widgetName;
	}

	public String getButtonName() {
		return buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIconImageName() {
		return iconImageName;
	}

	public void setIconImageName(String iconImageName) {
		this.iconImageName = iconImageName;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getLabelHeight() {
		return labelHeight;
	}

	public String getLabelPosition() {
		return labelPosition;
	}

	public String getFontName() {
		return fontName;
	}

	public int getFontStyle() {
		return fontStyle;
	}

	public int getFontSize() {
		return fontSize;
	}

	/**
	 * The getIs prefix gives the bean property the name isContentAreaFilled, the same as the
	 * field; both paint flags default to false.
	 */
	public boolean getIsContentAreaFilled() {
		return isContentAreaFilled;
	}

	public boolean getIsBorderPainted() {
		return isBorderPainted;
	}
}
