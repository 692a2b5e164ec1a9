/*
 * Service that reads and writes LatestSynchronize records: it lists all records, looks one up by
 * table name, and passes add and update straight to the DAO.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.ILatestSynchronizeDao;
import cn.com.torvalia.pc.dao.pojo.LatestSynchronize;
import cn.com.torvalia.pc.service.ILatestSynchronizeManager;

import java.util.List;

public class LatestSynchronizeManagerImp implements ILatestSynchronizeManager{
	/**
	 * Injected through setLatestSyncDao. Every method calls it, so it must be set before use.
	 */
	private ILatestSynchronizeDao latestSyncDao;
	@Override
	public List<LatestSynchronize> getAll() {
		List<LatestSynchronize> list = latestSyncDao.listAll();
		return list;
	}

	@Override
	public LatestSynchronize getByTbName(String tbName) {
		// Doubles single quotes so the name stays inside the HQL string literal
		String safeName = tbName == null ? null : tbName.replace("'", "''");
		// Whatever loadObject returns for this table name, including null, is passed back
		// unchanged.
		LatestSynchronize latest = latestSyncDao.loadObject("from LatestSynchronize where TableName='"+safeName+"'");
		return latest;
	}

	@Override
	public void update(LatestSynchronize ls) {
		latestSyncDao.update(ls);
		
	}

	@Override
	public void add(LatestSynchronize ls) {
		latestSyncDao.save(ls);
		
	}
	
	public ILatestSynchronizeDao getLatestSyncDao() {
		return latestSyncDao;
	}

	public void setLatestSyncDao(ILatestSynchronizeDao latestSyncDao) {
		this.latestSyncDao = latestSyncDao;
	}

}
