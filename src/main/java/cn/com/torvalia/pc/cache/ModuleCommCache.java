/*
 * A shared cache of ModuleComm values, created lazily by the synchronized getInstance; isAvailable
 * always returns true.
 */
package cn.com.torvalia.pc.cache;

import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;

/**
 * 针对多模块异步数据交互所采用的数据封装类所实现的缓存类
 */
public class ModuleCommCache extends CacheTemplate<ModuleComm> {
	private ModuleCommCache(){
		
	}
	private static ModuleCommCache instance = null;
	
	public static synchronized ModuleCommCache getInstance(){
		if(instance == null)
		{
			instance = new ModuleCommCache();
		}
		return instance;
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}

}
