/*
 * Relays permission operations to an injected IPermissionManager. Most methods forward unchanged.
 * deletePermissionByVersion composes two of this class's own methods: it fetches the version's
 * permissions, then deletes them one at a time. Every path still ends in the manager, which must
 * be set before use.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IPermissionAction;
import cn.com.torvalia.pc.dao.pojo.Permission;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.service.IPermissionManager;

import java.util.List;

public class PermissionActionImp implements IPermissionAction {
	private IPermissionManager permissionManager;

	public IPermissionManager getPermissionManager() {
		return permissionManager;
	}

	public void setPermissionManager(IPermissionManager permissionManager) {
		this.permissionManager = permissionManager;
	}

	@Override
	public List<Permission> getAllPermission() {
		return permissionManager.getAllPermission();
	}

	@Override
	public void addPermission(Permission permission) {
		permissionManager.addPermission(permission);
	}

	@Override
	public void updatePermission(Permission permission) {
		permissionManager.updatePermission(permission);
	}

	@Override
	public void deletePermission(Permission permission) {
		permissionManager.deletePermission(permission);
	}

	@Override
	public void deletePermissionByVersion(Version version) {
		// The list is fetched through this class's own getPermissionByVersion, which simply
		// forwards to the manager.
		List<Permission> perList = getPermissionByVersion(version);
		// Deletes in list order, one manager call per permission. An empty list deletes nothing.
		// An exception from one call stops the loop, so permissions later in the list are left
		// undeleted.
		for(Permission permission:perList)
		{
			deletePermission(permission);
		}
	}

	@Override
	public List<Permission> getPermissionsByEmployeeID(String employeeID) {
		return permissionManager.getPermissionsByEmployeeID(employeeID);
	}

	@Override
	public List<Permission> getPermissionsByDepartmentID(String departmentID) {
		return permissionManager.getPermissionsByDepartmentID(departmentID);
	}

	@Override
	public List<Permission> getPermissionByVersion(Version version) {
		return permissionManager.getPermissionByVersion(version);
	}

}
