/*
 * Typed DAO for Address entities; it inherits every IBaseDao operation and adds none.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Address;

public interface IAddressDao extends IBaseDao<Address> {

}
