/*
 * Typed DAO for Cate2Subcate entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Cate2Subcate;

public interface ICate2SubcateDao extends IBaseDao<Cate2Subcate> {

}
