/*
 * Typed DAO for Cook entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Cook;

public interface ICookDao extends IBaseDao<Cook> {
}
