/*
 * Forwards each call to a single ILogDao method without checks or extra lookups, so setLogDao must
 * be called before use.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.ILogDao;
import cn.com.torvalia.pc.dao.pojo.Log;
import cn.com.torvalia.pc.service.ILogManager;

import java.util.List;

/****
 * 日志的service
 * 
 *
 */
public class LogManagerImp implements ILogManager {
	private ILogDao logDao;

	public ILogDao getLogDao() {
		return logDao;
	}

	public void setLogDao(ILogDao logDao) {
		this.logDao = logDao;
	}

	@Override
	public List<Log> getAllLog() {
		return this.logDao.listAll();
	}

	@Override
	public void addLog(Log log) {
		this.logDao.save(log);
	}

	@Override
	public void deleteLog(Log log) {
		this.logDao.delete(log);
	}
	/****
	 * 更新日志
	 */
	@Override
	public void updateLog(Log log) {
		this.logDao.update(log);
	}

	@Override
	public int countAll() {
		return this.logDao.countAll();
	}

	@Override
	public List<Log> query(String hql) {
		return this.logDao.query(hql);
	}

	@Override
	public List<Log> getPageLogByTime(String loginName, int pageNo, int pageSize) {
		
		// loginName goes in as the first argument of the DAO's paged query, and ILogDao decides
		// how it filters and orders.
		return this.logDao.query(loginName, pageNo, pageSize);
	}

}
