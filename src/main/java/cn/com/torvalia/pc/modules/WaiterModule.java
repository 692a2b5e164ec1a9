/*
 * Routes a waiter-side operation name to one of five handler objects, for desks, orders, order
 * details, dishes and members. executeCommand reads the name from
 * getInfo().getCurrentInfoDetails() and compares it with fixed strings in turn. The first exact,
 * case-sensitive match calls a no-argument method on the matching handler and returns true. Each
 * handler is created in a field initializer that passes this module, so it holds a reference to
 * the object that later dispatches to it. These initializers run after the ModuleTemplate
 * constructor, in declaration order. A name that matches nothing has its stack trace printed and
 * yields false.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.modules.response.waiter.WaiterDeskResp;
import cn.com.torvalia.pc.modules.response.waiter.WaiterDishResp;
import cn.com.torvalia.pc.modules.response.waiter.WaiterMemberResp;
import cn.com.torvalia.pc.modules.response.waiter.WaiterOrderDetailResp;
import cn.com.torvalia.pc.modules.response.waiter.WaiterOrderResp;

/**
 * 服务员模块
 * 采用模板方法设计模式
 */
public class WaiterModule extends ModuleTemplate<WaiterDataType>{

    // 桌位
    private WaiterDeskResp waiterDeskResp = new WaiterDeskResp(this);
    // 订单
    private WaiterOrderResp waiterOrderResp = new WaiterOrderResp(this);
    // 订单详情
    private WaiterOrderDetailResp waiterOrderDetailResp = new WaiterOrderDetailResp(this);
    // 菜品
    private WaiterDishResp waiterDishResp = new WaiterDishResp(this);
    // 会员
    private WaiterMemberResp waiterMemberResp = new WaiterMemberResp(this);
    
    /**
     * 替代case语句
     */
    @Override
    public boolean executeCommand(String operation) {
        // 操作名取自当前信息详情，而不是参数
        operation = getInfo().getCurrentInfoDetails().getOperation();
        
        // DeskResp
        if (operation.equals("getPagedDeskSortedBySnForWaiter")) {
            // The argument was overwritten just above, so matching depends only on the current
            // info details. A null operation name there would throw NullPointerException at this
            // first equals call, before any handler runs.
            waiterDeskResp.getPagedDeskSortedBySnForWaiter();
            // A return of true means only that a handler was found and returned normally. An
            // exception thrown by the handler escapes executeCommand uncaught, because the try
            // below wraps nothing but its own throw.
            return true;
        }
        if (operation.equals("getPagedDeskSortedBySnWithInitStatus")) {
            waiterDeskResp.getPagedDeskSortedBySnWithInitStatus();
            return true;
        }
        if (operation.equals("getPagedDeskSortedByIdle")) {
            waiterDeskResp.getPagedDeskSortedByIdle();
            return true;
        }
        if (operation.equals("getPagedDeskSortedByUsing")) {
            waiterDeskResp.getPagedDeskSortedByUsing();
            return true;
        }
        if (operation.equals("getPagedDeskSortedByMaintain")) {
            waiterDeskResp.getPagedDeskSortedByMaintain();
            return true;
        }
        if (operation.equals("getAllFloorNRoom")) {
            waiterDeskResp.getAllFloorNRoom();
            return true;
        }
        if (operation.equals("getDeskByLayout")) {
            waiterDeskResp.getDeskByLayout();
            return true;
        }
        if (operation.equals("getPagedDeskByLayoutForWaiter")) {
            waiterDeskResp.getPagedDeskByLayoutForWaiter();
            return true;
        }
        if (operation.equals("updateDeskStatus")) {
            // The call passes no desk or status, so whatever the update uses has to come from
            // state the handler reaches on its own.
            waiterDeskResp.updateDeskStatus();
            return true;
        }
        if (operation.equals("getCachedDesk")) {
            waiterDeskResp.getCachedDesk();
            return true;
        }
        
        // OrderResp
        if (operation.equals("addOrder")) {
            // Order writes (add, update, turn, delete, resetOrderDiscount) go to the same
            // waiterOrderResp instance as the order queries, so they share whatever state that one
            // object holds.
            waiterOrderResp.addOrder();
            return true;
        }
        if (operation.equals("updateOrder")) {
            waiterOrderResp.updateOrder();
            return true;
        }
        if (operation.equals("turnOrder")) {
            waiterOrderResp.turnOrder();
            return true;
        }
        if (operation.equals("deleteOrder")) {
            waiterOrderResp.deleteOrder();
            return true;
        }
        if (operation.equals("loadOrderWithOrderDetail")) {
            waiterOrderResp.loadOrderWithOrderDetail();
            return true;
        }
        if (operation.equals("resetOrderDiscount")) {
            waiterOrderResp.resetOrderDiscount();
            return true;
        }
        if (operation.equals("getPagedOrderByDesk")) {
            waiterOrderResp.getPagedOrderByDesk();
            return true;
        }
        if (operation.equals("getPagedFoundingOrderByDesk")) {
            waiterOrderResp.getPagedFoundingOrderByDesk();
            return true;
        }
        if (operation.equals("getPagedOrderingOrderByDesk")) {
            waiterOrderResp.getPagedOrderingOrderByDesk();
            return true;
        }
        if (operation.equals("getPagedCheckoutOrderByDesk")) {
            waiterOrderResp.getPagedCheckoutOrderByDesk();
            return true;
        }
        if (operation.equals("getAllMemberLevelWithDiscount")) {
            // Member-level and discount lookups used while ordering are routed to the order
            // handler, not to waiterMemberResp. getEnableMemberByMemberLevel here and
            // getPagedEnableMemberByMemberLevel below reach different objects.
            waiterOrderResp.getAllMemberLevelWithDiscount();
            return true;
        }
        if (operation.equals("getDiscountForAllCustomer")) {
            waiterOrderResp.getDiscountForAllCustomer();
            return true;
        }
        if (operation.equals("getEnableMemberByMemberLevel")) {
            waiterOrderResp.getEnableMemberByMemberLevel();
            return true;
        }
        if (operation.equals("getCachedOrder")) {
            waiterOrderResp.getCachedOrder();
            return true;
        }
        
        // OrderDetailResp
        if (operation.equals("addOrderDetail")) {
            waiterOrderDetailResp.addOrderDetail();
            return true;
        }
        if (operation.equals("updateOrderDetail")) {
            waiterOrderDetailResp.updateOrderDetail();
            return true;
        }
        if (operation.equals("deleteOrderDetail")) {
            waiterOrderDetailResp.deleteOrderDetail();
            return true;
        }
        if (operation.equals("getPagedOrderDetailByOrder")) {
            waiterOrderDetailResp.getPagedOrderDetailByOrder();
            return true;
        }
        if (operation.equals("getPagedUnfinishedOrderDetailByOrder")) {
            waiterOrderDetailResp.getPagedUnfinishedOrderDetailByOrder();
            return true;
        }
        if (operation.equals("getPagedGetedOrderDetailByOrder")) {
            // The compared string must match the sender's name character for character, including
            // its spelling. Because equals is case-sensitive, "getpagedgetedorderdetailbyorder"
            // would fall through to the error branch.
            waiterOrderDetailResp.getPagedGetedOrderDetailByOrder();
            return true;
        }
        if (operation.equals("getPagedFinishedOrderDetailByOrder")) {
            waiterOrderDetailResp.getPagedFinishedOrderDetailByOrder();
            return true;
        }
        if (operation.equals("getCachedOrderDetail")) {
            waiterOrderDetailResp.getCachedOrderDetail();
            return true;
        }

        // DishResp
        if (operation.equals("getDishSortedBySnForWaiter")) {
            waiterDishResp.getDishSortedBySnForWaiter();
            return true;
        }
        if (operation.equals("getPagedDishByDishCategoryForWaiter")) {
            waiterDishResp.getPagedDishByDishCategoryForWaiter();
            return true;
        }
        if (operation.equals("getDishBySearchForWaiter")) {
            waiterDishResp.getDishBySearchForWaiter();
            return true;
        }
        if (operation.equals("getAllDishSubcategory")) {
            waiterDishResp.getAllDishSubcategory();
            return true;
        }
        if (operation.equals("getCachedDish")) {
            waiterDishResp.getCachedDish();
            return true;
        }

        // MemberResp
        if (operation.equals("getAllMemberLevel")) {
            // getAllMemberLevel goes to the member handler, while getAllMemberLevelWithDiscount
            // above goes to the order handler. The names differ, so neither check shadows the
            // other.
            waiterMemberResp.getAllMemberLevel();
            return true;
        }
        if (operation.equals("getPagedEnableMemberSortedBySn")) {
            waiterMemberResp.getPagedEnableMemberSortedBySn();
            return true;
        }
        if (operation.equals("getEnableMemberBySearch")) {
            waiterMemberResp.getEnableMemberBySearch();
            return true;
        }
        if (operation.equals("getPagedEnableMemberByMemberLevel")) {
            waiterMemberResp.getPagedEnableMemberByMemberLevel();
            return true;
        }
        if (operation.equals("getCachedMember")) {
            waiterMemberResp.getCachedMember();
            return true;
        }
        if (operation.equals("addMember")) {
            // addMember is the last name tested, so an unknown operation is compared with every
            // name above before it reaches the error branch.
            waiterMemberResp.addMember();
            return true;
        }

        // 异常捕获
        try {
            // The exception is created and thrown only to be caught at once, so that its stack
            // trace records where the lookup failed; nothing propagates to the caller.
            throw new Exception("没有找到" + operation + "这个方法！！");
        } catch (Exception e) {
            e.printStackTrace();
            // A return of false tells the caller that no handler matched. For example, "addOrders"
            // matches none of the names, prints a message that contains it and ends here.
            return false;
        }
        
    }
}
