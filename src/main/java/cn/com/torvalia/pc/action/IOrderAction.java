/*
 * Declares order operations: add, update and delete, single lookups by id, wait number or pre-book
 * number, and many paged lists filtered by desk, cashier, category or status. Most paged lists
 * take a DateBean; getPagedOrderForFinance, its SumDesc and CommentDesc variants and
 * getPagedNotCheckoutOrderBefore take a java.util.Date instead, and getTabbleToOrder takes
 * neither. Every ForFinance method names its page argument pageNumber rather than pageNum. It also
 * returns cashier and category lists drawn from orders.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;

import java.util.Date;
import java.util.List;

public interface IOrderAction {
	
	public List<Order> getAllOrder();
	public void addOrder(Order order);
	public void deleteOrder(Order order);
	

	
	public List<Order> getPagedOrderForFinance(int pageNumber,int pageSize,Date d);
	
	public List<Order> getPagedOrderSortedBySumDescForFinance(int pageNumber,int pageSize,Date d);
	
	public List<Order> getPagedOrderSortedByPayTimeAscForFinance(int pageNumber,int pageSize,DateBean dateBean);
	
	public List<Order> getPagedOrderSortedByCommentDescForFinance(int pageNumber,int pageSize,Date d);
	
	public void updateOrder(Order order);
	public List<Order> getPagedUnauditedOrderSortedByPayTimeAscForFinance(int pageNumber,int pageSize,DateBean dateBean);
	
	public List<Order> getPagedCorrectOrderSortedByPayTimeDescForFinance(int pageNumber,int pageSize,DateBean dateBean);
	
	public List<Order> getPagedIncorrectOrderSortedByPayTimeDescForFinance(int pageNumber,int pageSize,DateBean dateBean);
	
	public List<Order> getTabbleToOrder(int pageNum,int pageSize);
	
	/**
	 * Unpaged: the orders between the two Dates come back in one list, unlike the paged methods
	 * around it.
	 */
	public List<Order> getOrderBetween(Date start,Date end);
	
	public List<Order> getPagedFoundingOrderByDesk(Desk desk,int pageNum,int pageSize,DateBean dateBean);

	
	public List<Order> getPagedOrderingOrderByDesk(Desk desk,int pageNum,int pageSize,DateBean dateBean);
	
	public List<Order> getPagedCheckoutOrderByDesk(Desk desk,int pageNum,int pageSize,DateBean dateBean);
	
	public List<Order> getPagedNotCheckoutOrderBefore(int pageNum,int pageSize,Date nowDate);

	public List<Order> getPagedOrderByDesk(Desk desk,int pageNum,int pageSize,DateBean dateBean);
	
	public Order getOrderByID(String id);



	/**
	 * isOrderDeleteable and exist both return boolean for callers to branch on, and each takes a
	 * whole Order.
	 */
	public boolean isOrderDeleteable(Order order);

	public Order getOrderByIDWithOrderDetail(String id);
	
	public List<Order> getPagedOrderForCashier(int pageNum,int pageSize,DateBean dateBean);

	public List<Order> getPagedFoundingOrder(int pageNum,int pageSize,DateBean dateBean);

	public List<Order> getPagedOrderingOrder(int pageNum,int pageSize,DateBean dateBean);

	public List<Order> getPagedCheckoutOrder(int pageNum,int pageSize,DateBean dateBean);
	
	public boolean exist(Order order);
	
	/**
	 * Both this lookup and getOrderByPreBookNumber take a String number plus a DateBean and return
	 * one Order, not a list.
	 */
	public Order getOrderByWaitNumber(String waitNumber,DateBean dateBean);
	
	public Order getOrderByPreBookNumber(String preBookNumber,DateBean dateBean);

	/**
	 * Returns List<Employee> rather than orders, under the same DateBean scope; its elements are
	 * the type that getPagedOrderByCashier and getAllOrderByCashier take as cashier.
	 */
	public List<Employee> getAllCahiser(DateBean dateBean);

	public List<Order> getPagedOrderByCashier(Employee cashier,int pageNum,int pageSize,DateBean dateBean);

	public List<Order> getAllOrderByCashier(Employee cashier,DateBean dateBean);

	/**
	 * Returns Category values, the type getPagedOrderByCategoryForCashier takes.
	 */
	public List<Category> getAllCategoryInOrder(DateBean dateBean);

	public List<Order> getPagedOrderByCategoryForCashier(Category category,int pageNum,int pageSize,DateBean dateBean);

	public List<Order> getPagedUncheckoutOrder(int pageNum,int pageSize,DateBean dateBean);

	public List<Order> getPagedDeletedOrder(int pageNum,int pageSize,DateBean dateBean);
	
}
