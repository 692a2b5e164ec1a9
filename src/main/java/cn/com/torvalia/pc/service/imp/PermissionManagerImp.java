/*
 * Service for Permission records. Save, update, delete and list calls go straight to the DAO.
 * Lookups by employee, department or version build HQL with the ID passed through quote. Removing
 * a version's permissions happens in one bulk statement rather than record by record.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IPermissionDao;
import cn.com.torvalia.pc.dao.pojo.Permission;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.service.IPermissionManager;

import java.util.List;

public class PermissionManagerImp implements IPermissionManager {
	@Override
	public List<Permission> getAllPermission() {
		return permissionDao.listAll();
	}
	@Override
	public void addPermission(Permission permission) {
		permissionDao.save(permission);
	}
	@Override
	public void updatePermission(Permission permission) {
		permissionDao.update(permission);
	}
	@Override
	public void deletePermission(Permission permission) {
		permissionDao.delete(permission);
	}
	/**
	 * Sends an HQL bulk delete through the DAO's String overload of update, removing every
	 * permission of the version at once without loading Permission objects first.
	 */
	@Override
	public void deletePermissionByVersion(Version version) {
		permissionDao.update(new StringBuilder("delete Permission where VersionID = '")
							.append(quote(version.getVersionID())).append("'").toString());
	}
	@Override
	public List<Permission> getPermissionsByEmployeeID(String employeeID) {
		return permissionDao.query(new StringBuilder("from Permission where EmployeeID = '")
									.append(quote(employeeID)).append("'").toString());
	}
	@Override
	public List<Permission> getPermissionsByDepartmentID(String departmentID) {
		return permissionDao.query(new StringBuilder("from Permission where DepartmentID = '")
									.append(quote(departmentID)).append("'").toString());
	}
	@Override
	public List<Permission> getPermissionByVersion(Version version) {
		return permissionDao.query(new StringBuilder("from Permission where VersionID = '")
				.append(quote(version.getVersionID()))
				.append("'").toString());
	}
	public IPermissionDao getPermissionDao() {
		return permissionDao;
	}
	public void setPermissionDao(IPermissionDao permissionDao) {
		this.permissionDao = permissionDao;
	}
	
	private IPermissionDao permissionDao;
	
	/**
	 * Doubles single quotes so the ID stays inside its '...' literal; a null ID becomes the text
	 * null in the query.
	 */
	private static String quote(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}

}
