/*
 * Manages Version records and the permissions that tie each version to employees and departments.
 * Create, update, delete and most lookups go straight to versionDao. The paged listing goes
 * further: for each version it reads the Permission rows, resolves the employee and department
 * each names through employeeDao and departmentDao, and stores those lists on the Version.
 * Name-based checks report a missing row as false or null.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IDepartmentDao;
import cn.com.torvalia.pc.dao.IEmployeeDao;
import cn.com.torvalia.pc.dao.IPermissionDao;
import cn.com.torvalia.pc.dao.IVersionDao;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Permission;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.service.IVersionManager;

import java.util.ArrayList;
import java.util.List;

public class VersionManagerImp implements IVersionManager {

	public IVersionDao getVersionDao() {
		return versionDao;
	}

	public void setVersionDao(IVersionDao versionDao) {
		this.versionDao = versionDao;
	}

	public IPermissionDao getPermissionDao() {
		return permissionDao;
	}

	public void setPermissionDao(IPermissionDao permissionDao) {
		this.permissionDao = permissionDao;
	}

	public IEmployeeDao getEmployeeDao() {
		return employeeDao;
	}

	public void setEmployeeDao(IEmployeeDao employeeDao) {
		this.employeeDao = employeeDao;
	}

	public IDepartmentDao getDepartmentDao() {
		return departmentDao;
	}

	public void setDepartmentDao(IDepartmentDao departmentDao) {
		this.departmentDao = departmentDao;
	}

	private IVersionDao versionDao;
	private IPermissionDao permissionDao;
	private IEmployeeDao employeeDao;
	private IDepartmentDao departmentDao;

	@Override
	public List<Version> getAllVersion() {
		return versionDao.query("from Version order by VersionSN");
	}

	@Override
	public void addVersion(Version version) {
		versionDao.save(version);
	}

	@Override
	public void updateVersion(Version version) {
		versionDao.update(version);
	}

	@Override
	public void deleteVersion(Version version) {
		versionDao.delete(version);
	}

	/**
	 * Fills each version's employee and department lists in place and returns the same list. A
	 * permission may add one employee, one department or both; an employee ID that is null or
	 * "none" adds no employee, and a null department ID adds no department. A version with 3
	 * permissions costs 1 permission query plus up to 6 getById calls, and an ID named by two
	 * permissions is added twice.
	 */
	private List<Version> getVersionWithEmployeeAndDepartment(List<Version> versions) {
		for (Version tempVersion : versions) {
			List<Employee> eList = new ArrayList<Employee>();
			List<Department> dList = new ArrayList<Department>();
			List<Permission> pList = permissionDao.query("from Permission " + "where VersionID = '"
					+ tempVersion.getVersionID() + "'");
			for (Permission tempPermission : pList) {
				if (tempPermission.getEmployeeID() != null
						&& !"none".equals(tempPermission.getEmployeeID())) {
					eList.add(employeeDao.getById(tempPermission.getEmployeeID()));
				}
				if (tempPermission.getDepartmentID() != null) {
					dList.add(departmentDao.getById(tempPermission.getDepartmentID()));
				}
			}
			tempVersion.setEmployees(eList);
			tempVersion.setDepartments(dList);
		}
		return versions;
	}

	@Override
	public List<Version> getPagedVersionSortedBySn(int pageNo, int pageSize) {
		// Keeps rows whose Visible column equals 2, drops the version named settingModule, and
		// pages in VersionSN order.
		List<Version> versions = versionDao.query(
				"from Version " + "where Visible = 2 "
						+ "and Name != 'settingModule' " + "order by VersionSN", pageNo, pageSize);
		return getVersionWithEmployeeAndDepartment(versions);
	}

	@Override
	public int getAccessibleQuantityOfVersion(Version version) {
		// Counts Permission rows, so a row naming both an employee and a department counts once.
		List<Permission> permissions = permissionDao
				.query("from Permission " + "where VersionID = '" + version.getVersionID() + "'");
		return permissions.size();
	}

	@Override
	public Version getVersionByID(String id) {
		return versionDao.getById(id);
	}

	@Override
	public List<Version> getNotDownloadedVersions() {
		// No order by clause, so rows come back in whatever order the database gives.
		return versionDao.query("from Version where Downloaded = 1");
	}

	@Override
	public Version getVersionByName(String name) {
		// When several versions share a name only the first is returned; the null check covers a
		// DAO that yields null rather than an empty list.
		List<Version> version = versionDao.query("from Version where name= '" + quoteLiteral(name) + "'");
		if (version == null || version.size() == 0) {
			return null;
		}
		return version.get(0);
	}

	@Override
	public boolean isAppStoreExist() {
		// Presence means loadObject returned a non-null Version for the fixed name.
		Version version = versionDao.loadObject("from Version where Name = 'appStoreModule'");
		if (version == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean isSettingExist() {
		Version version = versionDao.loadObject("from Version where Name = 'settingModule'");
		if (version == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public List<Version> getAllVisibleVersion() {
		return versionDao.query("from Version where Visible = 2 order by VersionSN");
	}

	@Override
	public boolean isVersionExist(String versionName) {
		// A null name passes through quoteLiteral unchanged and is concatenated as the text null
		// inside the quotes.
		Version version = versionDao.loadObject("from Version where Name = '" + quoteLiteral(versionName) + "'");
		if (version == null) {
			return false;
		}
		return true;
	}

	/**
	 * Doubles single quotes so a name such as a'b becomes a''b inside the quoted HQL literal; null
	 * stays null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
