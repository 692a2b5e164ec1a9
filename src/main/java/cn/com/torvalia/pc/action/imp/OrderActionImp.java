/*
 * Exposes order operations to callers of IOrderAction by handing each call to an injected
 * IOrderManager. Apart from getTabbleToOrder, which never consults the manager, every overridden
 * method passes its arguments unchanged to the manager method of the same name and returns that
 * method's result. The injected reference is the only state the class holds, so setOrderManager
 * must run before any other call. Any paging, sorting, filtering or validation suggested by the
 * method names happens in the manager, not here.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IOrderAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.service.IOrderManager;

import java.util.Date;
import java.util.List;

public class OrderActionImp implements IOrderAction {
	/**
	 * Starts out null. Any forwarding method called before setOrderManager therefore throws
	 * NullPointerException.
	 */
	private IOrderManager orderManager;

	public IOrderManager getOrderManager() {
		return orderManager;
	}

	/**
	 * Injection point for the manager. No method caches the reference, so replacing it here
	 * redirects every later call.
	 */
	public void setOrderManager(IOrderManager orderManager) {
		this.orderManager = orderManager;
	}

	@Override
	public void addOrder(Order order) {
		orderManager.addOrder(order);
	}

	/**
	 * Page number, page size and query time reach the manager exactly as given. Nothing here
	 * validates them or turns the page number into an offset, so whether pages count from 0 or 1
	 * is decided by the manager.
	 */
	@Override
	public List<Order> getPagedOrderSortedBySumDescForFinance(int pageNo,
			int pageSize, Date queryTime) {
		return orderManager.getPagedOrderSortedBySumDescForFinance(pageNo, pageSize, queryTime);
	}

	/**
	 * Unlike the Sum and Comment variants, this variant takes a DateBean instead of a single Date.
	 * The time filter is whatever the manager derives from that bean.
	 */
	@Override
	public List<Order> getPagedOrderSortedByPayTimeAscForFinance(int pageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedOrderSortedByPayTimeAscForFinance(pageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getPagedOrderSortedByCommentDescForFinance(int pageNo,
			int pageSize, Date queryTime) {
		return orderManager.getPagedOrderSortedByCommentDescForFinance(pageNo, pageSize, queryTime);
	}

	@Override
	public void updateOrder(Order order) {
		orderManager.updateOrder(order);
	}

	@Override
	public List<Order> getPagedOrderForFinance(int pageNo, int pageSize,
			Date queryTime) {
		// The local variable only holds the result so it can be returned. No copy is made here, so
		// the caller gets the list object the manager returned.
		List<Order> orderList=orderManager.getPagedOrderForFinance(pageNo, pageSize, queryTime);
		return orderList;
	}

	@Override
	public List<Order> getAllOrder() {
		List<Order> orderList=orderManager.getAllOrder();
		return orderList;
	}

	@Override
	public void deleteOrder(Order order) {
		orderManager.deleteOrder(order);
	}
	
	@Override
	public List<Order> getPagedUnauditedOrderSortedByPayTimeAscForFinance(int pageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedUnauditedOrderSortedByPayTimeAscForFinance(pageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getPagedCorrectOrderSortedByPayTimeDescForFinance(int pageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedCorrectOrderSortedByPayTimeDescForFinance(pageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getPagedIncorrectOrderSortedByPayTimeDescForFinance(int pageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedIncorrectOrderSortedByPayTimeDescForFinance(pageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getTabbleToOrder(int returnTableID, int toTableID) {
		return null;
	}
	
	@Override
	public List<Order> getOrderBetween(Date start, Date end) {
		return orderManager.getOrderBetween(start, end);
	}

	/**
	 * The desk queries below share one parameter shape (desk, page, size, DateBean). They differ
	 * only in which manager query they reach.
	 */
	@Override
	public List<Order> getPagedFoundingOrderByDesk(Desk desk, int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedFoundingOrderByDesk(desk, currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getPagedOrderingOrderByDesk(Desk desk, int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedOrderingOrderByDesk(desk, currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getPagedCheckoutOrderByDesk(Desk desk, int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedCheckoutOrderByDesk(desk, currentPageNo, pageSize, dateBean);
	}

	/**
	 * Takes a plain Date as the cutoff instead of the DateBean used by most paged order queries in
	 * this class.
	 */
	@Override
	public List<Order> getPagedNotCheckoutOrderBefore(int currentPageNo, int pageSize, Date originDate) {
		return orderManager.getPagedNotCheckoutOrderBefore(currentPageNo, pageSize, originDate);
	}

	@Override
	public List<Order> getPagedOrderByDesk(Desk desk, int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedOrderByDesk(desk, currentPageNo, pageSize, dateBean);
	}

	@Override
	public Order getOrderByID(String orderID) {
		return orderManager.getOrderByID(orderID);
	}

	/**
	 * Only relays the manager's answer. deleteOrder does not call this check, so a caller that
	 * needs it must call it before deleting.
	 */
	@Override
	public boolean isOrderDeleteable(Order order) {
		return orderManager.isOrderDeleteable(order);
	}

	/**
	 * Differs from getOrderByID only in which manager method answers. Whether order details come
	 * back loaded is settled there.
	 */
	@Override
	public Order getOrderByIDWithOrderDetail(String orderID) {
		return orderManager.getOrderByIDWithOrderDetail(orderID);
	}

	@Override
	public List<Order> getPagedOrderForCashier(int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedOrderForCashier(currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getPagedFoundingOrder(int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedFoundingOrder(currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getPagedOrderingOrder(int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedOrderingOrder(currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getPagedCheckoutOrder(int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedCheckoutOrder(currentPageNo, pageSize, dateBean);
	}

	@Override
	public boolean exist(Order order) {
		return orderManager.exist(order);
	}

	@Override
	public Order getOrderByWaitNumber(String waitNumber, DateBean dateBean) {
		return orderManager.getOrderByWaitNumber(waitNumber, dateBean);
	}

	@Override
	public Order getOrderByPreBookNumber(String preBookNumber, DateBean dateBean) {
		return orderManager.getOrderByPreBookNumber(preBookNumber, dateBean);
	}

	/**
	 * The cashier list and the per-cashier queries after it all take a DateBean. Passing the same
	 * bean to each keeps them over one range.
	 */
	@Override
	public List<Employee> getAllCahiser(DateBean dateBean) {
		return orderManager.getAllCahiser(dateBean);
	}

	@Override
	public List<Order> getPagedOrderByCashier(Employee employee, int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedOrderByCashier(employee, currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getAllOrderByCashier(Employee employee, DateBean dateBean) {
		return orderManager.getAllOrderByCashier(employee, dateBean);
	}

	@Override
	public List<Category> getAllCategoryInOrder(DateBean dateBean) {
		return orderManager.getAllCategoryInOrder(dateBean);
	}

	@Override
	public List<Order> getPagedOrderByCategoryForCashier(Category category, int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedOrderByCategoryForCashier(category, currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getPagedUncheckoutOrder(int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedUncheckoutOrder(currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<Order> getPagedDeletedOrder(int currentPageNo, int pageSize, DateBean dateBean) {
		return orderManager.getPagedDeletedOrder(currentPageNo, pageSize, dateBean);
	}
}
