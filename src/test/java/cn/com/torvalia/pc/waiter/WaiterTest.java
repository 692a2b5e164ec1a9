package cn.com.torvalia.pc.waiter;

import static cn.com.torvalia.pc.waiter.WaiterFixture.DISH;
import static cn.com.torvalia.pc.waiter.WaiterFixture.desk;
import static cn.com.torvalia.pc.waiter.WaiterFixture.details;
import static cn.com.torvalia.pc.waiter.WaiterFixture.dish;
import static cn.com.torvalia.pc.waiter.WaiterFixture.find;
import static cn.com.torvalia.pc.waiter.WaiterFixture.list;
import static cn.com.torvalia.pc.waiter.WaiterFixture.open;
import static cn.com.torvalia.pc.waiter.WaiterFixture.order;
import static cn.com.torvalia.pc.waiter.WaiterFixture.orderWithDish;
import static cn.com.torvalia.pc.waiter.WaiterFixture.orders;
import static cn.com.torvalia.pc.waiter.WaiterFixture.size;
import static cn.com.torvalia.pc.waiter.WaiterFixture.waiter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.cook.kitchen.KitchenComm;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Cook;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.Phone;
import cn.com.torvalia.pc.modules.dataType.HRDataType;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.ui.customWidgets.listModel.CustomListModel;
import cn.com.torvalia.pc.userManager.humanResource.HRComm;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.waiter.orderDetail.WaiterOrderDetailDataBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.BeanUtils;

/**
 * The waiter's jobs (desks, tables, dishes, members, moving and deleting orders) through WaiterComm to the
 * in-process server, with the data the waiter screens build (WaiterDesk, WaiterOrder, TurnTableDialog,
 * WaiterMemberDialog, WaiterDishDialog, WaiterOrderDetailDialog). Every test works on desks and orders of its own.
 */
public class WaiterTest {

	@BeforeClass
	public static void startServer() throws Exception {
		WaiterFixture.start();
	}

	private static List<Desk> desks(String operation) {
		return list(operation, null, null).getDesks();
	}

	/** WaiterDesk in maintenance mode: a click on the desk as listed. */
	private static String toggleMaintenance(Desk desk) {
		WaiterDataType request = new WaiterDataType();
		request.setDesk(desk);
		return waiter.doGetData("updateDeskStatus", false, request).getMark();
	}

	private static WaiterDataType orderRequest(Order order) {
		WaiterDataType request = new WaiterDataType();
		request.setOrder(order);
		request.setOperator("测试服务员");
		return request;
	}

	private static WaiterDataType detailRequest(OrderDetail detail) {
		WaiterDataType request = orderRequest(null);
		request.setOrderDetail(detail);
		return request;
	}

	/** Floors and rooms are listed, a room lists its own desks, and a new desk is among the idle ones. */
	@Test
	public void desksAreBrowsedByFloorRoomAndStatus() {
		Layout room = WaiterFixture.layout(FieldConstant.LAYOUT_TYPE_ROOM, "测试包间" + System.nanoTime());
		Desk inRoom = desk(room);
		Desk onFloor = desk();
		List<Desk> roomDesks = list("getPagedDeskByLayoutForWaiter", GsonUtil.setObject2Gson(room), null).getDesks();
		assertNotNull(find(roomDesks, inRoom.getNumber()));
		assertNull(find(roomDesks, onFloor.getNumber()));
		assertNotNull(find(desks("getPagedDeskSortedByIdle"), onFloor.getNumber()));
		assertNull(find(desks("getPagedDeskSortedByUsing"), onFloor.getNumber()));
		assertNotNull(find(desks("getPagedDeskSortedBySnForWaiter"), onFloor.getNumber()));
	}

	/**
	 * A click in maintenance mode puts an idle desk under maintenance (no table can be opened there) and a
	 * second click frees it; a desk with an open order comes back in use, not idle.
	 */
	@Test
	public void maintenanceBlocksOpeningAndEndsInTheDesksRealState() {
		Desk desk = desk();
		assertEquals("success", toggleMaintenance(desk));
		desk = find(desks("getPagedDeskSortedByMaintain"), desk.getNumber());
		assertNotNull(desk);
		assertEquals("is_maintain", open(desk).getMark());
		assertEquals("success", toggleMaintenance(desk));
		desk = find(desks("getPagedDeskSortedByIdle"), desk.getNumber());
		assertNotNull(desk);

		assertEquals("success", open(desk).getMark());
		desk = find(desks("getPagedDeskSortedByUsing"), desk.getNumber());
		assertEquals("success", toggleMaintenance(desk));
		desk = find(desks("getPagedDeskSortedByMaintain"), desk.getNumber());
		assertEquals("success", toggleMaintenance(desk));
		assertNotNull(find(desks("getPagedDeskSortedByUsing"), desk.getNumber()));
	}

	/** Opening a table makes a founding order at 100 % listed under the desk, and the desk in use; an unknown desk is refused. */
	@Test
	public void openingATableMakesAFoundingOrderAndUsesTheDesk() {
		Desk desk = desk();
		WaiterDataType reply = open(desk);
		assertEquals("success", reply.getMark());
		List<Order> orders = orders(desk);
		assertEquals(1, orders.size());
		Order order = orders.get(0);
		assertEquals(reply.getOrder().getOrderID(), order.getOrderID());
		assertEquals(FieldConstant.ORDER_STATUS_FOUNDING, order.getStatus());
		assertEquals(100, order.getDiscount().intValue());
		assertNotNull(find(desks("getPagedDeskSortedByUsing"), desk.getNumber()));

		Desk unknown = new Desk();
		unknown.setNumber("no such desk");
		assertEquals("not_exist", open(unknown).getMark());
	}

	/** A dish in a size with a taste and a quantity is listed on the order, priced, takes the size's stock, and shows as chosen. */
	@Test
	public void orderingADishInASizeWithATasteTakesItsStock() {
		Desk desk = desk();
		assertEquals("success", open(desk).getMark());
		Order order = orders(desk).get(0);
		int bigBefore = size(dish(order), "大").getStorage();
		int smallBefore = size(dish(order), "小").getStorage();
		assertEquals("success", order(order, "大", "特辣", 2));

		List<OrderDetail> details = details(order);
		assertEquals(1, details.size());
		OrderDetail detail = details.get(0);
		assertEquals(DISH, detail.getDishName());
		assertEquals("测试份量-大", detail.getAttribute1());
		assertEquals("测试辣度-特辣", detail.getDishTaste());
		assertEquals(2, detail.getNumber().intValue());
		assertEquals(60f, detail.getPriceAfterDiscount(), 0.001f);
		order = orders(desk).get(0);
		assertEquals(FieldConstant.ORDER_STATUS_ORDERING, order.getStatus());
		assertEquals(60f, order.getSummary(), 0.001f);
		assertEquals(bigBefore - 2, size(dish(order), "大").getStorage().intValue());
		assertEquals(smallBefore, size(dish(order), "小").getStorage().intValue());
		assertTrue(dish(order).isSelected());
	}

	/** Ordering rules: more than the stock, no quantity, or a deleted order is refused and takes no stock. */
	@Test
	public void orderingBeyondStockWithoutQuantityOrOnADeletedOrderIsRefused() {
		Order order = orderWithDish("小", 1);
		int stock = size(dish(order), "小").getStorage();
		assertEquals("dish_storage_not_enough", order(order, "小", "微辣", stock + 1));
		assertEquals("failure", order(order, "小", "微辣", 0));
		assertEquals("success", waiter.handleDataType("deleteOrder", orderRequest(order)).getMark());
		assertEquals("order_status_deleted", order(order, "小", "微辣", 1));
		assertEquals(stock, size(dish(order), "小").getStorage().intValue());
	}

	/** An ordered dish's quantity and taste are changed, then it is cancelled, which leaves the order founding again. */
	@Test
	public void anOrderedDishIsChangedThenCancelled() {
		Order order = orderWithDish("大", 1);
		OrderDetail detail = details(order).get(0);
		WaiterDataType change = detailRequest(detail);
		OrderDetail backup = new OrderDetail();
		BeanUtils.copyProperties(detail, backup);
		change.setBackupOrderDetail(backup);
		detail.setNumber(3);
		detail.setDishTaste("测试辣度-特辣");
		assertEquals("success", waiter.handleDataType("updateOrderDetail", change).getMark());
		detail = details(order).get(0);
		assertEquals(3, detail.getNumber().intValue());
		assertEquals("测试辣度-特辣", detail.getDishTaste());

		assertEquals("success", waiter.handleDataType("deleteOrderDetail", detailRequest(detail)).getMark());
		assertTrue(details(order).isEmpty());
		Order after = orders(deskOf(order)).get(0);
		assertEquals(FieldConstant.ORDER_STATUS_FOUNDING, after.getStatus());
		assertEquals(0, after.getDishNumber().intValue());
	}

	private static Desk deskOf(Order order) {
		return find(desks("getPagedDeskSortedBySnForWaiter"), order.getDeskNumber());
	}

	/**
	 * Once the kitchen has taken a dish (KitchenComm updateOrderDetail as OrderDetailList
	 * sends it), the waiter can neither change nor cancel it, nor move or delete its order.
	 */
	@Test
	public void aDishTheKitchenHasTakenCannotBeChangedCancelledMovedOrDeleted() {
		Order order = orderWithDish("大", 1);
		OrderDetail detail = details(order).get(0);
		OrderDetail taken = details(order).get(0);
		taken.setKitchenClient(ClientManager.getClientData());
		taken.setStatus(FieldConstant.ORDERDETAIL_STATUS_GET);
		Cook cook = new Cook();
		cook.setOrderDetailID(taken.getOrderDetailID());
		cook.setMovement(FieldConstant.COOK_MOVEMENT_GET);
		cook.setCooker("测试厨师");
		taken.setCook(cook);
		assertEquals("success", KitchenComm.getInstance().handleData("updateOrderDetail", taken, false).getMark());

		detail.setNumber(5);
		assertEquals("orderDetail_status_get", waiter.handleDataType("updateOrderDetail", detailRequest(detail)).getMark());
		assertEquals("orderDetail_status_get", waiter.handleDataType("deleteOrderDetail", detailRequest(detail)).getMark());
		WaiterDataType move = orderRequest(order);
		move.setDesk(desk());
		assertEquals("is_using", waiter.handleDataType("turnOrder", move).getMark());
		assertEquals("is_using", waiter.handleDataType("deleteOrder", orderRequest(order)).getMark());
		assertEquals(1, details(order).get(0).getNumber().intValue());
		assertEquals(1, orders(deskOf(order)).size());
	}

	/** A member level with an 80 % discount (HR and finance requests), as the member and discount tests use it. */
	private static MemberLevel memberLevelWithDiscount() {
		String name = "测试金卡" + System.nanoTime();
		MemberLevel level = new MemberLevel();
		level.setMemberLevelSN(1);
		level.setName(name);
		level.setPointMultiple(1f);
		level.setMinConsumption(0);
		level.setAutoUpgrade(FieldConstant.MEMBERLEVEL_AUTOUPGRADE_OFF);
		level.setImages(new ArrayList<Image>());
		HRDataType hr = new HRDataType();
		hr.setMemberLevel(level);
		assertEquals("success", HRComm.getInstance().handleDataType("addMemberLevel", hr).getMark());
		for (MemberLevel l : waiter.getDataByComm("getAllMemberLevel", false).getMemberLevels()) {
			if (name.equals(l.getName())) {
				level = l;
			}
		}
		Discount discount = new Discount();
		discount.setDiscountSN(1);
		discount.setStart(new Date(System.currentTimeMillis() - 86400000L));
		discount.setEnd(new Date(System.currentTimeMillis() + 86400000L));
		discount.setCategoryID("all");
		discount.setSubCategoryID("all");
		discount.setDishID("all");
		discount.setMemberLevelID(level.getMemberLevelID());
		discount.setDonD(FieldConstant.DISCOUNT_DOND);
		discount.setType(FieldConstant.DISCOUNT_TYPE_MEMBERLEVEL);
		discount.setStatus(FieldConstant.DISCOUNT_STATUS_AVAILABLE);
		discount.setDiscount(80);
		discount.setSync("N");
		assertEquals("success", FinanceComm.getInstance().handleData("addDiscount", discount, false).getMark());
		for (MemberLevel l : waiter.getDataByComm("getAllMemberLevelWithDiscount", false).getMemberLevels()) {
			if (name.equals(l.getName())) {
				return l;
			}
		}
		throw new AssertionError(name + " is not listed with its discount");
	}

	/** WaiterMemberDialog (member/) add: a member of the level with a phone. */
	private static String register(MemberLevel level, String name, String number, String phoneNumber) {
		Member member = new Member();
		member.setMemberSN(1);
		member.setName(name);
		member.setMemberNumber(number);
		member.setMemberLevelID(level.getMemberLevelID());
		member.setMemberLevel(level);
		member.setStatus(FieldConstant.MEMBER_STATUS_ENABLE);
		member.setGender(FieldConstant.GENDER_MALE);
		member.setPassword(Check.getMemberPwdMD5(name, phoneNumber.substring(phoneNumber.length() - 4)));
		member.setSync("N");
		member.setImages(new ArrayList<Image>());
		Phone phone = new Phone();
		phone.setName(phoneNumber);
		phone.setPhoneSN(1);
		member.setPhones(Collections.singletonList(phone));
		WaiterDataType request = new WaiterDataType();
		request.setMember(member);
		return waiter.handleDataType("addMember", request).getMark();
	}

	/** A registered member is listed among the enabled members and under its level; a phone or member number already registered is refused. */
	@Test
	public void aRegisteredMemberIsListedUnderItsLevel() {
		MemberLevel level = memberLevelWithDiscount();
		String phone = "139" + (System.nanoTime() % 100000000L);
		assertEquals("success", register(level, "测试会员甲", "M" + phone, phone));
		boolean listed = false;
		for (Member m : waiter.getDataByComm("getPagedEnableMemberSortedBySn", 1, 1000, false, null).getMembers()) {
			listed |= ("M" + phone).equals(m.getMemberNumber());
		}
		assertTrue(listed);
		List<Member> ofLevel = waiter.handleData("getEnableMemberByMemberLevel", level, false).getMembers();
		assertEquals(1, ofLevel.size());
		assertEquals("测试会员甲", ofLevel.get(0).getName());

		assertEquals("PhoneName_repeat", register(level, "测试会员乙", "N" + phone, phone));
		assertEquals("MemberNumber_repeat", register(level, "测试会员乙", "M" + phone, "137" + phone.substring(3)));
	}

	/**
	 * A member added while the waiter's member tab was never shown is in that list's reload, asked as its
	 * MsgMonitor asks on an add message: the cached page "1" with the list's starting sort "".
	 */
	@Test
	public void aMemberListNotShownYetIsReloadedOnAnAdd() {
		String phone = "136" + (System.nanoTime() % 100000000L);
		assertEquals("success", register(memberLevelWithDiscount(), "测试会员丙", "R" + phone, phone));
		WaiterDataType request = new WaiterDataType();
		request.setPageNumList(Collections.singletonList("1"));
		request.setPageSize(1000);
		request.setCurrentSort("");
		request.setCondition(new Condition());
		boolean listed = false;
		for (Member m : waiter.doGetData("getCachedMember", false, request).getCachedMember().get("1")) {
			listed |= ("R" + phone).equals(m.getMemberNumber());
		}
		assertTrue(listed);
	}

	/**
	 * People, a member of a level with an 80 % discount (WaiterMemberDialog 101) recount the order after
	 * discount; deleting them (102) puts it back at 100 %.
	 */
	@Test
	public void peopleAndAMembersDiscountRecountTheOrder() {
		MemberLevel level = memberLevelWithDiscount();
		String phone = "138" + (System.nanoTime() % 100000000L);
		assertEquals("success", register(level, "测试会员丙", "M" + phone, phone));
		Member member = waiter.handleData("getEnableMemberByMemberLevel", level, false).getMembers().get(0);
		Order order = orderWithDish("大", 2);
		assertEquals(60f, order.getSummaryAfterDiscount(), 0.001f);

		WaiterDataType request = new WaiterDataType();
		Order backup = new Order();
		BeanUtils.copyProperties(order, backup);
		request.setBackupOrder(backup);
		order.setPeople(4);
		order.setMemberLevelName(level.getName());
		order.setMemberName(member.getName());
		order.setMemberNumber(member.getMemberNumber());
		order.setDiscount(level.getDiscount().getDiscount());
		order.setDonD(level.getDiscount().getDonD());
		request.setOrder(order);
		assertEquals("success", waiter.handleDataType("updateOrder", request).getMark());
		Order updated = orders(deskOf(order)).get(0);
		assertEquals(4, updated.getPeople().intValue());
		assertEquals("测试会员丙", updated.getMemberName());
		assertEquals(80, updated.getDiscount().intValue());
		assertEquals(48f, updated.getSummaryAfterDiscount(), 0.001f);

		request = new WaiterDataType();
		request.setOrder(updated);
		assertEquals("success", waiter.handleDataType("resetOrderDiscount", request).getMark());
		Order reset = orders(deskOf(order)).get(0);
		assertNull(reset.getPeople());
		assertEquals("未指定", reset.getMemberName());
		assertEquals(60f, reset.getSummaryAfterDiscount(), 0.001f);
	}

	/** TurnTableDialog moves the order: the old desk is idle, the new one in use with the order; a desk under maintenance is refused. */
	@Test
	public void movingAnOrderFreesTheOldDeskAndUsesTheNewOne() {
		Order order = orderWithDish("小", 1);
		Desk from = deskOf(order);
		Desk to = desk();
		WaiterDataType move = orderRequest(order);
		move.setDesk(to);
		assertEquals("success", waiter.handleDataType("turnOrder", move).getMark());
		assertTrue(orders(from).isEmpty());
		assertEquals(order.getOrderID(), orders(to).get(0).getOrderID());
		assertNotNull(find(desks("getPagedDeskSortedByIdle"), from.getNumber()));
		assertNotNull(find(desks("getPagedDeskSortedByUsing"), to.getNumber()));

		Desk maintained = desk();
		assertEquals("success", toggleMaintenance(maintained));
		move = orderRequest(orders(to).get(0));
		move.setDesk(maintained);
		assertEquals("is_maintain", waiter.handleDataType("turnOrder", move).getMark());
		assertEquals(1, orders(to).size());
	}

	/**
	 * The print button loads the order with its dishes; deleting the order takes it and its dishes off the
	 * lists, frees the desk, and a second delete is refused.
	 */
	@Test
	public void anOrderIsLoadedForPrintingThenDeleted() {
		Order order = orderWithDish("大", 1);
		WaiterDataType printed = waiter.handleData("loadOrderWithOrderDetail", order, false);
		assertEquals("success", printed.getMark());
		assertEquals(1, printed.getOrder().getOrderDetails().size());
		assertEquals(DISH, printed.getOrder().getOrderDetails().get(0).getDishName());

		Desk desk = deskOf(order);
		assertEquals("success", waiter.handleDataType("deleteOrder", orderRequest(order)).getMark());
		assertTrue(orders(desk).isEmpty());
		assertTrue(details(order).isEmpty());
		assertNotNull(find(desks("getPagedDeskSortedByIdle"), desk.getNumber()));
		assertEquals("order_status_deleted", waiter.handleDataType("deleteOrder", orderRequest(order)).getMark());
	}

	/** WaiterOrderDetail's grid shows a dish ordered without a unit with its number and price apart. */
	@Test
	public void aDishWithoutAUnitShowsItsNumberAndPriceApart() {
		Order order = orderWithDish("大", 2);
		WaiterOrderDetailDataBinder binder = new WaiterOrderDetailDataBinder();
		binder.setGroupList(new ArrayList<HashMap<String, Object>>());
		binder.setListModel(new CustomListModel());
		binder.bindData(details(order));
		assertEquals("2/60.0元", binder.getGroupList().get(0).get("grid_para2"));
	}
}
