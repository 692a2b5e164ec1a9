/*
 * Implements the CloudVersion DAO by handing every write to the inherited BaseDao methods. The
 * single-bean forms return one int and the list forms return an int array. Queries map each result
 * row to a CloudVersion through a dbutils BeanListHandler.
 */
package cn.com.torvalia.pc.cloudDao.beanDaoImp;

import cn.com.torvalia.pc.cloudBean.CloudVersion;
import cn.com.torvalia.pc.cloudDao.BaseDao;
import cn.com.torvalia.pc.cloudDao.beanDao.ICloudVersionDao;

import java.util.List;

import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class CloudVersionDao extends BaseDao<CloudVersion> implements ICloudVersionDao{

	@Override
	public int saveCloudVersion(CloudVersion t) {
		return super.save(t);
	}

	@Override
	public int[] saveCloudVersions(List<CloudVersion> list) {
		return super.save(list);
	}

	@Override
	public int updateCloudVersionByID(CloudVersion t) {
		return super.update(t);
	}

	@Override
	public int[] updateCloudVersionsByID(List<CloudVersion> list) {
		return super.update(list);
	}

	@Override
	public int deleteCloudVersionByID(CloudVersion t) {
		return super.deleteByID(t);
	}

	@Override
	public int[] deleteCloudVersionsByID(List<CloudVersion> list) {
		return super.deleteByID(list);
	}

	@Override
	public List<CloudVersion> getCloudVersion(String sql, Object[] params) {
		// BeanListHandler fills each bean by matching result column names to CloudVersion property
		// names.
		ResultSetHandler<List<CloudVersion>> rsh = new BeanListHandler<>(CloudVersion.class);
		// params is passed through as given, even when it is null.
		List<CloudVersion> list = (List<CloudVersion>) super.query(sql,rsh,params);
		return list;
	}
}
