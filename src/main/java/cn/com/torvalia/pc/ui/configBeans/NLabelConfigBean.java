/*
 * Holds label settings (text, alignment keys, an optional icon with its size, a Swing Border and a
 * font bean) plus a generic bean for the shared widget settings, reached through IGeneric.
 */
package cn.com.torvalia.pc.ui.configBeans;

import javax.swing.border.Border;

/**
 * 构件Label 配置参数
 */
public class NLabelConfigBean implements IGeneric {

	private String text = "";

	/**
	 * Alignment and text position are keys of the LabelConstant map ("left", "center", "right").
	 */
	private String horizontalAlignment = "left";

	/**
	 * Has no setter, so the text-position key stays "right" within this class; the icon path and
	 * both icon sizes are likewise read-only.
	 */
	private String horizontalTextPosition = "right";

	/**
	 * An empty icon path leaves the label without an icon.
	 */
	private String iconPath = "";

	/**
	 * Both icon sizes start at 0.
	 */
	private int iconWidth = 0;

	private int iconHeight = 0;

	/**
	 * Border, font bean and generic bean all start null until set.
	 */
	private Border border = null;

	private NFontConfigBean font = null;

	private IGenericConfigBean genericBean = null;

	@Override
	public IGenericConfigBean getGenericBean() {
		return genericBean;
	}

	@Override
	public void setGenericBean(IGenericConfigBean genericBean) {
		this.genericBean = genericBean;
	}

	public NFontConfigBean getFont() {
		return font;
	}

	public void setFont(NFontConfigBean font) {
		this.font = font;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(String horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public String getHorizontalTextPosition() {
		return horizontalTextPosition;
	}

	public String getIconPath() {
		return iconPath;
	}

	public int getIconWidth() {
		return iconWidth;
	}

	public int getIconHeight() {
		return iconHeight;
	}

	public Border getBorder() {
		return border;
	}

	public void setBorder(Border border) {
		this.border = border;
	}
}
