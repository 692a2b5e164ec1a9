package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Log;

/**
 *
 * 操作日志数据操作接口
 *
 */
public interface ILogDao extends IBaseDao<Log> {
}
