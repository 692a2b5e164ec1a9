/*
 * Generic DAO for OrderDetail, plus listing one order's details by its Integer id.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.OrderDetail;

import java.util.List;

/**
 *
 *         订单详情Dao接口
 *
 */
public interface IOrderDetailDao extends IBaseDao<OrderDetail> {

    List<OrderDetail> getOrderDetailByOrderId(Integer orderId);
}
