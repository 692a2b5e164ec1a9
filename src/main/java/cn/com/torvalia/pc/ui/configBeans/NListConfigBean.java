/*
 * Holds a list widget's selection background, kept as a string, and its shared generic settings
 * bean, both stored and returned unchanged.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * 构件List 配置参数
 */
public class NListConfigBean implements IGeneric {

	/**
	 * Starts as an empty string, not null, until it is set.
	 */
	private String selectionBackground = "";

	private IGenericConfigBean genericBean = null;

	@Override
	public IGenericConfigBean getGenericBean() {
		return genericBean;
	}

	@Override
	public void setGenericBean(IGenericConfigBean genericBean) {
		this.genericBean = genericBean;
	}

	public String getSelectionBackground() {
		return selectionBackground;
	}

	public void setSelectionBackground(String selectionBackground) {
		this.selectionBackground = selectionBackground;
	}

}
