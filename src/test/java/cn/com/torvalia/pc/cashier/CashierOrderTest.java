package cn.com.torvalia.pc.cashier;

import static cn.com.torvalia.pc.cashier.CashierFixture.atCashier;
import static cn.com.torvalia.pc.cashier.CashierFixture.cashier;
import static cn.com.torvalia.pc.cashier.CashierFixture.level;
import static cn.com.torvalia.pc.cashier.CashierFixture.listed;
import static cn.com.torvalia.pc.cashier.CashierFixture.mark;
import static cn.com.torvalia.pc.cashier.CashierFixture.member;
import static cn.com.torvalia.pc.cashier.CashierFixture.page;
import static cn.com.torvalia.pc.cashier.CashierFixture.pay;
import static cn.com.torvalia.pc.cashier.CashierFixture.payOrder;
import static cn.com.torvalia.pc.cashier.CashierFixture.stored;
import static cn.com.torvalia.pc.cashier.CashierFixture.topUp;
import static cn.com.torvalia.pc.cashier.CashierFixture.unique;
import static cn.com.torvalia.pc.waiter.WaiterFixture.DISH;
import static cn.com.torvalia.pc.waiter.WaiterFixture.orderWithDish;
import static cn.com.torvalia.pc.waiter.WaiterFixture.size;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.barCode.BarcodeUtils;
import cn.com.torvalia.pc.waiter.WaiterComm;
import cn.com.torvalia.pc.waiter.WaiterFixture;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.BeanUtils;

/**
 * The cashier's order jobs (list, checkout, dishes, member) through CashierComm to the in-process server, with
 * the requests the cashier screens build (CashierOrder, PayRecordList and the pay dialogs, CashierDishDialog,
 * CashierOrderDetailDialog, order/CashierMemberDialog). Orders are left by the waiter's requests
 * (WaiterFixture); every test works on desks, orders and members of its own.
 */
public class CashierOrderTest {

	@BeforeClass
	public static void startServer() throws Exception {
		CashierFixture.start();
	}

	/** PayRecordList's page: the order's payments, with the order counted (realGot = their sum). */
	private static CashierDataType payments(Order order) {
		return page("getPagedPayRecordByOrder", GsonUtil.setObject2Gson(order), null);
	}

	private static String deleteOrder(Order order) {
		CashierDataType request = new CashierDataType();
		request.setOperator("收银员");
		request.setOrder(order);
		return mark("deleteOrder", request);
	}

	/** order/CashierMemberDialog's confirm: people, the member of the level and the level's discount (or 100). */
	private static String setMember(Order order, MemberLevel level, Member member, int people) {
		CashierDataType request = new CashierDataType();
		Order backup = new Order();
		BeanUtils.copyProperties(order, backup);
		request.setBackupOrder(backup);
		order.setPeople(people);
		order.setMemberLevelName(level.getName());
		order.setMemberName(member.getName());
		order.setMemberNumber(member.getMemberNumber());
		order.setDiscount(level.getDiscount() != null ? level.getDiscount().getDiscount() : 100);
		order.setDonD(level.getDiscount() != null ? level.getDiscount().getDonD() : FieldConstant.DISCOUNT_DOND);
		request.setOrder(order);
		return mark("updateOrder", request);
	}

	/** The same dialog's delete button. */
	private static String reset(Order order) {
		CashierDataType request = new CashierDataType();
		request.setOrder(order);
		return mark("resetOrderDiscount", request);
	}

	/**
	 * An order being served is listed among all and the ordering orders only; the print button loads it
	 * with its dish (CashierDataLoader asks through WaiterComm); deleted, it leaves the list, and a second
	 * delete is refused.
	 */
	@Test
	public void ordersAreListedByStatusLoadedForPrintingAndDeletedOnce() {
		Order order = atCashier(orderWithDish("大", 2));
		String id = order.getOrderID();
		assertEquals(60f, order.getSummaryAfterDiscount(), 0.001f);
		assertNotNull(listed("getPagedOrderingOrder", id));
		assertNull(listed("getPagedFoundingOrder", id));
		assertNull(listed("getPagedCheckoutOrder", id));

		WaiterDataType printed = WaiterComm.getInstance().handleData("loadOrderWithOrderDetail", order, false);
		assertEquals("success", printed.getMark());
		assertEquals(DISH, printed.getOrder().getOrderDetails().get(0).getDishName());

		assertEquals("success", deleteOrder(order));
		assertNull(listed("getPagedOrderForCashier", id));
		assertEquals("order_status_deleted", deleteOrder(order));
	}

	/**
	 * No checkout without a payment; cash, coupon and group-buy payments (a way of payment once only,
	 * again after its record is deleted) sum as the order's takings; the checkout lists the order as paid by
	 * the cashier and frees the desk; a paid order takes no payment, checkout or deletion.
	 */
	@Test
	public void paymentsSumAsTheTakingsAndCheckOutTheOrderOnce() {
		Order order = atCashier(orderWithDish("大", 2));
		String id = order.getOrderID();
		assertEquals("no_record", payOrder(order));
		assertEquals("success", pay(order, "现金", 3000, "3000"));
		assertEquals("repeat", pay(order, "现金", 500, "500"));
		assertEquals("success", pay(order, "优惠券", 1000, "Q" + unique()));
		assertEquals("success", pay(order, "团购", 1500, "T" + unique()));
		CashierDataType paid = payments(order);
		assertEquals(3, paid.getPayRecords().size());
		assertEquals(55f, paid.getOrder().getRealGot(), 0.001f);

		PayRecord groupBuy = null;
		for (PayRecord p : paid.getPayRecords()) {
			groupBuy = "团购".equals(p.getIncomeExpendName()) ? p : groupBuy;
		}
		groupBuy.setOrder(order);
		groupBuy.setDeleteOperator("收银员");
		CashierDataType delete = new CashierDataType();
		delete.setPayRecord(groupBuy);
		assertEquals("success", mark("deletePayRecord", delete));
		assertEquals(40f, payments(order).getOrder().getRealGot(), 0.001f);
		assertEquals("success", pay(order, "团购", 2000, "T" + unique()));
		assertEquals(60f, payments(order).getOrder().getRealGot(), 0.001f);

		assertEquals("success", payOrder(order));
		Order checkedOut = listed("getPagedCheckoutOrder", id);
		assertNotNull(checkedOut);
		assertEquals(FieldConstant.ORDER_STATUS_CHECKOUT, checkedOut.getStatus());
		assertEquals("收银员", checkedOut.getCashier());
		assertNull(listed("getPagedOrderingOrder", id));
		List<Desk> idle = WaiterFixture.list("getPagedDeskSortedByIdle", null, null).getDesks();
		assertNotNull(WaiterFixture.find(idle, order.getDeskNumber()));

		assertEquals("order_status_checkout", payOrder(order));
		assertEquals("order_status_checkout", pay(order, "优惠券", 100, "Q" + unique()));
		assertEquals("order_status_checkout", deleteOrder(order));
		assertEquals(60f, payments(order).getOrder().getRealGot(), 0.001f);
	}

	/**
	 * Payment rules: balance and points pay only for an order with a member who has enough of them; the
	 * checkout takes the balance and rewards points (60 yuan at multiple 1), which pay the next order.
	 * Member rule: an order with a balance payment keeps its member.
	 */
	@Test
	public void balanceAndPointsPayOnlyForAMemberWithEnoughOfThem() {
		Order order = atCashier(orderWithDish("大", 2));
		assertEquals("invalid", pay(order, "余额", 1000, "1000"));
		MemberLevel level = level(null);
		Member member = member(level);
		assertEquals("success", setMember(order, level, member, 2));
		order = atCashier(order);
		assertEquals("member_surplus_not_enough", pay(order, "余额", 1000, "1000"));
		assertEquals("member_point_not_enough", pay(order, "积分", 10, "10"));

		topUp(member, 10000);
		assertEquals("success", pay(order, "余额", 6000, "6000"));
		assertEquals("payrecord_surplus", reset(order));
		assertEquals("success", payOrder(order));
		Member paid = stored(member);
		assertEquals(4000, paid.getSurplus().intValue());
		assertEquals(60, paid.getPoints().intValue());

		Order next = atCashier(orderWithDish("小", 1));
		assertEquals("success", setMember(next, level, member, 1));
		next = atCashier(next);
		assertEquals("success", pay(next, "积分", 20, "20"));
		assertEquals("payrecord_point", reset(next));
		assertEquals("success", payOrder(next));
		paid = stored(member);
		assertEquals(60 - 20 + 20, paid.getPoints().intValue());
		assertEquals(4000, paid.getSurplus().intValue());
	}

	/** The test dish as CashierDish lists it for the order (sort "sn"). */
	private static Dish cashierDish(Order order) {
		for (Dish d : page("getDishSortedBySnForCashier", null,
				Collections.singletonList(GsonUtil.setObject2Gson(order))).getDishs()) {
			if (DISH.equals(d.getName())) {
				return d;
			}
		}
		throw new AssertionError(DISH + " is not in the cashier's dish list");
	}

	/** CashierDishDialog's confirm: the dish in the size, number times, served at once. */
	private static CashierDataType addDish(Order order, Dish dish, Dish2Attribute d2a, int number) {
		OrderDetail od = new OrderDetail();
		od.setBarcode(BarcodeUtils.createBarcode());
		od.setAttribute1(d2a.getAttributeItem1().getAttribute().getTitle() + "-" + d2a.getAttributeItem1().getName());
		od.setAttribute2("无");
		od.setPrice(d2a.getPrice());
		od.setNumber(number);
		od.setDiscount(dish.getDiscount() != null ? dish.getDiscount().getDiscount() : 100);
		od.setDishName(dish.getName());
		od.setDishTaste("");
		od.setStatus(FieldConstant.ORDERDETAIL_STATUS_FINISH);
		od.setOrderPlacerClient(ClientManager.getClientData());
		od.setOrderPlacer("收银员");
		od.setUrge(0);
		od.setSync("N");
		od.setOrder(order);
		CashierDataType request = new CashierDataType();
		request.setOrderDetail(od);
		request.setDish2Attribute(d2a);
		request.setDiscount(dish.getDiscount());
		return cashier.handleDataType("addOrderDetail", request);
	}

	private static List<OrderDetail> details(Order order) {
		return page("getPagedOrderDetailByOrder", GsonUtil.setObject2Gson(order), null).getOrderDetails();
	}

	private static OrderDetail detail(Order order, int status) {
		for (OrderDetail od : details(order)) {
			if (od.getStatus() == status) {
				return od;
			}
		}
		throw new AssertionError("no dish of status " + status);
	}

	private static String editDish(String operation, OrderDetail detail) {
		CashierDataType request = new CashierDataType();
		OrderDetail backup = new OrderDetail();
		BeanUtils.copyProperties(detail, backup);
		request.setBackupOrderDetail(backup);
		request.setOperator("收银员");
		request.setOrderDetail(detail);
		return mark(operation, request);
	}

	/**
	 * A dish the cashier adds is counted in the total and takes its size's stock (not more than there
	 * is); the waiter's dish takes a new taste, the cashier's served one does not; deleting dishes takes them
	 * off the total, and an order without dishes is founding again.
	 */
	@Test
	public void dishesEditedByTheCashierMoveTheTotalAndTheStock() {
		Order order = atCashier(orderWithDish("大", 1));
		Dish dish = cashierDish(order);
		int stock = size(dish, "小").getStorage();
		CashierDataType added = addDish(order, dish, size(dish, "小"), 2);
		assertEquals("success", added.getMark());
		assertEquals(30f + 40f, added.getOrder().getSummaryAfterDiscount(), 0.001f);
		assertEquals(stock - 2, size(cashierDish(order), "小").getStorage().intValue());
		assertEquals("dish_storage_not_enough", addDish(order, dish, size(dish, "小"), stock - 1).getMark());
		assertEquals(stock - 2, size(cashierDish(order), "小").getStorage().intValue());

		OrderDetail waiters = detail(order, FieldConstant.ORDERDETAIL_STATUS_PLACE);
		waiters.setDishTaste("测试辣度-特辣");
		assertEquals("success", editDish("updateOrderDetail", waiters));
		assertEquals("测试辣度-特辣", detail(order, FieldConstant.ORDERDETAIL_STATUS_PLACE).getDishTaste());
		OrderDetail served = detail(order, FieldConstant.ORDERDETAIL_STATUS_FINISH);
		served.setDishTaste("测试辣度-特辣");
		assertEquals("orderDetail_status_finish", editDish("updateOrderDetail", served));

		assertEquals("success", editDish("deleteOrderDetail", waiters));
		assertEquals(40f, atCashier(order).getSummaryAfterDiscount(), 0.001f);
		assertEquals("success", editDish("deleteOrderDetail", served));
		Order empty = listed("getPagedFoundingOrder", order.getOrderID());
		assertNotNull(empty);
		assertEquals(0, empty.getDishNumber().intValue());
		assertEquals(0f, empty.getSummaryAfterDiscount(), 0.001f);
	}

	/**
	 * A member of a level with an 80 % discount recounts the order at 80 % with its people; the reset
	 * puts it back to 100 % without member or people.
	 */
	@Test
	public void aMembersLevelDiscountRecountsTheOrderUntilReset() {
		MemberLevel level = level(80);
		Member member = member(level);
		Order order = atCashier(orderWithDish("大", 2));
		assertEquals("success", setMember(order, level, member, 3));
		Order updated = atCashier(order);
		assertEquals(member.getName(), updated.getMemberName());
		assertEquals(level.getName(), updated.getMemberLevelName());
		assertEquals(3, updated.getPeople().intValue());
		assertEquals(80, updated.getDiscount().intValue());
		assertEquals(48f, updated.getSummaryAfterDiscount(), 0.001f);

		assertEquals("success", reset(updated));
		Order reset = atCashier(order);
		assertEquals("未指定", reset.getMemberName());
		assertNull(reset.getMemberNumber());
		assertNull(reset.getPeople());
		assertEquals(100, reset.getDiscount().intValue());
		assertEquals(60f, reset.getSummaryAfterDiscount(), 0.001f);
	}
}
