/*
 * Callbacks that LoaderRunnable calls after a full load and after a page turn, with the module
 * data and paging direction.
 */
package cn.com.torvalia.pc.ui.dataProcess.uiThread;

import cn.com.torvalia.pc.modules.dataType.ModuleDataType;

/**
 * 加载器中监听接口类,所有通过加载器绑定UI数据的都默认实现此接口,所有需要从加载器中监听数据变化的也默认实现此接口
 */
public interface ILoaderListener {
	public void loadData(ModuleDataType data);
	public void loadPagedData(ModuleDataType data,String direction);
}
