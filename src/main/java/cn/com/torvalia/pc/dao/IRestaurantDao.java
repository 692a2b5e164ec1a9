/*
 * Typed DAO for Restaurant entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Restaurant;

public interface IRestaurantDao extends IBaseDao<Restaurant>{
}
