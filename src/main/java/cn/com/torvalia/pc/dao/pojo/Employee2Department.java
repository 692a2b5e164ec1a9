/*
 * Links one employee to one department by ID strings, alongside its own link ID, with no object
 * references. Nothing here prevents two links with the same employeeID and departmentID, or checks
 * that either ID is set.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 员工-部门关联
 */
public class Employee2Department implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -1764283504747052146L;

	// 关联ID
	private String employee2DepartmentID;
	// 员工ID
	private String employeeID;
	// 部门ID
	private String departmentID;
	// 同步
	private String sync;
	private Long tsp;

	public String getEmployee2DepartmentID() {
		return employee2DepartmentID;
	}

	public void setEmployee2DepartmentID(String employee2DepartmentID) {
		this.employee2DepartmentID = employee2DepartmentID;
	}

	/**
	 * Both ID setters accept any string, including null or empty.
	 */
	public String getEmployeeID() {
		return employeeID;
	}

	public void setEmployeeID(String employeeID) {
		this.employeeID = employeeID;
	}

	public String getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public Long getTsp() {
		return tsp;
	}

	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}
}
