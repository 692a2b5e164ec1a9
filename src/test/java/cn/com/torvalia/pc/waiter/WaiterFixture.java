package cn.com.torvalia.pc.waiter;

import static org.junit.Assert.assertEquals;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.barCode.BarcodeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Test data made through the server's own requests (property: floor, room, desks; dish manager: a dish
 * with a two-item attribute and a taste), and the waiter's requests as the waiter screens send them.
 * Shared by the waiter and kitchen tests; names carry a counter so repeated calls do not collide.
 */
public final class WaiterFixture {

	public static final WaiterComm waiter = WaiterComm.getInstance();
	/** The dish every test orders: 测试份量 大 (30.0) or 小 (20.0), 1000 of each; taste 测试辣度 微辣/特辣. */
	public static final String DISH = "测试宫保鸡丁";
	private static int counter;
	private static Layout floor;

	private WaiterFixture() {
	}

	/** Starts the server once and makes the floor and the dish (once per JVM). */
	public static synchronized void start() throws Exception {
		InProcessServer.start();
		if (floor != null) {
			return;
		}
		floor = layout(FieldConstant.LAYOUT_TYPE_FLOOR, "测试一楼");
		DishComm dish = DishComm.getInstance();
		SubCategory sub = new SubCategory();
		sub.setSubCategorySN(1);
		sub.setName("测试热菜");
		sub.setType(FieldConstant.SUBCATEGORY_TYPE_DISH);
		sub.setStatus(FieldConstant.SUBCATEGORY_STATUS_CAN_SELL);
		sub.setImages(new ArrayList<Image>());
		DishDataType d = new DishDataType();
		d.setSubCategory(sub);
		assertEquals("success", dish.handleDataType("addDishSubCategory", d).getMark());
		Attribute attr = new Attribute();
		attr.setTitle("测试份量");
		attr.setStatus(1);
		attr.setAttrItems(Arrays.asList(attrItem(1, "大"), attrItem(2, "小")));
		d = new DishDataType();
		d.setAttribute(attr);
		assertEquals("success", dish.handleDataType("addAttribute", d).getMark());
		Taste taste = new Taste();
		taste.setTitle("测试辣度");
		taste.setStatus(1);
		taste.setTasteItems(Arrays.asList(tasteItem(1, "微辣"), tasteItem(2, "特辣")));
		d = new DishDataType();
		d.setTaste(taste);
		assertEquals("success", dish.handleDataType("addTaste", d).getMark());

		DishDataType options = dish.getDataByComm("getOptionForDish", false);
		Dish newDish = new Dish();
		newDish.setDishSN(1);
		newDish.setName(DISH);
		newDish.setNumber("GB1");
		newDish.setStatus(FieldConstant.DISH_STATUS_CAN_SELL);
		for (SubCategory s : options.getSubCategorys()) {
			if (s.getName().equals("测试热菜")) {
				newDish.setSubCategoryID(s.getSubCategoryID());
			}
		}
		for (Taste t : options.getTastes()) {
			if (t.getTitle().equals("测试辣度")) {
				newDish.setTastes(Collections.singletonList(t));
			}
		}
		newDish.setAttr1Title("测试份量");
		newDish.setAttr2Title("无");
		List<Dish2Attribute> d2as = new ArrayList<Dish2Attribute>();
		for (AttributeItem item : options.getAttributeItems()) {
			if (!item.getAttribute().getTitle().equals("测试份量")) {
				continue;
			}
			Dish2Attribute d2a = new Dish2Attribute();
			d2a.setAttributeItem1ID(item.getAttributeItemID());
			d2a.setAttributeItem2ID("none");
			d2a.setPrice(item.getName().equals("大") ? 30f : 20f);
			d2a.setStorage(1000);
			d2a.setSync("N");
			d2as.add(d2a);
		}
		newDish.setDish2Attributes(d2as);
		newDish.setImages(new ArrayList<Image>());
		newDish.setSync("N");
		d = new DishDataType();
		d.setOperator("测试经理");
		d.setDish(newDish);
		assertEquals("success", dish.handleDataType("addDish", d).getMark());
	}

	private static AttributeItem attrItem(int sn, String name) {
		AttributeItem item = new AttributeItem();
		item.setAttributeItemSN(sn);
		item.setName(name);
		return item;
	}

	private static TasteItem tasteItem(int sn, String name) {
		TasteItem item = new TasteItem();
		item.setTasteItemSN(sn);
		item.setName(name);
		return item;
	}

	/** A floor (type 1) or room (type 2) added as FloorDialog/RoomDialog add it, read back from the waiter's list. */
	public static Layout layout(int type, String name) {
		Layout layout = new Layout();
		layout.setLayoutSN(++counter);
		layout.setLayoutType(type);
		layout.setRoomQuantity(0);
		layout.setDeskQuantity(0);
		if (type == FieldConstant.LAYOUT_TYPE_FLOOR) {
			layout.setFloor(name);
		} else {
			layout.setName(name);
			layout.setFloor(floor.getFloor());
		}
		layout.setImages(new ArrayList<Image>());
		layout.setSync("N");
		PropertyDataType p = new PropertyDataType();
		p.setLayout(layout);
		assertEquals("success", PropertyComm.getInstance().handleDataType("addLayout", p).getMark());
		for (Layout l : waiter.getDataByComm("getAllFloorNRoom", false).getLayouts()) {
			if (name.equals(type == FieldConstant.LAYOUT_TYPE_FLOOR ? l.getFloor() : l.getName())) {
				return l;
			}
		}
		throw new AssertionError(name + " is not among the floors and rooms");
	}

	/** A new idle desk on the test floor. */
	public static Desk desk() {
		return desk(floor);
	}

	/** A new idle desk in the layout, added as DeskDialog adds it and read back as TurnTableDialog lists desks. */
	public static Desk desk(Layout layout) {
		Desk desk = new Desk();
		desk.setDeskSN(++counter);
		desk.setNumber("WT" + counter);
		desk.setLayoutID(layout.getLayoutID());
		desk.setLayout(layout);
		desk.setStatus(FieldConstant.DESK_STATUS_IDLE);
		desk.setShape(1);
		desk.setTotal(4);
		desk.setSync("N");
		PropertyDataType p = new PropertyDataType();
		p.setDesk(desk);
		assertEquals("success", PropertyComm.getInstance().handleDataType("addDesk", p).getMark());
		return find(waiter.handleData("getDeskByLayout", layout, false).getDesks(), desk.getNumber());
	}

	/** The desk with the number in the list, or null. */
	public static Desk find(List<Desk> desks, String number) {
		for (Desk d : desks) {
			if (number.equals(d.getNumber())) {
				return d;
			}
		}
		return null;
	}

	/** WaiterOrder's add button (WaiterDataLoader.addOrderToDesk): the server's reply. */
	public static WaiterDataType open(Desk desk) {
		return waiter.handleData("addOrder", desk, false);
	}

	/** A request of a WaiterDataLoader list (LoaderRunnable: page 1, the list's condition). */
	public static WaiterDataType list(String operation, String conStr, List<String> conStrList) {
		WaiterDataType request = new WaiterDataType();
		request.setCurrentPageNo(1);
		request.setPageSize(100);
		Condition condition = new Condition();
		condition.setConStr(conStr);
		condition.setConStrList(conStrList);
		request.setCondition(condition);
		return waiter.doGetData(operation, request, false, null);
	}

	/** The desk's orders of today as WaiterOrder lists them. */
	public static List<Order> orders(Desk desk) {
		return list("getPagedOrderByDesk", GsonUtil.setObject2Gson(desk), null).getOrders();
	}

	/** The order's dishes as WaiterOrderDetail lists them. */
	public static List<OrderDetail> details(Order order) {
		return list("getPagedOrderDetailByOrder", GsonUtil.setObject2Gson(order), null).getOrderDetails();
	}

	/** The test dish as WaiterDish lists it for the order. */
	public static Dish dish(Order order) {
		for (Dish d : list("getDishSortedBySnForWaiter", null,
				Collections.singletonList(GsonUtil.setObject2Gson(order))).getDishs()) {
			if (DISH.equals(d.getName())) {
				return d;
			}
		}
		throw new AssertionError(DISH + " is not in the waiter's dish list");
	}

	/** The dish's size with the attribute item of that name. */
	public static Dish2Attribute size(Dish dish, String name) {
		for (Dish2Attribute d2a : dish.getDish2Attributes()) {
			if (name.equals(d2a.getAttributeItem1().getName())) {
				return d2a;
			}
		}
		throw new AssertionError(name + " is not a size of " + dish.getName());
	}

	/** WaiterDishDialog's confirm: the dish in the size, with the taste item, number times. */
	public static String order(Order order, String size, String tasteItem, int number) {
		Dish dish = dish(order);
		Dish2Attribute d2a = size(dish, size);
		OrderDetail od = new OrderDetail();
		od.setBarcode(BarcodeUtils.createBarcode());
		od.setAttribute1(d2a.getAttributeItem1().getAttribute().getTitle() + "-" + d2a.getAttributeItem1().getName());
		od.setAttribute2("无");
		od.setPrice(d2a.getPrice());
		od.setNumber(number);
		od.setDiscount(dish.getDiscount() != null ? dish.getDiscount().getDiscount() : 100);
		od.setDishName(dish.getName());
		od.setDishTaste(dish.getTastes().get(0).getTitle() + "-" + tasteItem);
		od.setStatus(FieldConstant.ORDERDETAIL_STATUS_PLACE);
		od.setOrderPlacerClient(ClientManager.getClientData());
		od.setOrderPlacer("测试服务员");
		od.setUrge(0);
		od.setSync("N");
		od.setOrder(order);
		WaiterDataType request = new WaiterDataType();
		request.setOrderDetail(od);
		request.setDish2Attribute(d2a);
		request.setDiscount(dish.getDiscount());
		return waiter.handleDataType("addOrderDetail", request).getMark();
	}

	/** A new desk with an open order holding one dish; returns that order as WaiterOrder lists it. */
	public static Order orderWithDish(String size, int number) {
		Desk desk = desk();
		assertEquals("success", open(desk).getMark());
		Order order = orders(desk).get(0);
		assertEquals("success", order(order, size, "微辣", number));
		return orders(desk).get(0);
	}
}
