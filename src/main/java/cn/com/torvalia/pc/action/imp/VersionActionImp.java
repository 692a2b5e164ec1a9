/*
 * Handles Version records: listing, add, update, delete, paging, lookup by ID or name, and several
 * existence checks. Each call goes, with its arguments unchanged, to the IVersionManager set
 * through setVersionManager and returned by the getter.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IVersionAction;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.service.IVersionManager;

import java.util.List;

public class VersionActionImp implements IVersionAction {

	private IVersionManager versionManager;

	public IVersionManager getVersionManager() {
		return versionManager;
	}

	public void setVersionManager(IVersionManager versionManager) {
		this.versionManager = versionManager;
	}

	@Override
	public List<Version> getAllVersion() {
		return versionManager.getAllVersion();
	}

	@Override
	public void addVersion(Version version) {
		versionManager.addVersion(version);
	}

	@Override
	public void updateVersion(Version version) {
		versionManager.updateVersion(version);
	}

	@Override
	public void deleteVersion(Version version) {
		versionManager.deleteVersion(version);
	}

	@Override
	public List<Version> getPagedVersionSortedBySn(int pageNo, int pageSize) {
		return versionManager.getPagedVersionSortedBySn(pageNo, pageSize);
	}

	@Override
	public int getAccessibleQuantityOfVersion(Version version) {
		// The count comes back as an int from the manager, for the Version passed in.
		return versionManager.getAccessibleQuantityOfVersion(version);
	}

	@Override
	public Version getVersionByID(String id) {
		// Lookup by ID takes a String key, just as lookup by name does below.
		return versionManager.getVersionByID(id);
	}

	@Override
	public List<Version> getNotDownloadedVersions() {
		// The manager decides which versions count as not downloaded; nothing is filtered here.
		return versionManager.getNotDownloadedVersions();
	}

	@Override
	public Version getVersionByName(String name) {
		return versionManager.getVersionByName(name);
	}

	@Override
	public boolean isAppStoreExist() {
		// Neither this check nor isSettingExist takes an argument, so the manager alone decides
		// what it looks for.
		return versionManager.isAppStoreExist();
	}

	@Override
	public boolean isSettingExist() {
		return versionManager.isSettingExist();
	}

	@Override
	public List<Version> getAllVisibleVersion() {
		// This is a narrower list than getAllVersion; the manager decides which versions are
		// visible.
		return versionManager.getAllVisibleVersion();
	}

	@Override
	public boolean isVersionExist(String versionName) {
		// This is a name check that returns a boolean; use getVersionByName when the record itself
		// is needed.
		return versionManager.isVersionExist(versionName);
	}

}
