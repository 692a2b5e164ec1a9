/*
 * Relays order-detail operations from IOrderDetailAction callers to an injected
 * IOrderDetailManager. Each overridden method passes its arguments unchanged to the same-named
 * manager method and returns its result, adding no logic of its own. The manager reference is the
 * only state, so setOrderDetailManager must be called before any query or update. Every
 * distinction between variants, such as finished versus unfinished, per employee, per order, or
 * for finance, is made by the manager.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.service.IOrderDetailManager;

import java.util.List;

public class OrderDetailActionImp implements IOrderDetailAction {
	/**
	 * Null until injected. Every method dereferences it directly, so an unset manager surfaces as
	 * NullPointerException on the first call.
	 */
	private IOrderDetailManager orderDetailManager;

	public IOrderDetailManager getOrderDetailManager() {
		return orderDetailManager;
	}

	public void setOrderDetailManager(IOrderDetailManager orderDetailManager) {
		this.orderDetailManager = orderDetailManager;
	}

	@Override
	public List<OrderDetail> getAllOrderDetail() {
		return orderDetailManager.getAllOrderDetail();
	}

	@Override
	public void addOrderDetail(OrderDetail orderDetail) {
		orderDetailManager.addOrderDetail(orderDetail);
	}

	/**
	 * The only paged query here with no employee, order or DateBean filter. Just page number and
	 * size are passed on.
	 */
	@Override
	public List<OrderDetail> getPagedOrderDetailSortedBySn(int currentPageNo,
			int pageSize) {
		return orderDetailManager.getPagedOrderDetailSortedBySn(currentPageNo, pageSize);
	}

	/**
	 * The employee-scoped queries share the argument order (page, size, employee, DateBean). Keep
	 * that order when calling them, because the two ints and the two objects would not be caught
	 * if swapped among similar overloads elsewhere.
	 */
	@Override
	public List<OrderDetail> getPagedOrderDetailSortedByOrderTimeByEmployee(
			int currentPageNo, int pageSize, Employee employee,
			DateBean dateBean) {
		return orderDetailManager.getPagedOrderDetailSortedByOrderTimeByEmployee(currentPageNo, pageSize, employee, dateBean);
	}

	@Override
	public List<OrderDetail> getPagedUnfinishedOrderDetailByEmployee(
			int currentPageNo, int pageSize, Employee employee,
			DateBean dateBean) {
		return orderDetailManager.getPagedUnfinishedOrderDetailByEmployee(currentPageNo, pageSize, employee, dateBean);
	}

	/**
	 * The barcode comes first and the page parameter is named currentPage. It is still passed to
	 * the manager as the page number, just like currentPageNo in the sibling methods.
	 */
	@Override
	public List<OrderDetail> getPagedOrderDetailByBarcode(String barcode,
			int currentPage, int pageSize, Employee employee, DateBean dateBean) {
		return orderDetailManager.getPagedOrderDetailByBarcode(barcode, currentPage, pageSize, employee, dateBean);
	}

	@Override
	public List<OrderDetail> getPagedFinishedOrderDetailByEmployee(
			int currentPageNo, int pageSize, Employee employee,
			DateBean dateBean) {
		return orderDetailManager.getPagedFinishedOrderDetailByEmployee(currentPageNo, pageSize, employee, dateBean);
	}

	@Override
	public List<OrderDetail> getPagedUrgedOrderDetailByEmployee(
			int currentPageNo, int pageSize, Employee employee,
			DateBean dateBean) {
		return orderDetailManager.getPagedUrgedOrderDetailByEmployee(currentPageNo, pageSize, employee, dateBean);
	}

	@Override
	public void updateOrderDetail(OrderDetail orderDetail) {
		orderDetailManager.updateOrderDetail(orderDetail);
	}

	@Override
	public List<OrderDetail> getPagedOrderDetailByOrder(Order order,
			int currentPageNo, int pageSize) {
		return orderDetailManager.getPagedOrderDetailByOrder(order, currentPageNo, pageSize);
	}

	/**
	 * Takes the same arguments as getPagedOrderDetailByOrder and reaches a different manager
	 * method. Any finance-specific filtering lives there.
	 */
	@Override
	public List<OrderDetail> getPagedOrderDetailByOrderForFinance(
			Order order, int currentPageNo, int pageSize) {
		return orderDetailManager.getPagedOrderDetailByOrderForFinance(order, currentPageNo, pageSize);
	}

	/**
	 * Returns the full list for an order without paging. getAllOrderDetailByOrder at the bottom is
	 * the variant whose name does not restrict it to undeleted rows.
	 */
	@Override
	public List<OrderDetail> getAllUndeletedOrderDetailByOrder(Order order) {
		return orderDetailManager.getAllUndeletedOrderDetailByOrder(order);
	}

	@Override
	public void deleteOrderDetail(OrderDetail orderDetail) {
		orderDetailManager.deleteOrderDetail(orderDetail);
	}

	@Override
	public OrderDetail getOrderDetailByID(String orderDetailID) {
		return orderDetailManager.getOrderDetailByID(orderDetailID);
	}

	/**
	 * Takes a whole list of dishes in one call instead of a single dish. The list is passed
	 * through as is, empty or not.
	 */
	@Override
	public List<OrderDetail> getOrderDetailForWaiterByDish(List<Dish> dishlist) {
		return orderDetailManager.getOrderDetailForWaiterByDish(dishlist);
	}

	/**
	 * The recover-related paged queries below all take (page, size, DateBean). They differ only in
	 * which manager query they reach.
	 */
	@Override
	public List<OrderDetail> getPagedOrderDetailToRecover(int currentPageNo, int pageSize, DateBean dateBean) {
		return orderDetailManager.getPagedOrderDetailToRecover(currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<OrderDetail> getPagedOrderDetailSortedByDeleted(int currentPageNo, int pageSize, DateBean dateBean) {
		return orderDetailManager.getPagedOrderDetailSortedByDeleted(currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<OrderDetail> getPagedOrderDetailSortedByRecovered(int currentPageNo, int pageSize, DateBean dateBean) {
		return orderDetailManager.getPagedOrderDetailSortedByRecovered(currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<OrderDetail> getPagedOrderDetailSortedByInvalid(int currentPageNo, int pageSize, DateBean dateBean) {
		return orderDetailManager.getPagedOrderDetailSortedByInvalid(currentPageNo, pageSize, dateBean);
	}

	/**
	 * Looks up a single detail by ID through a manager method separate from getOrderDetailByID.
	 * Any recover check named here is performed there.
	 */
	@Override
	public OrderDetail getByIdWithCheckRecover(String orderDetailID) {
		return orderDetailManager.getByIdWithCheckRecover(orderDetailID);
	}

	@Override
	public List<OrderDetail> getPagedUnfinishedOrderDetailByOrder(Order order, int currentPageNo, int pageSize) {
		return orderDetailManager.getPagedUnfinishedOrderDetailByOrder(order, currentPageNo, pageSize);
	}

	@Override
	public List<OrderDetail> getPagedGetedOrderDetailByOrder(Order order, int currentPageNo, int pageSize) {
		return orderDetailManager.getPagedGetedOrderDetailByOrder(order, currentPageNo, pageSize);
	}

	@Override
	public List<OrderDetail> getPagedFinishedOrderDetailByOrder(Order order, int currentPageNo, int pageSize) {
		return orderDetailManager.getPagedFinishedOrderDetailByOrder(order, currentPageNo, pageSize);
	}

	@Override
	public List<OrderDetail> getAllOrderDetailByOrder(Order order) {
		return orderDetailManager.getAllOrderDetailByOrder(order);
	}
}
