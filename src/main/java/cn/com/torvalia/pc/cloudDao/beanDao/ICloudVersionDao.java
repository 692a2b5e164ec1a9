/*
 * DAO contract for CloudVersion beans: single and list forms of save, update-by-ID and
 * delete-by-ID, plus a raw SQL query that returns mapped beans.
 */
package cn.com.torvalia.pc.cloudDao.beanDao;

import cn.com.torvalia.pc.cloudBean.CloudVersion;

import java.util.List;

public interface ICloudVersionDao {

	public int saveCloudVersion(CloudVersion t);
	
	public int[] saveCloudVersions(List<CloudVersion> list);
	
	public int updateCloudVersionByID(CloudVersion t);
	
	public int[] updateCloudVersionsByID(List<CloudVersion> list);
	
	public int deleteCloudVersionByID(CloudVersion t);
	
	public int[] deleteCloudVersionsByID(List<CloudVersion> list);
	
	public List<CloudVersion> getCloudVersion(String sql, Object[] param);
}
