/*
 * A shared cache of string lists, separate from ModuleRequestCache, created lazily by the
 * synchronized getInstance; isAvailable always returns true.
 */
package cn.com.torvalia.pc.cache;

import java.util.List;

/**
 * 针对自定义Thread标识请求集合所实现的缓存类
 */
public class ModuleThreadCache extends CacheTemplate<List<String>>{
	private ModuleThreadCache(){
		
	}
	private static ModuleThreadCache instance = null;
	
	public static synchronized ModuleThreadCache getInstance(){
		if(instance == null)
		{
			instance = new ModuleThreadCache();
		}
		return instance;
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}

}
