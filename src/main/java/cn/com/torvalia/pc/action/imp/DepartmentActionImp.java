/*
 * Serves department operations to the action layer by delegating every call, arguments unchanged,
 * to the IDepartmentManager set through setDepartmentManager. The two boolean checks,
 * ifDepartmentUsed and ifDepartmentExist, return the manager's answer directly. No method keeps
 * state beyond the manager reference, which must be set before use.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IDepartmentAction;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.service.IDepartmentManager;

import java.util.List;

public class DepartmentActionImp implements IDepartmentAction
{

	/**
	 * Only field: each operation reads it and only the setter writes it.
	 */
	private IDepartmentManager departmentManager;

	public IDepartmentManager getDepartmentManager()
	{
		return departmentManager;
	}

	public void setDepartmentManager(IDepartmentManager departmentManager)
	{
		this.departmentManager = departmentManager;
	}

	
	/**
	 * get all departments
	 * return (List<Department>)
	 */
	@Override
	public List<Department> getAllDepartment()
	{
		return departmentManager.getAllDepartment();
	}

	
	/**
	 * add department
	 */
	@Override
	public void addDepartment(Department department)
	{
		departmentManager.addDepartment(department);
	}

	
	/**
	 * update department
	 */
	@Override
	public void updateDepartment(Department department)
	{
		departmentManager.updateDepartment(department);
	}

	
	/**
	 * delete department
	 */
	@Override
	public void deleteDepartment(Department department)
	{
		departmentManager.deleteDepartment(department);
	}

	
	/**
	 * get paged department sort by sn
	 */
	@Override
	public List<Department> getPagedDepartmentSortedBySn(int currentPageNo, int pageSize)
	{
		return departmentManager.getPagedDepartmentSortedBySn(currentPageNo, pageSize);
	}

	
	/**
	 * return true, when the department used
	 */
	@Override
	public boolean ifDepartmentUsed(Department department)
	{
		// deleteDepartment does not consult this check, so any ordering between the two is left to
		// the caller.
		return departmentManager.ifDepartmentUsed(department);
	}

	
	/**
	 * return department by id
	 */
	@Override
	public Department getDepartmentByID(String id)
	{
		return departmentManager.getDepartmentByID(id);
	}

	
	/**
	 * return departments by employee
	 */
	@Override
	public List<Department> getDepartmentByEmployee(Employee employee)
	{
		// An employee maps to a list of departments, so the result may hold more than one entry.
		return departmentManager.getDepartmentByEmployee(employee);
	}
	
	/**
	 * judge department exist or not
	 */
	@Override
	public boolean ifDepartmentExist(Department department)
	{
		return departmentManager.ifDepartmentExist(department);
	}
}
