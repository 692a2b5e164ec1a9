/*
 * Holds a text area's size in columns and rows, its line-wrap and autoscroll flags, a font bean
 * and the shared generic settings bean, all through plain accessors.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * 构件TextArea 配置参数
 */
public class NTextAreaConfigBean implements IGeneric {

	/**
	 * Columns and rows start at zero and both flags start false; no setter rejects negative sizes.
	 */
	private int columns = 0;
	
	private int rows = 0;
	
	private boolean lineWrap = false;

	private boolean autoscrolls = false;

	private IGenericConfigBean genericBean = null;
	
	private NFontConfigBean font = null;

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

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public boolean getLineWrap() {
		return lineWrap;
	}

	public void setLineWrap(boolean lineWrap) {
		this.lineWrap = lineWrap;
	}

	public boolean getAutoscrolls() {
		return autoscrolls;
	}

	public void setAutoscrolls(boolean autoScrolls) {
		this.autoscrolls = autoScrolls;
	}
}
