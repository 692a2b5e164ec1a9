/*
 * Typed DAO for TasteItem entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.TasteItem;

public interface ITasteItemDao extends IBaseDao<TasteItem>{ }
