/*
 * Standalone contract, not extending IBaseDao, for adding an order and running query strings that
 * return orders or dishes.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Order;

import java.util.List;

public interface IServerCustomerDao {

    boolean addOrder(Order order);

    List<Order> queryOrder(String hql);

    List<Dish> queryDishe(String hql);

}
