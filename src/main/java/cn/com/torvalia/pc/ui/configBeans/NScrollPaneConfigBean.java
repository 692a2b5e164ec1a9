/*
 * Holds a scroll pane's shared generic settings bean and optional font bean; both start null and
 * are stored and returned unchanged by their accessors.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * 构件ScrollPane 配置参数
 */
public class NScrollPaneConfigBean implements IGeneric {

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
}
