/*
 * Holds a frame's font and image config beans plus the shared generic settings bean, each kept as
 * its setter receives it and returned by its getter.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * the bean class for configuring the frame
 * 
 */
public class NFrameConfigBean implements IGeneric {

	private NFontConfigBean font = null;

	/**
	 * Null until setImage is called, so readers must handle a frame that has no image bean.
	 */
	private NImageConfigBean image = null;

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

	public NImageConfigBean getImage() {
		return image;
	}

	public void setImage(NImageConfigBean image) {
		this.image = image;
	}

}
