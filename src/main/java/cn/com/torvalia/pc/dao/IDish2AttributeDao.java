/*
 * Typed DAO for Dish2Attribute entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;

public interface IDish2AttributeDao extends IBaseDao<Dish2Attribute> {
}
