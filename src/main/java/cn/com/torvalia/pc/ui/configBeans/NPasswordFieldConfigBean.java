/*
 * Holds password field settings (column count, initial text and echo character) plus a font bean
 * and a generic bean reached through IGeneric.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * 构件PasswordField 配置参数
 */
public class NPasswordFieldConfigBean implements IGeneric {

	/**
	 * columns, text and echo have getters only, so here they keep 0, empty and '*'.
	 */
	private int columns = 0;

	private String text = "";

	/**
	 * The character shown for each typed one; 0 shows the text in plain form.
	 */
	private char echo = '*';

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

	public int getColumns() {
		return columns;
	}

	public String getText() {
		return text;
	}

	public char getEcho() {
		return echo;
	}
}
