package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Version;

/**
 *
 * 版本Dao接口
 *
 */
public interface IVersionDao extends IBaseDao<Version> {
}
