/*
 * Typed DAO for Print entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Print;

public interface IPrintDao extends IBaseDao<Print> {
}
