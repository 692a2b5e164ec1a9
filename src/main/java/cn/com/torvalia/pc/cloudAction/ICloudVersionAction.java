package cn.com.torvalia.pc.cloudAction;

import cn.com.torvalia.pc.cloudBean.CloudVersion;

import java.util.List;

public interface ICloudVersionAction {
	/**
	 * 保存云版本
	 * @param cloudVersion
	 * @return
	 */
	public boolean saveCloudVersion(CloudVersion cloudVersion);
	
	/**
	 * 更新云版本
	 * @param cloudVersion
	 * @return
	 */
	public boolean updateCloudVersion(CloudVersion cloudVersion);
	
	/**
	 * 保存云版本列表
	 * @param cloudVersions
	 * @return
	 */
	public boolean saveCloudVersions(List<CloudVersion> cloudVersions);
	
	/**
	 * 更新云版本列表
	 * @param cloudVersions
	 * @return
	 */
	public boolean updateCloudVersions(List<CloudVersion> cloudVersions);
	
	/**
	 * 删除云版本
	 * @param cloudVersion
	 * @return
	 */
	public boolean deleteCloudVersion(CloudVersion cloudVersion);

	/**
	 * 删除云版本列表
	 * @param cloudVersions
	 * @return
	 */
	public boolean deleteCloudVersions(List<CloudVersion> cloudVersions);
	
	/**
	 * 查询云版本
	 * @return
	 */
	public List<CloudVersion> queryCloudVersion(CloudVersion cloudVersion, Object... objects);
}
