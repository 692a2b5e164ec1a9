/*
 * Holds a panel's font bean and its shared generic settings bean through plain accessors.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * 构件Panel 配置参数
 */
public class NPanelConfigBean implements IGeneric {

	private NFontConfigBean font = null;

	private IGenericConfigBean genericBean = null;

	public NFontConfigBean getFont() {
		return font;
	}

	public void setFont(NFontConfigBean font) {
		this.font = font;
	}

	@Override
	public IGenericConfigBean getGenericBean() {
		return genericBean;
	}

	/**
	 * Overload that takes the concrete GenericConfigBean; it writes the same field as the
	 * interface setter, so a call to either one replaces the value set by the other.
	 */
	public void setGenericBean(GenericConfigBean genericBean) {
		this.genericBean = genericBean;
	}

	@Override
	public void setGenericBean(IGenericConfigBean genericBean) {
		this.genericBean = genericBean;

	}
}
