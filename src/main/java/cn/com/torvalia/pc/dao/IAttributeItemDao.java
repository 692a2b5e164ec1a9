/*
 * Typed DAO for AttributeItem entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.AttributeItem;

public interface IAttributeItemDao extends IBaseDao<AttributeItem> {
}
