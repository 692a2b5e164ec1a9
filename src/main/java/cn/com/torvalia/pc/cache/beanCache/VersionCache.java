/*
 * A shared cache of Version records, created lazily by an unsynchronized getInstance.
 */
package cn.com.torvalia.pc.cache.beanCache;

import cn.com.torvalia.pc.cache.CacheTemplate;
import cn.com.torvalia.pc.dao.pojo.Version;

/** 版本信息的缓存类
 */
public class VersionCache extends CacheTemplate<Version> {
	
	private VersionCache(){
		
	}
	private static VersionCache instance = null;
	
	public static VersionCache getInstance(){
		if(instance == null)
		{
			instance = new VersionCache();
		}
		return instance;
	}

	@Override
	public boolean isAvailable() {
		// Unlike the other bean caches here, this one always reports itself as unavailable.
		return false;
	}
	
}
