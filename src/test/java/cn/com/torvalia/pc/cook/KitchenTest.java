package cn.com.torvalia.pc.cook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.cook.kitchen.KitchenComm;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Cook;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.dataType.KitchenDataType;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.waiter.WaiterFixture;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The kitchen's job through KitchenComm to the in-process server, as OrderDetailList loads the dishes of
 * the signed-in admin and takes, then finishes, the one clicked or scanned. The dishes are ordered by the
 * waiter's requests.
 */
public class KitchenTest {

	private static final KitchenComm kitchen = KitchenComm.getInstance();
	private static String admin;

	@BeforeClass
	public static void startServer() throws Exception {
		WaiterFixture.start();
		Employee employee = new Employee();
		employee.setLoginName("admin");
		employee.setName("admin");
		admin = GsonUtil.setObject2Gson(employee);
	}

	/** A KitchenDataLoader list of page 1 with OrderDetailList's condition. */
	private static List<OrderDetail> list(String operation, Condition condition) {
		KitchenDataType request = new KitchenDataType();
		request.setCurrentPageNo(1);
		request.setPageSize(1000);
		request.setCondition(condition);
		return kitchen.doGetData(operation, request, false, null).getOrderDetails();
	}

	private static OrderDetail find(String operation, String orderDetailID) {
		Condition condition = new Condition();
		condition.setConStr(admin);
		for (OrderDetail od : list(operation, condition)) {
			if (od.getOrderDetailID().equals(orderDetailID)) {
				return od;
			}
		}
		return null;
	}

	/** OrderDetailList.handleOrderDetail for a dish as listed: placed is taken, taken (on this client) is finished. */
	private static String click(OrderDetail od) {
		boolean take = od.getStatus().intValue() == FieldConstant.ORDERDETAIL_STATUS_PLACE.intValue();
		Client client = ClientManager.getClientData();
		if (!take && !od.getKitchenClient().getMAC().equals(client.getMAC())) {
			return "not the client that took it";
		}
		od.setKitchenClient(client);
		od.setStatus(take ? FieldConstant.ORDERDETAIL_STATUS_GET : FieldConstant.ORDERDETAIL_STATUS_FINISH);
		Cook cook = new Cook();
		cook.setOrderDetailID(od.getOrderDetailID());
		cook.setMovement(take ? FieldConstant.COOK_MOVEMENT_GET : FieldConstant.COOK_MOVEMENT_FINISH);
		cook.setCooker("测试厨师");
		od.setCook(cook);
		return kitchen.handleData("updateOrderDetail", od, false).getMark();
	}

	/**
	 * By click: a new dish is among the unfinished ones with its desk; a click takes it (recorded with this
	 * client and the cook), a second click on the reloaded row finishes it, and it moves to the finished list,
	 * which the waiter's order view shows too.
	 */
	@Test
	public void aDishIsTakenThenFinishedByClicks() {
		Order order = WaiterFixture.orderWithDish("大", 1);
		String id = WaiterFixture.details(order).get(0).getOrderDetailID();
		OrderDetail od = find("getPagedUnfinishedOrderDetail", id);
		assertEquals(FieldConstant.ORDERDETAIL_STATUS_PLACE, od.getStatus());
		assertEquals(order.getDeskNumber(), kitchen.handleData("getDeskNumByOrderDetail", od, false).getDeskNumber());

		assertEquals("success", click(od));
		od = find("getPagedUnfinishedOrderDetail", id);
		assertEquals(FieldConstant.ORDERDETAIL_STATUS_GET, od.getStatus());
		assertEquals(FieldConstant.COOK_MOVEMENT_GET, od.getCook().getMovement());
		assertEquals("测试厨师", od.getCook().getCooker());

		assertEquals("success", click(od));
		assertNull(find("getPagedUnfinishedOrderDetail", id));
		od = find("getPagedFinishedOrderDetail", id);
		assertEquals(FieldConstant.ORDERDETAIL_STATUS_FINISH, od.getStatus());
		assertNotNull(od.getCookTime());
		List<OrderDetail> waiterView = WaiterFixture.list("getPagedFinishedOrderDetailByOrder",
				GsonUtil.setObject2Gson(order), null).getOrderDetails();
		assertEquals(id, waiterView.get(0).getOrderDetailID());
	}

	/** By barcode: the scanned code (OrderDetailList's barcode condition: employee, code) finds just its dish, which a scan then takes. */
	@Test
	public void aScannedBarcodeFindsItsDish() {
		WaiterFixture.orderWithDish("小", 1);
		Order order = WaiterFixture.orderWithDish("小", 1);
		OrderDetail ordered = WaiterFixture.details(order).get(0);
		Condition condition = new Condition();
		condition.setConStrList(Arrays.asList(admin, ordered.getBarcode()));
		List<OrderDetail> scanned = list("getPagedOrderDetailByBarcode", condition);
		assertEquals(1, scanned.size());
		assertEquals(ordered.getOrderDetailID(), scanned.get(0).getOrderDetailID());
		assertEquals("success", click(scanned.get(0)));
		assertEquals(FieldConstant.ORDERDETAIL_STATUS_GET, list("getPagedOrderDetailByBarcode", condition).get(0).getStatus());
	}
}
