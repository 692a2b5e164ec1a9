/*
 * Typed DAO for Member entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Member;

public interface IMemberDao extends IBaseDao<Member>{
}
