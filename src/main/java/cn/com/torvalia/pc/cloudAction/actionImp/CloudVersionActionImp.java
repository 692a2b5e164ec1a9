/*
 * Adapts ICloudVersionAction calls onto an ICloudVersionDao and turns the DAO's counts or result
 * objects into boolean flags. The dao field starts null, so setDao must be called before any
 * action method. Single save, update and delete succeed on a nonzero count. List save and delete
 * succeed on any non-null result. The query runs a fixed select over the version table.
 */
package cn.com.torvalia.pc.cloudAction.actionImp;

import cn.com.torvalia.pc.cloudAction.ICloudVersionAction;
import cn.com.torvalia.pc.cloudBean.CloudVersion;
import cn.com.torvalia.pc.cloudDao.beanDao.ICloudVersionDao;

import java.util.List;

public class CloudVersionActionImp implements ICloudVersionAction {
	public ICloudVersionDao getDao() {
		return dao;
	}

	public void setDao(ICloudVersionDao dao) {
		this.dao = dao;
	}

	private ICloudVersionDao dao = null;
	/**
	 * 保存云版本
	 */
	public boolean saveCloudVersion(CloudVersion cloudVersion) {
		boolean flag = false;
		if(dao.saveCloudVersion(cloudVersion) != 0) flag = true;
		return flag;
	}

	/**
	 * 更新云版本
	 */
	public boolean updateCloudVersion(CloudVersion cloudVersion) {
		boolean flag = false;
		if(dao.updateCloudVersionByID(cloudVersion) != 0) flag = true;
		return flag;
	}

	/**
	 * 保存云版本列表
	 */
	public boolean saveCloudVersions(List<CloudVersion> cloudVersions) {
		boolean flag = false;
		// Only a non-null result is checked; the counts inside it are not examined.
		if(dao.saveCloudVersions(cloudVersions) != null) flag = true;
		return flag;
	}

	/**
	 * 更新云版本列表
	 */
	public boolean updateCloudVersions(List<CloudVersion> cloudVersions) {
		boolean flag = false;
		// flag turns true as soon as any one update affects rows, so one success among many
		// failures still returns true, and an empty list returns false.
		for(CloudVersion cloudVersion : cloudVersions) if(dao.updateCloudVersionByID(cloudVersion) != 0) flag = true;
		return flag;
	}

	/**
	 * 删除云版本
	 */
	public boolean deleteCloudVersion(CloudVersion cloudVersion) {
		boolean flag = false;
		if(dao.deleteCloudVersionByID(cloudVersion) != 0) flag = true;
		return flag;
	}

	/**
	 * 删除云版本列表
	 */
	public boolean deleteCloudVersions(List<CloudVersion> cloudVersions) {
		boolean flag = false;
		if(dao.deleteCloudVersionsByID(cloudVersions) != null) flag = true;
		return flag;
	}

	/**
	 * 查询云版本
	 */
	public List<CloudVersion> queryCloudVersion(CloudVersion cloudVersion, Object... objects) {
		String sql = "SELECT * FROM t_CloudVersion;";
		List<CloudVersion> li = dao.getCloudVersion(sql, objects);
		return li;
	}

}
