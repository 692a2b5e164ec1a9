/*
 * Order data access on BaseDaoImp, where getOrderById passes the id straight through to the
 * inherited getById.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IOrderDao;
import cn.com.torvalia.pc.dao.pojo.Order;

import java.io.Serializable;

public class OrderDaoImp extends BaseDaoImp<Order> implements IOrderDao {

	@Override
	public Order getOrderById(Serializable id) {
		
		return getById(id);
	}

}
