/*
 * Log-record actions. Plain add, delete, update and list calls go straight to an ILogManager.
 * getPageLogByTime first assembles a query string that limits results to one login name and a time
 * condition for today, newest first, and hands it to the manager with the paging values. The
 * manager is injected through setLogManager.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ILogAction;
import cn.com.torvalia.pc.dao.pojo.Log;
import cn.com.torvalia.pc.service.ILogManager;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.SQLHelper;

import java.util.List;

public class LogActionImp implements ILogAction {

	/**
	 * 日志Manager
	 */
	private ILogManager logManager;

	@Override
	public List<Log> getAllLog() {
		return logManager.getAllLog();
	}

	@Override
	public void addLog(Log log) {
		logManager.addLog(log);
	}

	@Override
	public void deleteLog(Log log) {
		logManager.deleteLog(log);
	}

	@Override
	public void updateLog(Log log) {
		logManager.updateLog(log);
	}

	public ILogManager getLogManager() {
		return logManager;
	}

	public void setLogManager(ILogManager logManager) {
		this.logManager = logManager;
	}

	@Override
	public List<Log> getPageLogByTime(String loginName, int currentPageNo,
			int pageSize) {
		// Example: loginName O'Neil gives a query beginning from Log where LoginName='O''Neil' and
		// Time, followed by the condition SQLHelper builds for today's date and then the
		// descending time ordering.
		StringBuilder query=new StringBuilder();
		query.append("from Log where LoginName='");
		// escape quotes so the name stays inside the string literal
		query.append(loginName == null ? null : loginName.replace("'", "''"));
		query.append("' and Time");
		query.append(SQLHelper.createSqlByDate(DateUtil.today()));
		query.append("order by Time desc");
		return this.logManager.getPageLogByTime(query.toString(), currentPageNo,
				pageSize);
	}

}
