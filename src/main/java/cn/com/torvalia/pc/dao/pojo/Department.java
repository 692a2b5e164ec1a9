/*
 * Holds one department record as a serializable bean. Besides its scalar fields it carries a list
 * of Image objects, and every accessor stores or returns references exactly as given.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 部门
 */
public class Department implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -1995655594068940867L;

	// 部门ID
	private String departmentID;
	// 部门SN
	private Integer departmentSN;
	// 部门名
	private String name;
	// 部门详情
	private String detail;
	// 员工数
	private Integer employeeQuantity;
	// 同步
	private String sync;
	private Long tsp;
	// 图片
	private List<Image> images = null;

	public String getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	public Integer getDepartmentSN() {
		return departmentSN;
	}

	public void setDepartmentSN(Integer departmentSN) {
		this.departmentSN = departmentSN;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * employeeQuantity is a stored Integer, not counted from any list here. It changes only when
	 * setEmployeeQuantity is called.
	 */
	public Integer getEmployeeQuantity() {
		return employeeQuantity;
	}

	public void setEmployeeQuantity(Integer employeeQuantity) {
		this.employeeQuantity = employeeQuantity;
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

	/**
	 * images is explicitly initialised to null, so a department whose images were never set
	 * returns null rather than an empty list. The returned list is the stored one, so edits made
	 * through it change this object.
	 */
	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}
}
