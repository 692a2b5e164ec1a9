/*
 * Lets a widget config bean store and expose its shared generic settings bean.
 */
package cn.com.torvalia.pc.ui.configBeans;

public interface IGeneric {
	public IGenericConfigBean getGenericBean();

	public void setGenericBean(IGenericConfigBean genericBean);
}
