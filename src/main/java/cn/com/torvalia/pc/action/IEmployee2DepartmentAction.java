/*
 * Declares Employee2Department link writes, a full read, a read by employee ID string, and a bulk
 * delete by Employee object.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Department;

import java.util.List;

public interface IEmployee2DepartmentAction {

	public List<Employee2Department> getAllEmployee2Department();

	public void addEmployee2Department(Employee2Department e2d);

	public void updateEmployee2Department(Employee2Department e2d);

	public void deleteEmployee2Department(Employee2Department e2d);

	public void deleteEmployee2DepartmentByEmployee(Employee employee);

	/**
	 * Keyed by an ID string, while the bulk delete above takes an Employee object.
	 */
	public List<Employee2Department> getEmployee2DepartmentsByEmployeeID(
			String id);

}
