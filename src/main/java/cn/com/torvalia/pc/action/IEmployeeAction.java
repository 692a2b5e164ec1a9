/*
 * Declares the employee operations: list queries with and without pageNum/pageSize paging, add,
 * update and delete taking an Employee, counts returned as int, and lookups that return a single
 * Employee. The interface ties no call order between these methods.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;

import java.util.List;

public interface IEmployeeAction {

public List<Employee> getAllEmployee();
	
	public List<Employee> getAllEnableEmployee();
	
	public List<Employee> getAllEnableEmployeeBySn();

	public List<Employee> getPagedEnableEmployee(int pageNum,int pageSize);

	public List<Employee> getPagedEnableEmployeeBySn(int pageNum,int pageSize);
	
	public void addEmployee(Employee employee);

	public void updateEmployee(Employee employee);

	public void deleteEmployee(Employee employee);

	public List<Employee> getPagedEmployeeForHR(int pageNum,int pageSize);

	public List<Employee> getPagedEmployeeSortedBySnForHR(int pageNum,int pageSize);

	public Employee getEmployeeByLoginName(String loginName);

	//根据部门获取员工数量
	public int getEmployeeQuantityOfDepartment(Department department);

	public int getQuantityOfEmployee();

	/**
	 * Takes both the login name and the password, whereas getEmployeeByLoginName takes the name
	 * alone; both return one Employee rather than a list.
	 */
	public Employee getLoginEmployee(String loginName, String loginPassword);

	public List<Employee> getEmployeeBySearch(String condition,int pageNum,int pageSize);
}
