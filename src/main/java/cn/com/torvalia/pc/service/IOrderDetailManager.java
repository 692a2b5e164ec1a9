/*
 * Order detail lines are the individual items belonging to an Order, handled here through create,
 * update and delete, id lookups, and many paged listings. Listings filtered by employee also take
 * a DateBean and split lines into all, unfinished, finished, urged or matched by barcode. By-order
 * listings split lines into unfinished, fetched and finished. A group of recovery listings sorts
 * deleted lines into to-recover, deleted, recovered and invalid, each with its own DateBean.
 * getOrderDetailForWaiterByDish takes a whole list of dishes so one call covers all of them.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;

import java.util.List;

/**
 * Two id lookups exist: getOrderDetailByID, and getByIdWithCheckRecover, whose comment has it also
 * read deleted and recovered states. For whole orders, getAllUndeletedOrderDetailByOrder leaves
 * out deleted lines while getAllOrderDetailByOrder carries no such filter in its name, and
 * getPagedOrderDetailByOrderForFinance is a separate paged form for finance next to the plain
 * getPagedOrderDetailByOrder.
 */
public interface IOrderDetailManager {
    //获取所有订单记录
    List<OrderDetail> getAllOrderDetail();

    //增加订单记录
    void addOrderDetail(OrderDetail orderDetail);

    //修改订单记录
    void updateOrderDetail(OrderDetail orderDetail);

    //删除订单记录
    void deleteOrderDetail(OrderDetail orderDetail);

    //获取所有订单记录（按sn排列并分页）
    List<OrderDetail> getPagedOrderDetailSortedBySn(int pageNum, int showCount);

    //获取订单记录（按下单时间排列并分页）,按员工进行筛选
    List<OrderDetail> getPagedOrderDetailSortedByOrderTimeByEmployee(int pageNum, int showCount, Employee employee, DateBean order1_dateBean);

    //获取未上菜的订单记录（分页）,按员工进行筛选
    List<OrderDetail> getPagedUnfinishedOrderDetailByEmployee(int pageNum, int showCount, Employee employee, DateBean order1_dateBean);

    //获取已上菜订单记录（分页）,按员工进行筛选
    List<OrderDetail> getPagedFinishedOrderDetailByEmployee(int pageNum, int showCount, Employee employee, DateBean order1_dateBean);

    //根据条形码获取订单记录（分页）,按员工进行筛选
    List<OrderDetail> getPagedOrderDetailByBarcode(String digitalCode, int pageNum, int showCount, Employee employee, DateBean order1_dateBean);

    //获取催菜订单记录（分页）,按员工进行筛选
    List<OrderDetail> getPagedUrgedOrderDetailByEmployee(int pageNum, int showCount, Employee employee, DateBean order1_dateBean);

    //获取某订单下所有订单记录，并分页
    List<OrderDetail> getPagedOrderDetailByOrder(Order order, int pageNum, int showCount);

    //获取某订单下所有订单记录，并分页 for finance
    List<OrderDetail> getPagedOrderDetailByOrderForFinance(Order order, int pageNum, int showCount);

    //获取订单下所有未删除订单记录
    List<OrderDetail> getAllUndeletedOrderDetailByOrder(Order order);

    //根据ID获得订单记录
    OrderDetail getOrderDetailByID(String orderDetailID);

    //根据ID获得订单记录,查询已删除、已恢复状态
    OrderDetail getByIdWithCheckRecover(String orderId);

    //查询菜品是否有未上菜的订单记录, for waiter
    List<OrderDetail> getOrderDetailForWaiterByDish(List<Dish> dishList);

    //获取误删记录，并分页
    List<OrderDetail> getPagedOrderDetailToRecover(int pageNum, int showCount, DateBean orderDetail_dateBean);

    //已删除误删记录，并分页
    List<OrderDetail> getPagedOrderDetailSortedByDeleted(int pageNum, int showCount, DateBean orderDetail_dateBean);

    //已恢复误删记录，并分页
    List<OrderDetail> getPagedOrderDetailSortedByRecovered(int pageNum, int showCount, DateBean orderDetail_dateBean);

    //已删除但不恢复记录，并分页
    List<OrderDetail> getPagedOrderDetailSortedByInvalid(int pageNum, int showCount, DateBean orderDetail_dateBean);

    //获取某订单下所有未上菜订单项,并分页, for waiter
    List<OrderDetail> getPagedUnfinishedOrderDetailByOrder(Order order, int pageNum, int showCount);

    //获取某订单下所有已取菜订单项,并分页, for waiter
    List<OrderDetail> getPagedGetedOrderDetailByOrder(Order order, int pageNum, int showCount);

    //获取某订单下所有已上菜订单项,并分页
    List<OrderDetail> getPagedFinishedOrderDetailByOrder(Order order, int pageNum, int showCount);

    //获取某订单下所有订单项
    List<OrderDetail> getAllOrderDetailByOrder(Order order);
}
