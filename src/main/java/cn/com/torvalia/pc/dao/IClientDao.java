/*
 * Typed DAO for Client entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Client;

public interface IClientDao extends IBaseDao<Client> {
}
