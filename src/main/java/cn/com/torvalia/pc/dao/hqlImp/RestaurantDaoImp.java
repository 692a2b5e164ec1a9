/*
 * Handles Restaurant persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IRestaurantDao;
import cn.com.torvalia.pc.dao.pojo.Restaurant;

public class RestaurantDaoImp extends BaseDaoImp<Restaurant> implements IRestaurantDao {

}
