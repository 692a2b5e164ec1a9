/*
 * Acts as the action-layer entry for employee data, forwarding each call to an injected
 * IEmployeeManager and returning its results unchanged. Besides add, update and delete it covers
 * login lookup, counts overall and per department, enabled-employee lists, HR paged listings and a
 * paged text search.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IEmployeeAction;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.service.IEmployeeManager;

import java.util.List;

public class EmployeeActionImp implements IEmployeeAction {

	/**
	 * Set through setEmployeeManager; each method below dereferences it, so it must be injected
	 * before use.
	 */
	private IEmployeeManager employeeManager;
	

	public IEmployeeManager getEmployeeManager() {
		return employeeManager;
	}

	public void setEmployeeManager(IEmployeeManager employeeManager) {
		this.employeeManager = employeeManager;
	}

	public List<Employee> getAllEmployee() {
		return employeeManager.getAllEmployee();
	}

	public void addEmployee(Employee employee) {
		employeeManager.addEmployee(employee);
	}

	public void updateEmployee(Employee employee) {
		employeeManager.updateEmployee(employee);
	}

	public void deleteEmployee(Employee employee) {
		employeeManager.deleteEmployee(employee);
	}

	public Employee getEmployeeByLoginName(String loginName) {
		return employeeManager.getEmployeeByLoginName(loginName);
	}

	public List<Employee> getPagedEmployeeForHR(int currentPageNo,
			int pageSize) {
		return employeeManager.getPagedEmployeeForHR(currentPageNo, pageSize);
	}

	public List<Employee> getPagedEmployeeSortedBySnForHR(
			int currentPageNo, int pageSize) {
		return employeeManager.getPagedEmployeeSortedBySnForHR(currentPageNo, pageSize);
	}

	public int getEmployeeQuantityOfDepartment(Department department) {
		return employeeManager.getEmployeeQuantityOfDepartment(department);
	}

	public int getQuantityOfEmployee() {
		return employeeManager.getQuantityOfEmployee();
	}

	public List<Employee> getAllEnableEmployee() {
		return employeeManager.getAllEnableEmployee();
	}

	/**
	 * Passes the login text and password straight to the manager, which decides how they are
	 * matched and what comes back when they do not match.
	 */
	public Employee getLoginEmployee(String loginText, String password) {
		return employeeManager.getLoginEmployee(loginText, password);
	}

	/**
	 * Enabled-employee queries come as an unpaged and a paged list, each in a plain and a BySn
	 * variant; paging arguments pass through unchanged.
	 */
	public List<Employee> getPagedEnableEmployee(int pageNo, int pageSize) {
		return employeeManager.getPagedEnableEmployee(pageNo, pageSize);
	}

	public List<Employee> getEmployeeBySearch(String searchTxt,
			int currentPageNo, int pageSize) {
		return employeeManager.getEmployeeBySearch(searchTxt, currentPageNo, pageSize);
	}

	public List<Employee> getAllEnableEmployeeBySn() {
		return employeeManager.getAllEnableEmployeeBySn();
	}

	public List<Employee> getPagedEnableEmployeeBySn(int pageNo, int pageSize) {
		return employeeManager.getPagedEnableEmployeeBySn(pageNo, pageSize);
	}
	
}
