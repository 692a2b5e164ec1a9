/*
 * Order operations shared by finance, cashier and waiter screens: add, update and delete, lookups
 * by id, wait number or pre-book number, and many paged listings. Finance listings differ by sort
 * key (sum, pay time, comment) and by audit result (unaudited, correct, incorrect). Cashier
 * listings differ by order state (founding, ordering, checked out, not checked out, deleted). Most
 * queries take a DateBean. getPagedOrderForFinance and the sum and comment sorts take a single
 * Date instead, and getOrderBetween and getPagedNotCheckoutOrderBefore take explicit dates.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;

import java.util.Date;
import java.util.List;

/**
 * Desk-based listings repeat the founding, ordering and checked-out split for one Desk.
 * Cashier-based listings return orders settled by a given Employee, and getAllCahiser lists
 * cashiers for a DateBean. getAllCategoryInOrder collects the categories found in checked-out
 * orders for a period, which pairs with getPagedOrderByCategoryForCashier.
 * getOrderByIDWithOrderDetail also loads the order's detail lines, unlike getOrderByID, and
 * isOrderDeleteable lets a caller test an order before deleteOrder.
 */
public interface IOrderManager {
    //获取所有订单
    List<Order> getAllOrder();

    //创建订单
    void addOrder(Order order);

    //删除订单
    void deleteOrder(Order order);

    //获取所有订单，并分页
    List<Order> getPagedOrderForFinance(int pageNum, int showCount, Date orderTime);

    //获取所有订单，并分页，按金额逆序排序
    List<Order> getPagedOrderSortedBySumDescForFinance(int pageNum, int showCount, Date orderTime);

    //获取所有订单，并分页，按结账时间正序排序
    List<Order> getPagedOrderSortedByPayTimeAscForFinance(int pageNum, int showCount, DateBean dateBean);

    //获取所有订单，并分页，按餐后点评逆序排序
    List<Order> getPagedOrderSortedByCommentDescForFinance(int pageNum, int showCount, Date orderTime);

    //更新订单
    void updateOrder(Order order);

    //获取所有未审核的订单，按结账时间正序排序，并分页
    List<Order> getPagedUnauditedOrderSortedByPayTimeAscForFinance(int pageNum, int showCount, DateBean dateBean);

    //获取所有审核正确的订单，按结账时间逆序排序，并分页
    List<Order> getPagedCorrectOrderSortedByPayTimeDescForFinance(int pageNum, int showCount, DateBean dateBean);

    //获取所有审核错误的订单，按结账时间逆序排序，并分页
    List<Order> getPagedIncorrectOrderSortedByPayTimeDescForFinance(int pageNum, int showCount, DateBean dateBean);

    //获取日期区间内订单记录
    List<Order> getOrderBetween(Date startDate, Date endDate);

    //获取某桌台下开台订单，并分页，for Finance
    List<Order> getPagedFoundingOrderByDesk(Desk desk, int pageNum, int showCount, DateBean dateBean);

    //获取某桌台下已下单订单，并分页，for Finance
    List<Order> getPagedOrderingOrderByDesk(Desk desk, int pageNum, int showCount, DateBean dateBean);

    //获取某桌台下已结账订单，并分页，for Finance
    List<Order> getPagedCheckoutOrderByDesk(Desk desk, int pageNum, int showCount, DateBean dateBean);

    //获取指定时间之前所有未结账的订单，并分页，for Finance
    List<Order> getPagedNotCheckoutOrderBefore(int pageNum, int showCount, Date preDate);

    //获取某桌台下订单,并分页
    List<Order> getPagedOrderByDesk(Desk desk, int pageNum, int showCount, DateBean order_dateBean);

    //通过id搜索order
    Order getOrderByID(String orderId);

    //某订单是否可删除
    boolean isOrderDeleteable(Order order);

    //通过订单主键获取订单及其订单记录
    Order getOrderByIDWithOrderDetail(String orderID);

    //获取订单，分页，for cashier
    List<Order> getPagedOrderForCashier(int pageNum, int showCount, DateBean dateBean);

    //获取已开台订单，分页，for cashier
    List<Order> getPagedFoundingOrder(int pageNum, int showCount, DateBean dateBean);

    //获取已下单订单，分页，for cashier
    List<Order> getPagedOrderingOrder(int pageNum, int showCount, DateBean dateBean);

    //获取已结账订单，分页，for cashier
    List<Order> getPagedCheckoutOrder(int pageNum, int showCount, DateBean dateBean);

    //获取未结账订单，分页，for cashier
    List<Order> getPagedUncheckoutOrder(int pageNum, int showCount, DateBean dateBean);

    //获取已删除订单，分页，for cashier
    List<Order> getPagedDeletedOrder(int pageNum, int showCount, DateBean dateBean);

    //判断订单是否存在，for waiter
    boolean exist(Order order);

    //通过等位号获取订单
    Order getOrderByWaitNumber(String waitNumber, DateBean dateBean);

    //通过预订号获取订单
    Order getOrderByPreBookNumber(String preBookNumber, DateBean dateBean);

    //获取所有收银员
    public List<Employee> getAllCahiser(DateBean dateBean);

    //根据收银员获取结账订单，并分页
    List<Order> getPagedOrderByCashier(Employee CashierEmployee, int pageNum, int showCount, DateBean order_dateBean);

    //根据收银员获取结账订单
    List<Order> getAllOrderByCashier(Employee cashierEmployee, DateBean dateBean);

    //获取当前账期结账订单内所有分类
    List<Category> getAllCategoryInOrder(DateBean dateBean);

    //根据分类获取订单，for cashier
    List<Order> getPagedOrderByCategoryForCashier(Category category, int pageNum, int showCount, DateBean dateBean);
}
