package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 权限
 */
public class Permission implements Serializable {
	/**
	 * Fixed serialization ID. Changing it breaks deserializing previously serialized Permission
	 * instances.
	 */
	private static final long serialVersionUID = -8288836051297466984L;

	// 权限ID
	private String permissionID;
	// 权限SN
	private Integer permissionSN;

	/**
	 * Each permission ties an employee, a department and a version together. The ID fields and the
	 * objects are stored separately, and the setters do not sync them.
	 */
	private String employeeID;

	private Employee employee;

	private String departmentID;

	private Department department;

	private String versionID;

	private Version version;

	// 同步
	private String sync;

	private Long tsp;

	/**
	 * @return the permissionID
	 */

	public String getPermissionID() {
		return permissionID;
	}

	/**
	 * @param permissionID
	 *            the permissionID to set
	 */
	public void setPermissionID(String permissionID) {
		this.permissionID = permissionID;
	}

	/**
	 * @return the permissionSN
	 */

	public Integer getPermissionSN() {
		return permissionSN;
	}

	/**
	 * @param permissionSN
	 *            the permissionSN to set
	 */
	public void setPermissionSN(Integer permissionSN) {
		this.permissionSN = permissionSN;
	}

	/**
	 * @return the employeeID
	 */

	public String getEmployeeID() {
		return employeeID;
	}

	/**
	 * @param employeeID
	 *            the employeeID to set
	 */
	public void setEmployeeID(String employeeID) {
		this.employeeID = employeeID;
	}

	/**
	 * @return the employee
	 */
	public Employee getEmployee() {
		return employee;
	}

	/**
	 * @param employee
	 *            the employee to set
	 */
	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	/**
	 * @return the departmentID
	 */

	public String getDepartmentID() {
		return departmentID;
	}

	/**
	 * @param departmentID
	 *            the departmentID to set
	 */
	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	/**
	 * @return the department
	 */
	public Department getDepartment() {
		return department;
	}

	/**
	 * @param department
	 *            the department to set
	 */
	public void setDepartment(Department department) {
		this.department = department;
	}

	/**
	 * @return the module
	 */
	public Version getModule() {
		return version;
	}

	/**
	 * @param version
	 *            the module to set
	 */
	public void setModule(Version version) {
		this.version = version;
	}

	/**
	 * @return the sync
	 */
	public String getSync() {
		return sync;
	}

	/**
	 * @param sync
	 *            the sync to set
	 */
	public void setSync(String sync) {
		this.sync = sync;
	}

	/**
	 * @return the versionID
	 */

	public String getVersionID() {
		return versionID;
	}

	/**
	 * @param versionID
	 *            the versionID to set
	 */
	public void setVersionID(String versionID) {
		this.versionID = versionID;
	}

	/**
	 * @return the version
	 */

	public Version getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(Version version) {
		this.version = version;
	}

	/**
	 * @return the tsp
	 */

	public Long getTsp() {
		return tsp;
	}

	/**
	 * @param tsp
	 *            the tsp to set
	 */
	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

}
