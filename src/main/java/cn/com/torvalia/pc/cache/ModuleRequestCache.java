/*
 * A shared cache of string lists, created lazily by the synchronized getInstance; isAvailable
 * always returns true.
 */
package cn.com.torvalia.pc.cache;

import java.util.List;

/**
 * 针对自定义对象标识请求集合所实现的缓存类
 */
public class ModuleRequestCache extends CacheTemplate<List<String>>{
	
	private ModuleRequestCache(){
		
	}
	private static ModuleRequestCache instance = null;
	
	public static synchronized ModuleRequestCache getInstance(){
		if(instance == null)
		{
			instance = new ModuleRequestCache();
		}
		return instance;
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}

}
