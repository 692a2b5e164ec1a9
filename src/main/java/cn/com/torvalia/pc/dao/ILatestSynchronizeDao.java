/*
 * Typed DAO for LatestSynchronize entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.LatestSynchronize;

public interface ILatestSynchronizeDao extends IBaseDao<LatestSynchronize>{ }
