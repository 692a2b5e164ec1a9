/*
 * Turns CloudVersion DAO calls into boolean success results for save, update and delete, and runs
 * a fixed select through the DAO for queries. The dao field must be set through setDao before any
 * operation runs, since each operation calls it directly. Single-row calls succeed when the DAO
 * reports a nonzero count, while batch save and delete succeed on any non-null DAO result.
 */
package cn.com.torvalia.pc.cloudAction.actionImp;

import cn.com.torvalia.pc.cloudAction.ICloudVersionAction;
import cn.com.torvalia.pc.cloudBean.CloudVersion;
import cn.com.torvalia.pc.cloudDao.beanDao.ICloudVersionDao;

import java.util.List;

public class CloudVersionActionImp implements ICloudVersionAction{
	private ICloudVersionDao dao	=	null;
	
	public ICloudVersionDao getDao() {
		return dao;
	}

	public void setDao(ICloudVersionDao dao) {
		this.dao = dao;
	}

	@Override
	public boolean saveCloudVersion(CloudVersion cloudVersion) {
		boolean flag	=	false;
		if(dao.saveCloudVersion(cloudVersion)!=0){
			flag	=	true;
		}
		return flag;
	}

	@Override
	public boolean updateCloudVersion(CloudVersion cloudVersion) {
		boolean flag	=	false;
		if(dao.updateCloudVersionByID(cloudVersion)!=0){
			flag	=	true;
		}
		return flag;
	}

	@Override
	public boolean saveCloudVersions(List<CloudVersion> cloudVersions) {
		boolean flag	=	false;
		if(dao.saveCloudVersions(cloudVersions)!=null){
			flag	=	true;
		}
		return flag;
	}

	@Override
	public boolean updateCloudVersions(List<CloudVersion> cloudVersions) {
		// batch updates go through the dao's update by ID, one row at a time
		boolean flag	=	false;
		// Succeeds if at least one update changes a row; an empty list gives false, and for three
		// versions where only the second matches, the result is still true.
		for(CloudVersion cloudVersion : cloudVersions){
			if(dao.updateCloudVersionByID(cloudVersion)!=0){
				flag	=	true;
			}
		}
		return flag;
	}

	@Override
	public boolean deleteCloudVersion(CloudVersion cloudVersion) {
		boolean flag	=	false;
		if(dao.deleteCloudVersionByID(cloudVersion)!=0){
			flag	=	true;
		}
		return flag;
	}

	@Override
	public boolean deleteCloudVersions(List<CloudVersion> cloudVersions) {
		boolean flag	=	false;
		if(dao.deleteCloudVersionsByID(cloudVersions)!=null){
			flag	=	true;
		}
		return flag;
	}

	@Override
	public List<CloudVersion> queryCloudVersion(CloudVersion cloudVersion, Object... param) {
		// The statement has no placeholders and ignores the cloudVersion argument, so the
		// filtering a caller gets depends only on how the DAO treats param.
		String sql="SELECT * FROM t_CloudVersion;";
		return dao.getCloudVersion(sql, param);
	}

}
