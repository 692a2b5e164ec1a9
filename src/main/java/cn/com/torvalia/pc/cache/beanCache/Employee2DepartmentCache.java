/*
 * A shared cache of Employee2Department records; isAvailable always returns true.
 */
package cn.com.torvalia.pc.cache.beanCache;

import cn.com.torvalia.pc.cache.CacheTemplate;
import cn.com.torvalia.pc.dao.pojo.Employee2Department;

/** 员工-部门表的缓存类
 */
public class Employee2DepartmentCache extends CacheTemplate<Employee2Department> {
	
	private Employee2DepartmentCache(){
		
	}
	private static Employee2DepartmentCache instance = null;
	
	/**
	 * No lock is taken here, so the null check and the construction run outside any synchronized
	 * block.
	 */
	public static Employee2DepartmentCache getInstance(){
		if(instance == null)
		{
			instance = new Employee2DepartmentCache();
		}
		return instance;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}
	
}
