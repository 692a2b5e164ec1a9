/*
 * Stores and reads CloudVersion records. Each single or batch save, update and delete-by-ID call
 * goes to the generic BaseDao, and its int or int[] result is returned unchanged. Reads run SQL
 * written by the caller through BaseDao.query.
 */
package cn.com.torvalia.pc.cloudDao.beanDaoImp;

import cn.com.torvalia.pc.cloudBean.CloudVersion;
import cn.com.torvalia.pc.cloudDao.BaseDao;
import cn.com.torvalia.pc.cloudDao.beanDao.ICloudVersionDao;

import java.util.List;

import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class CloudVersionDao extends BaseDao<CloudVersion> implements ICloudVersionDao{

	public int saveCloudVersion(CloudVersion version) {
		return super.save(version);
	}

	public int[] saveCloudVersions(List<CloudVersion> versions) {
		return super.save(versions);
	}

	public int updateCloudVersionByID(CloudVersion version) {
		return super.update(version);
	}

	public int[] updateCloudVersionsByID(List<CloudVersion> versions) {
		return super.update(versions);
	}

	public int deleteCloudVersionByID(CloudVersion version) {
		return super.deleteByID(version);
	}

	public int[] deleteCloudVersionsByID(List<CloudVersion> versions) {
		return super.deleteByID(versions);
	}

	public List<CloudVersion> getCloudVersion(String sql , Object[] params) {
		List<CloudVersion> list;
		// BeanListHandler turns each result row into a CloudVersion by matching column names to
		// bean properties, so the SQL must name or alias its columns to match those properties.
		ResultSetHandler<List<CloudVersion>> rsh=new BeanListHandler<CloudVersion>(CloudVersion.class);
		list=super.query(sql, rsh,params);
		return list;
	}


}
