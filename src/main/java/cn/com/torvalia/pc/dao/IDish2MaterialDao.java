/*
 * Typed DAO for Dish2Material entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Dish2Material;

public interface IDish2MaterialDao extends IBaseDao<Dish2Material> { }
