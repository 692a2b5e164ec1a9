/*
 * Declares log add, update and delete, a full listing, and a paged listing filtered by a time
 * String.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Log;

import java.util.List;

public interface ILogAction {
	//所有日志
	public List<Log> getAllLog();
	//增加日志
	public void addLog(Log log);
	//删除日志
	public void deleteLog(Log log);
	//更新日志
	public void updateLog(Log log);
	//分页查询
	List<Log> getPageLogByTime(String time, int pageNum, int pageSize);
}
