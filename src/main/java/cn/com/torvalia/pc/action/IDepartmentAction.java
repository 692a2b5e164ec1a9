/*
 * Declares Department writes and reads: all departments, departments paged by SN, one department
 * by ID, or the departments linked to an Employee, plus in-use and existence checks.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;

import java.util.List;

public interface IDepartmentAction {

	public List<Department> getAllDepartment();

	public void addDepartment(Department department);

	public void updateDepartment(Department department);

	public void deleteDepartment(Department department);

	public List<Department> getPagedDepartmentSortedBySn(int pageNo,
			int pageSize);

	public boolean ifDepartmentUsed(Department department);
	
	
	public Department getDepartmentByID(String id);
	
	/**
	 * Returns a list, so one employee may be linked to several departments.
	 */
	public List<Department> getDepartmentByEmployee(Employee employee);
	public boolean ifDepartmentExist(Department department);

}
