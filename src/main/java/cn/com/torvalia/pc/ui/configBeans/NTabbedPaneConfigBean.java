/*
 * Holds a tabbed pane's text and tab placement strings, its font bean and the shared generic
 * settings bean, all through plain accessors.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * 构件TabbedPane 配置参数
 */
public class NTabbedPaneConfigBean implements IGeneric {

	private String text = "";
	
	/**
	 * Placement is kept as a raw string, empty by default, and nothing here checks it against
	 * allowed values.
	 */
	private String tabPlacement = "";

	private IGenericConfigBean genericBean = null;
	
	private NFontConfigBean font = null;

	@Override
	public IGenericConfigBean getGenericBean() {
		return genericBean;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTabPlacement() {
		return tabPlacement;
	}

	public void setTabPlacement(String tabPlacement) {
		this.tabPlacement = tabPlacement;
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
}
