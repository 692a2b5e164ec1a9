/*
 * Typed DAO for Attribute entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Attribute;

public interface IAttributeDao extends IBaseDao<Attribute> {}
