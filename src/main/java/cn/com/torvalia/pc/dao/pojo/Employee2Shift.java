/*
 * Links one employee to one shift by ID strings, alongside its own link ID, in the same shape as
 * Employee2Department. The accessors store values unchecked, so duplicate or half-filled links are
 * possible.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 员工-班次关联
 */
public class Employee2Shift implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 6929676636573386641L;

	// 关联ID
	private String employee2ShiftID;
	// 员工ID
	private String employeeID;
	// 班次ID
	private String shiftID;
	// 同步
	private String sync;
	private Long tsp;

	public String getEmployee2ShiftID() {
		return employee2ShiftID;
	}

	public void setEmployee2ShiftID(String employee2ShiftID) {
		this.employee2ShiftID = employee2ShiftID;
	}

	public String getEmployeeID() {
		return employeeID;
	}

	public void setEmployeeID(String employeeID) {
		this.employeeID = employeeID;
	}

	/**
	 * shiftID is only a string; this class holds and loads no Shift object.
	 */
	public String getShiftID() {
		return shiftID;
	}

	public void setShiftID(String shiftID) {
		this.shiftID = shiftID;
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
