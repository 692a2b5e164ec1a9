/*
 * Typed DAO for Category entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Category;

public interface ICategoryDao extends IBaseDao<Category> {
}
