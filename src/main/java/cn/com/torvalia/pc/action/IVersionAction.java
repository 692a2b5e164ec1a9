package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Version;

import java.util.List;

/**
 * 版本管理
 *
 */
public interface IVersionAction {
	/**
	 * 查询所有的Version
	 * 
	 * 
	 * @return
	 */
	List<Version> getAllVersion();

	/**
	 * add version
	 * 
	 * @param version
	 */
	void addVersion(Version version);

	/**
	 * update version
	 * 
	 * @param version
	 */
	void updateVersion(Version version);

	/**
	 * delete version
	 * 
	 * @param version
	 */
	void deleteVersion(Version version);

	/**
	 * 分页查询"版本" 按 sn 排序
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	List<Version> getPagedVersionSortedBySn(final int pageNo, final int pageSize);

	/**
	 * 根据version 查询可访问的数量
	 * 
	 * @param version
	 * @return
	 */
	public int getAccessibleQuantityOfVersion(Version version);

	/**
	 * 根据版本ID 查询版本对象
	 * 
	 * @param id
	 * @return
	 */
	public Version getVersionByID(String id);

	/**
	 * 查询没有下载的版本
	 * 
	 * @return
	 */
	public List<Version> getNotDownloadedVersions();

	/**
	 * 根据版本号获取版本
	 * 
	 * @param versionName
	 * @return
	 */
	public Version getVersionByName(String versionName);

	/**
	 * 判断APPSTORE是否存在
	 * 
	 */
	boolean isAppStoreExist();

	/**
	 * 判断Setting是否存在
	 * 
	 */
	boolean isSettingExist();

	/**
	 * 判断版本号是否存在
	 * 
	 */
	boolean isVersionExist(String versionName);

	/**
	 * 返回所有的可见的版本
	 * @return
	 */
	List<Version> getAllVisibleVersion();
}
