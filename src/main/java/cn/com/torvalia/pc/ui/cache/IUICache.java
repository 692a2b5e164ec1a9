package cn.com.torvalia.pc.ui.cache;

import cn.com.torvalia.pc.ui.widgets.IWidget;

/**
 * 这个类的作用为：存储UI的所有数据存储（目前包含数据数组和面板构件两个）
 */
public interface IUICache {
	/**
	 * 这个接口的作用为：存储UI的Data
	 * 
	 * @param DataName
	 *            （数据类型名称），value（数据）
	 */
	public boolean setUiData(String DataName, Object value);

	/**
	 * 获取制定类型数据
	 * 
	 * @param DataName
	 */
	public Object getUiData(String DataName);

	/**
	 * 
	 * @param widget
	 *            :存储面板构件对象
	 */
	public boolean setUiWidgets(String widgetName, IWidget widget);
}
