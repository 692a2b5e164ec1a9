/*
 * Holds a button's settings: its label text, an optional font bean and the shared generic settings
 * bean, all exposed through plain accessors.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * the bean class for configuring the button
 */
public class NButtonConfigBean implements IGeneric {
	/**
	 * The label is "nButton" until setText is called; the font and generic beans start null.
	 */
	private String text = "nButton";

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
}
