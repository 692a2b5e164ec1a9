/*
 * Keeps the links between employees and shifts through one DAO. It lists, saves, updates and
 * deletes single links, and reads or bulk-deletes all links of one employee. Employee ids are
 * quote-doubled before they are placed in the HQL literal.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IEmployee2ShiftDao;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Shift;
import cn.com.torvalia.pc.service.IEmployee2ShiftManager;

import java.util.List;

public class Employee2ShiftManagerImp implements IEmployee2ShiftManager {

	private IEmployee2ShiftDao employee2ShiftDao;
	
	public IEmployee2ShiftDao getEmployee2ShiftDao() {
		return employee2ShiftDao;
	}

	public void setEmployee2ShiftDao(IEmployee2ShiftDao employee2ShiftDao) {
		this.employee2ShiftDao = employee2ShiftDao;
	}

	@Override
	public List<Employee2Shift> getAllEmployee2Shift() {
		return this.employee2ShiftDao.listAll();
	}

	@Override
	public void addEmployee2Shift(Employee2Shift employee2Shift) {
		this.employee2ShiftDao.save(employee2Shift);
	}

	@Override
	public void deleteEmployee2Shift(Employee2Shift employee2Shift) {
		this.employee2ShiftDao.delete(employee2Shift);
	}

	@Override
	public void updateEmployee2Shift(Employee2Shift employee2Shift) {
		this.employee2ShiftDao.update(employee2Shift);
	}

	@Override
	public void deleteEmployee2ShiftByEmployee(Employee employee) {
		// One HQL delete statement, sent through the DAO's string update method, removes all shift
		// links of the employee instead of deleting them one by one.
		this.employee2ShiftDao.update("delete Employee2Shift where EmployeeID = '"+escapeLiteral(employee.getEmployeeID())+"'");
	}

	@Override
	public List<Employee2Shift> getEmployee2ShiftByEmployee(Employee employee) {
		// Filters only by employee id, so the links for every shift of that employee are returned,
		// in no set order because no order by is given.
		List<Employee2Shift> list = this.employee2ShiftDao.query("from Employee2Shift where EmployeeID = '"+escapeLiteral(employee.getEmployeeID())+"'");
		return list;
	}

	// doubles quotes so the value stays inside the HQL string literal
	private static String escapeLiteral(String value) {
		// Doubling each quote, for example a'b to a''b, keeps the id inside the literal; null is
		// returned and concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}

}
