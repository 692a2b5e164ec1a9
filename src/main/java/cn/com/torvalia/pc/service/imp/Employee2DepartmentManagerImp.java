/*
 * Keeps the links between employees and departments through one DAO. It lists, saves, updates and
 * deletes single links, and reads or deletes all links of one employee. The per-employee methods
 * build HQL with the employee id quote-doubled and placed between single quotes.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IEmployee2DepartmentDao;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Department;
import cn.com.torvalia.pc.service.IEmployee2DepartmentManager;

import java.util.List;

public class Employee2DepartmentManagerImp implements IEmployee2DepartmentManager{

	private IEmployee2DepartmentDao employee2DepartmentDao;
	
	public IEmployee2DepartmentDao getEmployee2DepartmentDao() {
		return employee2DepartmentDao;
	}

	public void setEmployee2DepartmentDao(
			IEmployee2DepartmentDao employee2DepartmentDao) {
		this.employee2DepartmentDao = employee2DepartmentDao;
	}

	@Override
	public List<Employee2Department> getAllEmployee2Department() {
		return this.employee2DepartmentDao.listAll();
	}
	

	@Override
	public void addEmployee2Department(Employee2Department employee2Department) {
		this.employee2DepartmentDao.save(employee2Department);
	}

	@Override
	public void updateEmployee2Department(
			Employee2Department employee2Department) {
		this.employee2DepartmentDao.update(employee2Department);
	}

	@Override
	public void deleteEmployee2Department(
			Employee2Department employee2Department) {
		this.employee2DepartmentDao.delete(employee2Department);
	}

	@Override
	public void deleteEmployee2DepartmentByEmployee(Employee employee) {
		// One bulk HQL delete, sent through the DAO's string update method, removes every
		// department link of the employee at once; an employee with no links has nothing removed.
		this.employee2DepartmentDao.update("delete Employee2Department where EmployeeID = '"+escapeLiteral(employee.getEmployeeID())+"'");
	}

	@Override
	public List<Employee2Department> getEmployee2DepartmentsByEmployeeID(
			String employeeID) {
		// Takes the id string directly, unlike the delete, which takes an Employee; an id
		// containing a quote, such as a'b, is still matched as written after escaping.
		return this.employee2DepartmentDao.query("from Employee2Department where EmployeeID = '"+escapeLiteral(employeeID)+"'");
	}	

	// doubles quotes so the value stays inside the HQL string literal
	private static String escapeLiteral(String value) {
		// Doubles each single quote so HQL reads it back as one quote inside the literal; null is
		// returned and then concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}

}
