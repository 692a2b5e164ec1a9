/*
 * Typed DAO for Dish2Taste entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Dish2Taste;

public interface IDish2TasteDao extends IBaseDao<Dish2Taste> { }
