/*
 * Generic DAO for Order, plus one extra lookup of a single order by id.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Order;

import java.io.Serializable;

/**
 *
 *         订单Dao接口
 *
 */
public interface IOrderDao extends IBaseDao<Order> {

    Order getOrderById(Serializable orderId);

}
