/*
 * Typed DAO for Supplier entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Supplier;

public interface ISupplierDao extends IBaseDao<Supplier> {
}
