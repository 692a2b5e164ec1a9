/*
 * Forwards employee-to-shift link operations to an injected IEmployee2ShiftManager, plus one
 * method that deletes every shift link of an employee.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IEmployee2ShiftAction;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Shift;
import cn.com.torvalia.pc.service.IEmployee2ShiftManager;

import java.util.List;

public class Employee2ShiftActionImp implements IEmployee2ShiftAction{
	/**
	 * Must be injected through setEmployee2ShiftManager before any call.
	 */
	private IEmployee2ShiftManager employee2ShiftManager;

	public IEmployee2ShiftManager getEmployee2ShiftManager() {
		return employee2ShiftManager;
	}

	public void setEmployee2ShiftManager(
			IEmployee2ShiftManager employee2ShiftManager) {
		this.employee2ShiftManager = employee2ShiftManager;
	}

	public List<Employee2Shift> getAllEmployee2Shift() {
		return employee2ShiftManager.getAllEmployee2Shift();
	}

	public void addEmployee2Shift(Employee2Shift employee2Shift) {
		employee2ShiftManager.addEmployee2Shift(employee2Shift);
	}

	public void deleteEmployee2Shift(Employee2Shift employee2Shift) {
		employee2ShiftManager.deleteEmployee2Shift(employee2Shift);
	}

	public void updateEmployee2Shift(Employee2Shift employee2Shift) {
		employee2ShiftManager.updateEmployee2Shift(employee2Shift);
	}
	
	/**
	 * Fetches the employee's links with getEmployee2ShiftByEmployee and deletes each through
	 * deleteEmployee2Shift, one manager call per link; the Employee goes to the manager as is, so
	 * null handling is the manager's, while an empty list deletes nothing.
	 */
	public void deleteEmployee2ShiftByEmployee(Employee employee){
		List<Employee2Shift> e2sList = getEmployee2ShiftByEmployee(employee);
		for(Employee2Shift e2s : e2sList){
			deleteEmployee2Shift(e2s);
		}
	}

	public List<Employee2Shift> getEmployee2ShiftByEmployee(Employee employee) {
		return employee2ShiftManager.getEmployee2ShiftByEmployee(employee);
	}

}
