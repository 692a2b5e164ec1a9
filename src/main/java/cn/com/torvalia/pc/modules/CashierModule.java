/*
 * Dispatches cashier operation names to seven handlers covering orders, order details, dishes,
 * payment records, members, consumption cards and card records. executeCommand compares the name
 * with each literal in turn and calls the first matching handler method with no arguments, then
 * returns true. The handler does the real work through the module passed to its constructor. A
 * name that matches nothing prints a stack trace naming it and returns false.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.response.cashier.CashierDishResp;
import cn.com.torvalia.pc.modules.response.cashier.CashierMemberResp;
import cn.com.torvalia.pc.modules.response.cashier.CashierOrderDetailResp;
import cn.com.torvalia.pc.modules.response.cashier.CashierOrderResp;
import cn.com.torvalia.pc.modules.response.cashier.ConsumptionCardRecordResp;
import cn.com.torvalia.pc.modules.response.cashier.ConsumptionCardResp;
import cn.com.torvalia.pc.modules.response.cashier.PayRecordResp;

/**
 * 收银台类，用于标识某一旧台前端的类
 */
public class CashierModule extends ModuleTemplate<CashierDataType> {

	/**
	 * Each handler is created once per module with this module as its constructor argument, so all
	 * commands on one module share these seven instances. Field initializers run in declaration
	 * order, so a handler's constructor receives this module before the handler fields below it
	 * are assigned.
	 */
	private CashierDishResp cashierDishResp = new CashierDishResp(this);
	private CashierOrderDetailResp cashierOrderDetailResp = new CashierOrderDetailResp(
			this);
	private CashierOrderResp cashierOrderResp = new CashierOrderResp(this);
	private PayRecordResp payRecordResp = new PayRecordResp(this);
	private CashierMemberResp cashierMemberResp = new CashierMemberResp(this);
	private ConsumptionCardResp consumptionCardResp = new ConsumptionCardResp(
			this);
	private ConsumptionCardRecordResp consumptionCardRecordResp = new ConsumptionCardRecordResp(
			this);

	@Override
	public boolean executeCommand(String operation) {
		// operation must be non-null because equals is called on it. Matching is exact and
		// case-sensitive, e.g. "payorder" falls through to the else branch and returns false.
		if (operation.equals("getPagedOrderForCashier")) {
			cashierOrderResp.getPagedOrderForCashier();
			return true;
		} else if (operation.equals("getPagedFoundingOrder")) {
			// executeCommand passes no arguments, so this method supplies no paging or filter
			// values to any handler call.
			cashierOrderResp.getPagedFoundingOrder();
			return true;
		} else if (operation.equals("getPagedOrderingOrder")) {
			cashierOrderResp.getPagedOrderingOrder();
			return true;
		} else if (operation.equals("getPagedCheckoutOrder")) {
			cashierOrderResp.getPagedCheckoutOrder();
			return true;
		} else if (operation.equals("getPagedOrderByCategory")) {
			cashierOrderResp.getPagedOrderByCategory();
			return true;
		} else if (operation.equals("getAllCategoryInOrder")) {
			cashierOrderResp.getAllCategoryInOrder();
			return true;
		} else if (operation.equals("updateOrder")) {
			// Any value the handler call returns is ignored. True means only that the name was
			// recognised, not that the update, delete or payment succeeded.
			cashierOrderResp.updateOrder();
			return true;
		} else if (operation.equals("resetOrderDiscount")) {
			cashierOrderResp.resetOrderDiscount();
			return true;
		} else if (operation.equals("getEnableMemberByMemberLevel")) {
			// Some member and card lookups are served by the order handler under these names,
			// separate from the member and card handlers further down. The exact name decides
			// which handler runs.
			cashierOrderResp.getEnableMemberByMemberLevel();
			return true;
		} else if (operation.equals("deleteOrder")) {
			cashierOrderResp.deleteOrder();
			return true;
		} else if (operation.equals("getAllMemberLevelWithDiscount")) {
			cashierOrderResp.getAllMemberLevelWithDiscount();
			return true;
		} else if (operation.equals("getDiscountForAllCustomer")) {
			cashierOrderResp.getDiscountForAllCustomer();
			return true;
		} else if (operation.equals("payOrder")) {
			cashierOrderResp.payOrder();
			return true;
		} else if (operation.equals("loadOrderWithOrderDetail")) {
			cashierOrderResp.loadOrderWithOrderDetail();
			return true;
		} else if (operation.equals("getMemberByConsumptionCard")) {
			cashierOrderResp.getMemberByConsumptionCard();
			return true;
		} else if (operation.equals("getCachedOrder")) {
			cashierOrderResp.getCachedOrder();
			return true;
		} else if (operation.equals("addOrderDetail")) {
			// From here, operations on an order's individual lines go to cashierOrderDetailResp.
			cashierOrderDetailResp.addOrderDetail();
			return true;
		} else if (operation.equals("getPagedOrderDetailByOrder")) {
			cashierOrderDetailResp.getPagedOrderDetailByOrder();
			return true;
		} else if (operation.equals("getPagedUnfinishedOrderDetailByOrder")) {
			cashierOrderDetailResp.getPagedUnfinishedOrderDetailByOrder();
			return true;
		} else if (operation.equals("getPagedGetedOrderDetailByOrder")) {
			cashierOrderDetailResp.getPagedGetedOrderDetailByOrder();
			return true;
		} else if (operation.equals("getPagedFinishedOrderDetailByOrder")) {
			cashierOrderDetailResp.getPagedFinishedOrderDetailByOrder();
			return true;
		} else if (operation.equals("updateOrderDetail")) {
			cashierOrderDetailResp.updateOrderDetail();
			return true;
		} else if (operation.equals("deleteOrderDetail")) {
			cashierOrderDetailResp.deleteOrderDetail();
			return true;
		} else if (operation.equals("getCachedOrderDetail")) {
			cashierOrderDetailResp.getCachedOrderDetail();
			return true;
		} else if (operation.equals("getDishSortedBySnForCashier")) {
			// Dish queries for the cashier go to cashierDishResp.
			cashierDishResp.getDishSortedBySnForCashier();
			return true;
		} else if (operation.equals("getPagedDishByDishCategoryForCashier")) {
			cashierDishResp.getPagedDishByDishCategoryForCashier();
			return true;
		} else if (operation.equals("getDishBySearchForCashier")) {
			cashierDishResp.getDishBySearchForCashier();
			return true;
		} else if (operation.equals("getAllDishSubcategory")) {
			cashierDishResp.getAllDishSubcategory();
			return true;
		} else if (operation.equals("getCachedDish")) {
			// Each handler group has its own getCached name, e.g. getCachedDish here and
			// getCachedMember below, and each routes to that group's handler.
			cashierDishResp.getCachedDish();
			return true;
		} else if (operation.equals("getPagedPayRecordByOrder")) {
			// Payment-record operations go to payRecordResp, together with the member and card
			// lookups by number that sit next to them.
			payRecordResp.getPagedPayRecordByOrder();
			return true;
		} else if (operation.equals("addPayRecord")) {
			payRecordResp.addPayRecord();
			return true;
		} else if (operation.equals("deletePayRecord")) {
			payRecordResp.deletePayRecord();
			return true;
		} else if (operation.equals("getUsedPay")) {
			payRecordResp.getUsedPay();
			return true;
		} else if (operation.equals("getMemberByMemberNumber")) {
			// getMemberByMemberNumber and getConsumptionCardByNumber go to the payment handler,
			// not to the member or card handler.
			payRecordResp.getMemberByMemberNumber();
			return true;
		} else if (operation.equals("getConsumptionCardByNumber")) {
			payRecordResp.getConsumptionCardByNumber();
			return true;
		} else if (operation.equals("getCardByLogicOrPhysicalNumber")) {
			payRecordResp.getCardByLogicOrPhysicalNumber();
			return true;
		} else if (operation.equals("getAllIncome")) {
			payRecordResp.getAllIncome();
			return true;
		} else if (operation.equals("getCachedPayRecord")) {
			payRecordResp.getCachedPayRecord();
			return true;
		} else if (operation.equals("getAllMemberLevel")) {
			// Member level, list and search operations go to cashierMemberResp.
			cashierMemberResp.getAllMemberLevel();
			return true;
		} else if (operation.equals("getPagedEnableMemberSortedBySn")) {
			cashierMemberResp.getPagedEnableMemberSortedBySn();
			return true;
		} else if (operation.equals("getEnableMemberBySearch")) {
			cashierMemberResp.getEnableMemberBySearch();
			return true;
		} else if (operation.equals("getPagedEnableMemberByMemberLevel")) {
			cashierMemberResp.getPagedEnableMemberByMemberLevel();
			return true;
		} else if (operation.equals("getCachedMember")) {
			cashierMemberResp.getCachedMember();
			return true;
		} else if (operation.equals("getPagedConsumptionCardSortByTime")) {
			// Consumption-card management, including binding and unbinding members and status
			// changes, goes to consumptionCardResp.
			consumptionCardResp.getPagedConsumptionCardSortByTime();
			return true;
		} else if (operation.equals("addConsumptionCard")) {
			consumptionCardResp.addConsumptionCard();
			return true;
		} else if (operation.equals("getPagedLockedConsumptionCard")) {
			consumptionCardResp.getPagedLockedConsumptionCard();
			return true;
		} else if (operation.equals("getPagedNormalConsumptionCard")) {
			consumptionCardResp.getPagedNormalConsumptionCard();
			return true;
		} else if (operation.equals("getPagedLogoutConsumptionCard")) {
			consumptionCardResp.getPagedLogoutConsumptionCard();
			return true;
		} else if (operation.equals("getPagedConsumptionCardForSearch")) {
			consumptionCardResp.getPagedConsumptionCardForSearch();
			return true;
		} else if (operation.equals("getCachedConsumptionCard")) {
			consumptionCardResp.getCachedConsumptionCard();
			return true;
		} else if (operation.equals("bindMember")) {
			consumptionCardResp.bindMember();
			return true;
		} else if (operation.equals("changeStatus")) {
			consumptionCardResp.changeStatus();
			return true;
		} else if (operation.equals("changeConsumptionCard")) {
			consumptionCardResp.changeConsumptionCard();
			return true;
		} else if (operation.equals("unbindMember")) {
			consumptionCardResp.unbindMember();
			return true;
		} else if (operation.equals("getAllIncome")) {
			consumptionCardResp.getAllIncome();
			return true;
		} else if (operation.equals("addMember")) {
			consumptionCardResp.addMember();
			return true;
		} else if (operation.equals("getAllEnableCardType")) {
			consumptionCardResp.getAllEnableCardType();
			return true;
		} else if (operation.equals("getCardNumberByPhy")) {
			consumptionCardResp.getCardNumberByPhy();
			return true;
		} else if (operation
				.equals("getPagedConsumptionCardRecordSortByTime")) {
			// From here, card-record operations such as recharge, refund and logout are served by
			// consumptionCardRecordResp.
			consumptionCardRecordResp
					.getPagedConsumptionCardRecordSortByTime();
			return true;
		} else if (operation.equals("getPagedUnauditedConsumptionCardRecord")) {
			consumptionCardRecordResp
					.getPagedUnauditedConsumptionCardRecord();
			return true;
		} else if (operation.equals("getPagedCorrectConsumptionCardRecord")) {
			consumptionCardRecordResp.getPagedCorrectConsumptionCardRecord();
			return true;
		} else if (operation.equals("getPagedIncorrectConsumptionCardRecord")) {
			consumptionCardRecordResp
					.getPagedIncorrectConsumptionCardRecord();
			return true;
		} else if (operation.equals("getCachedConsumptionCardRecord")) {
			consumptionCardRecordResp.getCachedConsumptionCardRecord();
			return true;
		} else if (operation.equals("getConsumptionCardByID")) {
			consumptionCardRecordResp.getConsumptionCardByID();
			return true;
		} else if (operation.equals("recharge")) {
			consumptionCardRecordResp.recharge();
			return true;
		} else if (operation.equals("logout")) {
			consumptionCardRecordResp.logout();
			return true;
		} else if (operation.equals("refund")) {
			consumptionCardRecordResp.refund();
			return true;
		} else if (operation.equals("deleteConsumptionCardRecord")) {
			consumptionCardRecordResp.deleteConsumptionCardRecord();
			return true;
		} else if (operation.equals("loadConsumptionCardRecord")) {
			consumptionCardRecordResp.loadConsumptionCardRecord();
			return true;
		} else if (operation.equals("getEnableCardTypeInDB")) {
			// getEnableCardTypeInDB goes to the record handler, while getAllEnableCardType above
			// goes to the card handler.
			consumptionCardRecordResp.getEnableCardTypeInDB();
			return true;
		} else {
			// This branch is reached only after every literal above has failed to match. The
			// exception is thrown and caught at once just to print a trace carrying the name, so
			// the caller sees only the false result.
			try {
				throw new Exception(String.valueOf("没有找到" + operation + "这个方法！！"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}
}
