/*
 * Forwards employee-to-department link operations to an injected IEmployee2DepartmentManager and
 * adds a composite delete that removes all department links of one employee.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IEmployee2DepartmentAction;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Department;
import cn.com.torvalia.pc.service.IEmployee2DepartmentManager;

import java.util.List;

public class Employee2DepartmentActionImp implements IEmployee2DepartmentAction {
	/**
	 * Injected through the setter; each method below dereferences it.
	 */
	private IEmployee2DepartmentManager employee2DepartmentManager;

	public IEmployee2DepartmentManager getEmployee2DepartmentManager() {
		return employee2DepartmentManager;
	}

	public void setEmployee2DepartmentManager(
			IEmployee2DepartmentManager employee2DepartmentManager) {
		this.employee2DepartmentManager = employee2DepartmentManager;
	}

	public List<Employee2Department> getAllEmployee2Department() {
		return employee2DepartmentManager.getAllEmployee2Department();
	}

	public void addEmployee2Department(Employee2Department employee2Department) {
		employee2DepartmentManager.addEmployee2Department(employee2Department);
	}

	public void updateEmployee2Department(
			Employee2Department employee2Department) {
		employee2DepartmentManager.updateEmployee2Department(employee2Department);
	}

	public void deleteEmployee2Department(Employee2Department employee2Department) {
		employee2DepartmentManager.deleteEmployee2Department(employee2Department);
	}
	
	/**
	 * Looks up the links by the employee's ID through getEmployee2DepartmentsByEmployeeID, then
	 * deletes them one at a time; a null employee throws NullPointerException at getEmployeeID,
	 * and an empty result deletes nothing.
	 */
	public void deleteEmployee2DepartmentByEmployee(Employee employee){
		List<Employee2Department> e2dList = getEmployee2DepartmentsByEmployeeID(employee.getEmployeeID());
		for(Employee2Department e2d: e2dList){
			deleteEmployee2Department(e2d);
		}
	}

	/**
	 * Matches by the ID string rather than the Employee object, unlike the shift counterpart,
	 * which passes the whole Employee to its manager.
	 */
	public List<Employee2Department> getEmployee2DepartmentsByEmployeeID(
			String employeeID) {
		return employee2DepartmentManager.getEmployee2DepartmentsByEmployeeID(employeeID);
	}

}
