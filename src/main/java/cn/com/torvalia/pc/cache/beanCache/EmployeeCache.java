/*
 * A shared cache of Employee records, created lazily by an unsynchronized getInstance.
 */
package cn.com.torvalia.pc.cache.beanCache;

import cn.com.torvalia.pc.cache.CacheTemplate;
import cn.com.torvalia.pc.dao.pojo.Employee;

/** 员工信息的缓存类
 */
public class EmployeeCache extends CacheTemplate<Employee> {
	
	private EmployeeCache(){
		
	}
	private static EmployeeCache instance = null;
	
	public static EmployeeCache getInstance(){
		if(instance == null)
		{
			instance = new EmployeeCache();
		}
		return instance;
	}

	@Override
	public boolean isAvailable() {
		// The flag is set to true before it is returned, so this always reports the cache as
		// available.
		boolean flag = false;
		flag = true;
		return flag;
	}
}
