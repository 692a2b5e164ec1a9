/*
 * Log entries support a full listing, create, update and delete, a search by a query-type string,
 * a total count, and a paged read filtered by a time value passed as a String.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Log;

import java.util.List;

public interface ILogManager {
    //查询所有日志
    List<Log> getAllLog();

    //创建日志
    void addLog(Log log);

    //删除日志
    void deleteLog(Log log);

    //修改日志
    void updateLog(Log log);

    //日志搜索
    List<Log> query(String queryType);

    int countAll();

    List<Log> getPageLogByTime(String time, int pageNum, int showCount);
}
