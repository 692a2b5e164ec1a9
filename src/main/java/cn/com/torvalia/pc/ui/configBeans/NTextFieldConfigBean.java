/*
 * Holds text field settings (column count and initial text) plus a font bean and a generic bean
 * reached through IGeneric; each field has a getter and setter.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * 构件TextField 配置参数
 */
public class NTextFieldConfigBean implements IGeneric {

	/**
	 * Starts at 0 columns; the font and generic beans start null.
	 */
	private int columns = 0;

	private String text = "";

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

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
