/*
 * Declares order detail operations: writes taking one OrderDetail, single lookups by String id,
 * and paged lists scoped by employee, order, barcode or a DateBean alone. Parameter order differs
 * between groups: the employee-scoped methods take pageNum, pageSize, Employee, DateBean, while
 * the order-scoped ones put the Order first and take no DateBean.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;

import java.util.List;

public interface IOrderDetailAction {
	public List<OrderDetail> getAllOrderDetail();
	public void addOrderDetail(OrderDetail orderDetail);
	public void updateOrderDetail(OrderDetail orderDetail);
	public void deleteOrderDetail(OrderDetail orderDetail);
	
	public List<OrderDetail> getPagedOrderDetailSortedBySn(int pageNum,int pageSize);



	public List<OrderDetail> getPagedOrderDetailSortedByOrderTimeByEmployee(int pageNum,int pageSize,Employee e,DateBean dateBean);

	public List<OrderDetail> getPagedUnfinishedOrderDetailByEmployee(int pageNum,int pageSize,Employee e,DateBean dateBean);

	/**
	 * Puts the barcode String first, then the same pageNum, pageSize, Employee and DateBean as the
	 * employee-scoped methods.
	 */
	public List<OrderDetail> getPagedOrderDetailByBarcode(String barcode,int pageNum,int pageSize,Employee e,DateBean dateBean);

	public List<OrderDetail> getPagedFinishedOrderDetailByEmployee(int pageNum,int pageSize,Employee e,DateBean dateBean);

	public List<OrderDetail> getPagedUrgedOrderDetailByEmployee(int pageNum,int pageSize,Employee e,DateBean dateBean);

	public List<OrderDetail> getPagedOrderDetailByOrder(Order order,int pageNum,int pageSize);

	public List<OrderDetail> getPagedOrderDetailByOrderForFinance(Order order,int pageNum,int pageSize);

	public List<OrderDetail> getAllUndeletedOrderDetailByOrder(Order order);

	public OrderDetail getOrderDetailByID(String id);

	/**
	 * Takes the same String id as getOrderDetailByID and likewise returns one OrderDetail.
	 */
	public OrderDetail getByIdWithCheckRecover(String id);
	
	/**
	 * Takes a list of Dish rather than a single one, and returns an unpaged list.
	 */
	public List<OrderDetail> getOrderDetailForWaiterByDish(List<Dish> dishs);
	
	public List<OrderDetail> getPagedOrderDetailToRecover(int pageNum,int pageSize,DateBean dateBean);

	public List<OrderDetail> getPagedOrderDetailSortedByDeleted(int pageNum,int pageSize,DateBean dateBean);

	public List<OrderDetail> getPagedOrderDetailSortedByRecovered(int pageNum,int pageSize,DateBean dateBean);
	
	public List<OrderDetail> getPagedOrderDetailSortedByInvalid(int pageNum,int pageSize,DateBean dateBean);
	
	public List<OrderDetail> getPagedUnfinishedOrderDetailByOrder(Order order,int pageNum,int pageSize);
	
	public List<OrderDetail> getPagedGetedOrderDetailByOrder(Order order,int pageNum,int pageSize);

	public List<OrderDetail> getPagedFinishedOrderDetailByOrder(Order order,int pageNum,int pageSize);

	/**
	 * Unpaged, like getAllUndeletedOrderDetailByOrder, which takes the same Order.
	 */
	public List<OrderDetail> getAllOrderDetailByOrder(Order order);
}
