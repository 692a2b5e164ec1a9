/*
 * Holds a combo box's optional font bean and its shared generic settings bean; both start null and
 * are only stored and returned, never checked.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * the bean class for configuring the combox
 */
public class NComboBoxConfigBean implements IGeneric {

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

	@Override
	public void setGenericBean(IGenericConfigBean genericBean) {
		this.genericBean = genericBean;
	}
}
