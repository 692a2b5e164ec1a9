/*
 * A shared cache of String values, created lazily under the synchronized getInstance; isAvailable
 * always returns true.
 */
package cn.com.torvalia.pc.cache;

/**
 * 针对SessionID所实现的缓存类
 */
public class ModuleSessionIDCache extends CacheTemplate<String>{
	
	private ModuleSessionIDCache(){
		
	}
	private static ModuleSessionIDCache instance = null;
	
	public static synchronized ModuleSessionIDCache getInstance(){
		if(instance == null)
		{
			instance = new ModuleSessionIDCache();
		}
		return instance;
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}

}
