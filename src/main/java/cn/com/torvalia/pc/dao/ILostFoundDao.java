/*
 * Typed DAO for LostFound entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.LostFound;

public interface ILostFoundDao extends IBaseDao<LostFound>{
}
