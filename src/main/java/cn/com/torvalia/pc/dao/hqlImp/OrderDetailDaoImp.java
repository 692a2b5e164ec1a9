/*
 * Order detail data access on BaseDaoImp, plus one HQL lookup of the detail rows belonging to an
 * order.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IOrderDetailDao;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;

import java.util.List;

public class OrderDetailDaoImp extends BaseDaoImp<OrderDetail> implements IOrderDetailDao {

	@Override
	public List<OrderDetail> getOrderDetailByOrderId(Integer id) {
		
		// orderID is compared with the text form of id, so 42 binds as "42" and a null id binds as
		// "null"; the highest orderDetailSN comes first.
		return getHibernateTemplate()
				.find("from OrderDetail as o where o.orderID=? order by o.orderDetailSN desc",new Object[] { String.valueOf(id) });
	
	}

}
