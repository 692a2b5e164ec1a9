/*
 * Service layer for employees that forwards plain create, update and delete calls to the employee
 * DAO and builds HQL queries for lookups, paging, search and login. Each loaded Employee is then
 * filled in place with related data. For each employee the helpers query the shift and department
 * link tables, load the kitchen by id and query images. Login, login-name lookup, HR paging and
 * search run full enrichment, while the enabled-employee listings attach images only. Every DAO
 * field starts null and is set through its setter, so each one a method uses must be injected
 * before that method is called.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IDepartmentDao;
import cn.com.torvalia.pc.dao.IEmployee2DepartmentDao;
import cn.com.torvalia.pc.dao.IEmployee2ShiftDao;
import cn.com.torvalia.pc.dao.IEmployeeDao;
import cn.com.torvalia.pc.dao.IImageDao;
import cn.com.torvalia.pc.dao.IKitchenDao;
import cn.com.torvalia.pc.dao.IShiftDao;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Employee2Department;
import cn.com.torvalia.pc.dao.pojo.Employee2Shift;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.service.IEmployeeManager;

import java.util.ArrayList;
import java.util.List;

public class EmployeeManagerImp implements IEmployeeManager {
	private IEmployeeDao employeeDao = null;
	private IShiftDao shiftDao = null;
	private IEmployee2ShiftDao employee2ShiftDao = null;
	private IImageDao imageDao = null;
	private IEmployee2DepartmentDao employee2DepartmentDao = null;
	private IDepartmentDao departmentDao = null;
	private IKitchenDao kitchenDao = null;
	
	
	public IEmployeeDao getEmployeeDao() {
		return employeeDao;
	}

	public void setEmployeeDao(IEmployeeDao employeeDao) {
		this.employeeDao = employeeDao;
	}

	public IShiftDao getShiftDao() {
		return shiftDao;
	}

	public void setShiftDao(IShiftDao shiftDao) {
		this.shiftDao = shiftDao;
	}
	
	public IEmployee2ShiftDao getEmployee2ShiftDao() {
		return employee2ShiftDao;
	}

	public void setEmployee2ShiftDao(IEmployee2ShiftDao employee2ShiftDao) {
		this.employee2ShiftDao = employee2ShiftDao;
	}
	
	public IImageDao getImageDao() {
		return imageDao;
	}

	public void setImageDao(IImageDao imageDao) {
		this.imageDao = imageDao;
	}
	
	public IEmployee2DepartmentDao getEmployee2DepartmentDao() {
		return employee2DepartmentDao;
	}

	public void setEmployee2DepartmentDao(
			IEmployee2DepartmentDao employee2DepartmentDao) {
		this.employee2DepartmentDao = employee2DepartmentDao;
	}

	public IDepartmentDao getDepartmentDao() {
		return departmentDao;
	}

	public void setDepartmentDao(IDepartmentDao departmentDao) {
		this.departmentDao = departmentDao;
	}
	
	public IKitchenDao getKitchenDao() {
		return kitchenDao;
	}
	
	public void setKitchenDao(IKitchenDao kitchenDao) {
		this.kitchenDao = kitchenDao;
	}

	// Doubles single quotes so the value stays inside an HQL string literal
	private static String escapeQuotes(String value) {
		// Example: O'Brien becomes O''Brien. A null value is returned as null, and the later
		// string concatenation writes it as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public List<Employee> getAllEmployee() {
		return employeeDao.listAll();
	}

	@Override
	public void addEmployee(Employee employee) {
		employeeDao.save(employee);
	}

	@Override
	public void updateEmployee(Employee employee) {
		employeeDao.update(employee);
	}

	@Override
	public void deleteEmployee(Employee employee) {
		employeeDao.delete(employee);		
	}
	
	
	/**
	 * Runs all four enrichment passes over the same list in place. Order does not matter because
	 * each pass sets a different property. Each employee costs at least three queries (shift
	 * links, department links, images), plus one getById per linked row and one for a kitchen id.
	 */
	private void getEmployeeWithAnything(List<Employee> employees) {
		getEmployeeWithShift(employees);
		getEmployeeWithDepartment(employees);
		getEmployeeWithKitchen(employees);
		getEmployeeWithImage(employees);
	}
	
	
	@Override	
	public Employee getEmployeeByLoginName(String loginName) {
		// The whole result list is enriched before the size check. If several rows share a login
		// name, every match loads its relations but only the first is returned. An empty result
		// returns null.
		List<Employee> list = employeeDao.query("from Employee where LoginName = '" + escapeQuotes(loginName) + "'");
		getEmployeeWithAnything(list);
		if (list.size() == 0) {
			return null;
		} else {
			Employee employee = list.get(0);
			return employee;
		}
	}
	
	/**
	 * Replaces each employee's shift list with the shifts reached through its Employee2Shift rows.
	 * Link rows with a null ShiftID are skipped, and an employee with no links gets an empty list
	 * rather than null. The method returns the same list it was given.
	 */
	private List<Employee> getEmployeeWithShift(List<Employee> list) {
		List<Employee> employees = list;
		
		for(Employee employee: employees) {
			List<Employee2Shift> employee2Shifts = employee2ShiftDao.query("from Employee2Shift where EmployeeID = '" + employee.getEmployeeID() + "'");
			List<Shift> shifts = new ArrayList<Shift>();
			for(Employee2Shift employee2Shift: employee2Shifts) {
				if (employee2Shift.getShiftID() != null) {
					Shift shift = shiftDao.getById(employee2Shift.getShiftID());
					shifts.add(shift);
				}
			}
			employee.setShifts(shifts);
		}		
		return employees;
	}
	
	/**
	 * Same pattern as the shift pass, using Employee2Department links. Null DepartmentIDs are
	 * skipped, and every employee ends with a list, possibly empty.
	 */
	private List<Employee> getEmployeeWithDepartment(List<Employee> list) {
		List<Employee> employees = list;
		
		for(Employee employee: employees) {
			List<Employee2Department> employee2Departments = employee2DepartmentDao.query("from Employee2Department where EmployeeID = '" + employee.getEmployeeID() + "'");
			List<Department> departments = new ArrayList<Department>();
			for(Employee2Department employee2Department: employee2Departments) {
				if (employee2Department.getDepartmentID() != null) {
					Department department = departmentDao.getById(employee2Department.getDepartmentID());
					departments.add(department);
				}
			}
			employee.setDepartments(departments);
		}		
		return employees;
	}
	
	
	/**
	 * Only employees with a KitchenID get a kitchen set. The others keep whatever kitchen the
	 * entity already holds.
	 */
	private List<Employee> getEmployeeWithKitchen(List<Employee> list) {
		List<Employee> employees = list;
		
		for(Employee employee: employees) {			
			if (employee.getKitchenID() != null) {
				Kitchen kitchen = kitchenDao.getById(employee.getKitchenID());
				employee.setKitchen(kitchen);
			} 
			
		}		
		return employees;
	}
	
	@Override
	public List<Employee> getPagedEmployeeForHR(int pageNo, int pageSize) {
		// pageNo and pageSize go straight to the DAO, which decides how they map to rows. Without
		// ORDER BY, the contents of each page follow the database's default order.
		List<Employee> employees = employeeDao.query("from Employee", pageNo, pageSize);
		getEmployeeWithAnything(employees);
		return employees;
	}
	
	@Override
	public List<Employee> getPagedEmployeeSortedBySnForHR(int pageNo, int pageSize) {
		// Ordering by EmployeeSN gives the pages a defined sequence, unlike getPagedEmployeeForHR.
		List<Employee> employeeList = employeeDao.query("from Employee order by EmployeeSN", pageNo, pageSize);
		getEmployeeWithAnything(employeeList);
		return employeeList;
	}
	
	@Override
	public int getEmployeeQuantityOfDepartment(Department department) {
		// Counts link rows, not distinct employees, so an employee linked twice to this department
		// counts twice. The department argument must be non-null.
		List<Employee2Department> employee2Departments = employee2DepartmentDao.query("from Employee2Department where DepartmentID = '" + department.getDepartmentID() + "'");
		return employee2Departments.size();
	}
	
	/**
	 * Loads the employee-type images for each employee, ordered by ImageSN, and splits them by
	 * size code. M goes to images, L goes to greatImages, and any other size is dropped. Both
	 * lists are replaced even when empty.
	 */
	private void getEmployeeWithImage(List<Employee> list) {
		for(Employee emp : list) {
			List<Image> images = imageDao.query("from Image where type = " + FieldConstant.IMAGE_TYPE_EMPLOYEE + " and FKID = '" + emp.getEmployeeID() + "' order by ImageSN");
			List<Image> mediumImgs = new ArrayList<Image>();
			List<Image> greatImgs = new ArrayList<Image>();
			for(Image img : images) {
				if(img.getSize().equals("M")) {
					mediumImgs.add(img);
				} else if(img.getSize().equals("L")) {
					greatImgs.add(img);
				} 
			}
			emp.setImages(mediumImgs);
			emp.setGreatImages(greatImgs);
		}
	}

	@Override
	public int getQuantityOfEmployee() {
		return employeeDao.countAll();
	}

	@Override
	public List<Employee> getAllEnableEmployee() {
		// Only images are attached here. Shifts, departments and kitchen stay as loaded.
		List<Employee> list = employeeDao.query("from Employee where Status = " + FieldConstant.EMPLOYEE_STATUS_ENABLE);
		getEmployeeWithImage(list);
		return list;
	}

	@Override
	public List<Employee> getPagedEnableEmployee(int pageNo, int pageSize) {
		List<Employee> list = employeeDao.query("from Employee where Status = " + FieldConstant.EMPLOYEE_STATUS_ENABLE, pageNo, pageSize);
		getEmployeeWithImage(list);
		return list;
	}
	
	@Override
	public List<Employee> getAllEnableEmployeeBySn() {
		List<Employee> list = employeeDao.query("from Employee where Status = " + FieldConstant.EMPLOYEE_STATUS_ENABLE + " order by EmployeeSN");
		getEmployeeWithImage(list);
		return list;
	}

	@Override
	public List<Employee> getPagedEnableEmployeeBySn(int pageNo, int pageSize) {
		List<Employee> list = employeeDao.query("from Employee where Status = " + FieldConstant.EMPLOYEE_STATUS_ENABLE + " order by EmployeeSN", pageNo, pageSize);
		getEmployeeWithImage(list);
		return list;
	}
	@Override
	public Employee getLoginEmployee(String loginName, String password) {
		// Quotes are doubled in both the login name and the password before matching. A match is
		// wrapped in a one-element list only so the list-based enrichment helpers can be reused.
		// No match skips enrichment and returns null.
		Employee emp = employeeDao.loadObject("from Employee where LoginName = '" + escapeQuotes(loginName) + "' and Password = '" + escapeQuotes(password) + "'");
		if (emp != null) {
			List<Employee>list = new ArrayList<Employee>();
			list.add(emp);
			getEmployeeWithAnything(list);
			emp = list.get(0);
		}
		return emp;
	}
	
	@Override
	public List<Employee> getEmployeeBySearch(String searchTxt,int currentPageNo, int pageSize){
		// Escaped once and reused in all three LIKE clauses. The characters % and _ are left as
		// they are, so they still act as wildcards; for example, a_b also matches axb.
		String safeTxt = escapeQuotes(searchTxt);
		// The leading and trailing spaces matter, because the final query is joined as "where" +
		// searchSql + "order by" with no other separators.
		String searchSql = " Name like '%"+safeTxt+"%' or " +
						   "Pinyin like '%"+safeTxt+"%' or " +
						   "JobNumber like '%"+safeTxt+"%'" + " ";	
		List<Employee> list = employeeDao.query("from Employee where" + searchSql +"order by EmployeeSN",
				currentPageNo,pageSize);
		getEmployeeWithAnything(list);
		return list;		
	}


	
}
