/*
 * Holds settings for a label shown beside a button: name, text, font parts, size, its position, a
 * horizontal text position and two optional colours. Some fields are one-way: labelName and
 * labelPosition have setters only, while the text position and both colours have getters only and
 * keep their defaults here.
 */
package cn.com.torvalia.pc.ui.configBeans;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

/**
 * the bean class for configuring the label
 */
public class LabelWidgetConfigBean {

	private String labelName = "labelWidget";

	private String text = "";

	private String fontName = null;

	/**
	 * A java.awt.Font style constant.
	 */
	private int fontStyle = Font.PLAIN;

	/**
	 * Together with fontStyle and a null fontName, the default font request is plain at size 12.
	 */
	private int fontSize = 12;

	private int height = 0;

	private int width = 0;

	/**
	 * Where the label sits beside its button; kept as given.
	 */
	private String labelPosition = "";

	/**
	 * SwingConstants.CENTER puts the text centred over any icon rather than beside it.
	 */
	private int horizontalTextPosition = SwingConstants.CENTER;

	/**
	 * Colours stay null, and a null colour is not applied.
	 */
	private Color backgroundColor = null;

	private Color foregroundColor = null;

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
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

	public void setLabelPosition(String labelPosition) {
		this.labelPosition = labelPosition;
	}

	public int getHorizontalTextPosition() {
		return horizontalTextPosition;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}
}
