/*
 * Declares permission writes, a full list, lists by Version or by an employee or department String
 * id, and a bulk delete keyed by Version.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Permission;
import cn.com.torvalia.pc.dao.pojo.Version;

import java.util.List;

public interface IPermissionAction {

	public List<Permission> getAllPermission();
	public void addPermission(Permission permission);
	public void updatePermission(Permission permission);
	public void deletePermission(Permission permission);
	void deletePermissionByVersion(Version version);

	List<Permission> getPermissionByVersion(Version version);

	public List<Permission> getPermissionsByEmployeeID(String empID);
	public List<Permission> getPermissionsByDepartmentID(String deptID);
}
