/*
 * Holds a box's settings: its type string, an optional font bean and the shared generic settings
 * bean, each set and read through plain accessors.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * the bean class for configuring the box
 */
public class NBoxConfigBean implements IGeneric {

	/**
	 * Defaults to "horizontalBox"; the font and generic beans start null until they are set.
	 */
	private String boxType = "horizontalBox";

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

	 public String getBoxType() {
		 return boxType;
	 }

	 public void setBoxType(String boxType) {
		 this.boxType = boxType;
	 }


	 public NFontConfigBean getFont() {
		 return font;
	 }

	 public void setFont(NFontConfigBean font) {
		 this.font = font;
	 }

}
