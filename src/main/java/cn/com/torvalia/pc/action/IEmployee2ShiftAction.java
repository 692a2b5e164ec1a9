/*
 * Declares Employee2Shift link writes, a full read, and a read and a bulk delete of the links for
 * one Employee.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Shift;

import java.util.List;

public interface IEmployee2ShiftAction {
	public List<Employee2Shift> getAllEmployee2Shift();
	public void addEmployee2Shift(Employee2Shift employee2Shift);
	public void deleteEmployee2Shift(Employee2Shift employee2Shift);
	public void updateEmployee2Shift(Employee2Shift employee2Shift);
	/**
	 * Removes links by Employee, the same key that getEmployee2ShiftByEmployee reads by.
	 */
	public void deleteEmployee2ShiftByEmployee(Employee employee);
	public List<Employee2Shift> getEmployee2ShiftByEmployee(Employee employee);
}
