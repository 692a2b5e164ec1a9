/*
 * Typed DAO for Taste entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Taste;

public interface ITasteDao extends IBaseDao<Taste>{}
