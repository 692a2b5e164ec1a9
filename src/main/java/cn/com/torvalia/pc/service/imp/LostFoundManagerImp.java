/*
 * Forwards LostFound create, read, update and delete calls to ILostFoundDao, which is set through
 * setLostFoundDao, and adds one filtered query for records not yet synced.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.ILostFoundDao;
import cn.com.torvalia.pc.dao.pojo.LostFound;
import cn.com.torvalia.pc.service.ILostFoundManager;

import java.util.List;

/****
 * 丢失管理
 * 
 *
 */
public class LostFoundManagerImp implements ILostFoundManager {
	private ILostFoundDao lostFoundDao;
	public ILostFoundDao getLostFoundDao() {
		return lostFoundDao;
	}
	public void setLostFoundDao(ILostFoundDao lostFoundDao) {
		this.lostFoundDao = lostFoundDao;
	}
	@Override
	public List<LostFound> getAllLostFound() {
		return this.lostFoundDao.listAll();
	}
	@Override
	public void addLostFound(LostFound lostFound) {
		this.lostFoundDao.save(lostFound);
		
	}
	@Override
	public void deleteLostFound(LostFound lostFound) {
		this.lostFoundDao.delete(lostFound);
		
	}
	@Override
	public void updateLostFound(LostFound lostFound) {
		this.lostFoundDao.update(lostFound);
		
	}
	@Override
	public List<LostFound> getNotSyncLostFound() {
		// Returns rows whose Sync column is 'N'. A row leaves this list only once its Sync value
		// is changed, for example through updateLostFound.
		return this.lostFoundDao.query("from LostFound where Sync = 'N'");
	}
}
