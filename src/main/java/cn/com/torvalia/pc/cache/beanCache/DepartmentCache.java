/*
 * A shared cache of Department records; isAvailable always returns true.
 */
package cn.com.torvalia.pc.cache.beanCache;

import cn.com.torvalia.pc.cache.CacheTemplate;
import cn.com.torvalia.pc.dao.pojo.Department;

/**部门表缓存类
 */
public class DepartmentCache extends CacheTemplate<Department> {
	
	private DepartmentCache(){
		
	}
	private static DepartmentCache instance = null;
	
	/**
	 * Creates the instance lazily without synchronization, unlike getInstance in the module
	 * caches.
	 */
	public static DepartmentCache getInstance(){
		if(instance == null)
		{
			instance = new DepartmentCache();
		}
		return instance;
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}
	
}
