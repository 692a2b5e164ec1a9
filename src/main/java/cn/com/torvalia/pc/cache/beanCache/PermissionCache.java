/*
 * A shared cache of Permission records; isAvailable always returns true.
 */
package cn.com.torvalia.pc.cache.beanCache;

import cn.com.torvalia.pc.cache.CacheTemplate;
import cn.com.torvalia.pc.dao.pojo.Permission;

/** 权限表的缓存类
 */
public class PermissionCache extends CacheTemplate<Permission> {
	
	private PermissionCache(){
		
	}
	private static PermissionCache instance = null;
	
	/**
	 * No lock guards the null check, unlike the synchronized getInstance of the module caches.
	 */
	public static PermissionCache getInstance(){
		if(instance == null)
		{
			instance = new PermissionCache();
		}
		return instance;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}
}
