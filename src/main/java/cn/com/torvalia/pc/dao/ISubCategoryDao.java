/*
 * Generic DAO for SubCategory, plus lookup by id and a method that runs an SQL string and returns
 * subcategories.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.SubCategory;

import java.io.Serializable;
import java.util.List;

public interface ISubCategoryDao extends IBaseDao<SubCategory> {

    SubCategory getSubCategoryById(Serializable subcgId);

    List<SubCategory> executeSQL(final String sql);
}
