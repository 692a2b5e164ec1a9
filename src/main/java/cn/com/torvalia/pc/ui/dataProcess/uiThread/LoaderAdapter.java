/*
 * Gives both ILoaderListener callbacks empty bodies, so a subclass overrides only the one it
 * needs.
 */
package cn.com.torvalia.pc.ui.dataProcess.uiThread;

import cn.com.torvalia.pc.modules.dataType.ModuleDataType;

public abstract class LoaderAdapter implements ILoaderListener {
	@Override
	public void loadData(ModuleDataType data) {
	}
	@Override
	public void loadPagedData(ModuleDataType data, String direction) {
	}
}
