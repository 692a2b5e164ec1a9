package cn.com.torvalia.pc.propertyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.GsonUtil;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Property (floors, rooms, desks, kitchens, restaurant, backup) through PropertyComm, with the records its
 * dialogs build, against the in-process server; what a request changed is read back through the lists the
 * screens load. Every test names its own floors, rooms, desks and kitchens.
 */
public class PropertyManagerTest {

	private static final PropertyComm comm = PropertyComm.getInstance();

	@BeforeClass
	public static void startServer() throws Exception {
		InProcessServer.start();
		// The restaurant row is written by the server's first announcement (NetworkBroadcast), off in tests.
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			InProcessServer.call("announce", socket.getLocalPort());
		}
	}

	private static PropertyDataType send(String operation, PropertyDataType request) {
		PropertyDataType reply = comm.handleDataType(operation, request);
		assertNotNull(operation + " got no reply", reply);
		return reply;
	}

	private static PropertyDataType layoutRequest(Integer type, String floor, String room) {
		Layout layout = new Layout();
		layout.setLayoutSN(1);
		layout.setLayoutType(type);
		layout.setRoomQuantity(0);
		layout.setDeskQuantity(0);
		layout.setFloor(floor);
		layout.setName(room);
		layout.setDescription("");
		layout.setSync("N");
		layout.setImages(new ArrayList<Image>());
		PropertyDataType request = new PropertyDataType();
		request.setLayout(layout);
		return request;
	}

	/** The floor (room == null) or room as the floor and room lists show it, null when not listed. */
	private static Layout listed(String floor, String room) {
		List<Layout> list = comm.getDataByComm(room == null ? "getPagedFloor" : "getPagedRoom", 1, 100, false, null).getLayouts();
		for (Layout l : list) {
			if (floor.equals(l.getFloor()) && (room == null || room.equals(l.getName()))) {
				return l;
			}
		}
		return null;
	}

	private static Layout layout(Integer type, String floor, String room) {
		assertEquals("success", send("addLayout", layoutRequest(type, floor, room)).getMark());
		return listed(floor, room);
	}

	private static PropertyDataType deskRequest(String number, Layout layout) {
		Desk desk = new Desk();
		desk.setDeskSN(1);
		desk.setNumber(number);
		desk.setLayoutID(layout.getLayoutID());
		desk.setLayout(layout);
		desk.setStatus(1);
		desk.setShape(1);
		desk.setTotal(4);
		desk.setDetail("");
		desk.setSync("N");
		PropertyDataType request = new PropertyDataType();
		request.setDesk(desk);
		return request;
	}

	/** The desks DeskList shows for a floor or room ("category" sort). */
	private static List<Desk> desksOf(Layout layout) {
		Condition condition = new Condition();
		condition.setConStr(GsonUtil.setObject2Gson(layout));
		PropertyDataType request = new PropertyDataType();
		request.setCurrentPageNo(1);
		request.setPageSize(100);
		request.setCondition(condition);
		return send("getDeskByLayout", request).getDesks();
	}

	private static PropertyDataType kitchenRequest(String name) {
		Kitchen k = new Kitchen();
		k.setKitchenSN(1);
		k.setName(name);
		k.setDetail("");
		k.setSync("N");
		k.setImages(new ArrayList<Image>());
		PropertyDataType request = new PropertyDataType();
		request.setKitchen(k);
		return request;
	}

	private static Kitchen kitchen(String name) {
		for (Kitchen k : comm.getDataByComm("getPagedKitchenSortedBySn", 1, 100, false, null).getKitchens()) {
			if (name.equals(k.getName())) {
				return k;
			}
		}
		return null;
	}

	// ---- floors, rooms ----

	/** A floor is listed once added; the same floor again is "repeat"; a floor with a room is not deleted, an empty one is. */
	@Test
	public void floorRefusesDuplicateAndIsKeptWhileItHasARoom() {
		Layout floor = layout(FieldConstant.LAYOUT_TYPE_FLOOR, "测二楼", null);
		assertEquals(0, floor.getDeskQuantity().intValue());
		assertEquals("repeat", send("addLayout", layoutRequest(FieldConstant.LAYOUT_TYPE_FLOOR, "测二楼", null)).getMark());

		layout(FieldConstant.LAYOUT_TYPE_ROOM, "测二楼", "测牡丹厅");
		PropertyDataType delete = new PropertyDataType();
		delete.setLayout(floor);
		assertTrue(send("deleteLayout", delete).isFloorUsed());
		assertNotNull(listed("测二楼", null));
		delete.setLayout(layout(FieldConstant.LAYOUT_TYPE_FLOOR, "测三楼", null));
		assertEquals("success", send("deleteLayout", delete).getMark());
		assertNull(listed("测三楼", null));
	}

	/** A room counts on its floor's list line; a room name taken is "repeat"; a room with a desk is not deleted, an empty one is and leaves the count. */
	@Test
	public void roomIsCountedOnItsFloorRefusesDuplicateAndIsKeptWhileItHasADesk() {
		layout(FieldConstant.LAYOUT_TYPE_FLOOR, "测四楼", null);
		Layout room = layout(FieldConstant.LAYOUT_TYPE_ROOM, "测四楼", "测兰亭");
		assertEquals(1, listed("测四楼", null).getRoomQuantity().intValue());
		assertEquals("repeat", send("addLayout", layoutRequest(FieldConstant.LAYOUT_TYPE_ROOM, "测四楼", "测兰亭")).getMark());

		assertEquals("success", send("addDesk", deskRequest("测兰亭1", room)).getMark());
		PropertyDataType delete = new PropertyDataType();
		delete.setLayout(room);
		assertTrue(send("deleteLayout", delete).isRoomUsed());
		delete.setLayout(layout(FieldConstant.LAYOUT_TYPE_ROOM, "测四楼", "测竹苑"));
		assertEquals(2, listed("测四楼", null).getRoomQuantity().intValue());
		assertEquals("success", send("deleteLayout", delete).getMark());
		assertNull(listed("测四楼", "测竹苑"));
		assertEquals(1, listed("测四楼", null).getRoomQuantity().intValue());
	}

	// ---- desks ----

	/**
	 * A desk in a room is listed there and counted on the room's and the floor's lines; a desk number
	 * taken is "repeat"; deleted, it leaves the list and the counts.
	 */
	@Test
	public void deskIsListedAndCountedOnItsRoomAndFloorAndRefusesADuplicateNumber() {
		layout(FieldConstant.LAYOUT_TYPE_FLOOR, "测五楼", null);
		Layout room = layout(FieldConstant.LAYOUT_TYPE_ROOM, "测五楼", "测梅园");
		assertEquals("success", send("addDesk", deskRequest("测梅园1", room)).getMark());
		List<Desk> desks = desksOf(room);
		assertEquals(1, desks.size());
		assertEquals("测梅园1", desks.get(0).getNumber());
		assertEquals(1, listed("测五楼", "测梅园").getDeskQuantity().intValue());
		assertEquals(1, listed("测五楼", null).getDeskQuantity().intValue());
		assertEquals("repeat", send("addDesk", deskRequest("测梅园1", room)).getMark());

		PropertyDataType delete = new PropertyDataType();
		delete.setDesk(desks.get(0));
		assertEquals("success", send("deleteDesk", delete).getMark());
		assertEquals(0, desksOf(room).size());
		assertEquals(0, listed("测五楼", "测梅园").getDeskQuantity().intValue());
		assertEquals(0, listed("测五楼", null).getDeskQuantity().intValue());
	}

	/**
	 * A desk added in a room counts on its floor's line as FloorList's MsgMonitor reloads it on the "floor"
	 * message: the cached page "1" in the list's "sn" sort, read without a recount.
	 */
	@Test
	public void deskAddedInARoomCountsOnTheFloorListReloadedByItsMessage() {
		layout(FieldConstant.LAYOUT_TYPE_FLOOR, "测六楼", null);
		Layout room = layout(FieldConstant.LAYOUT_TYPE_ROOM, "测六楼", "测荷苑");
		assertEquals("success", send("addDesk", deskRequest("测荷苑1", room)).getMark());
		PropertyDataType request = new PropertyDataType();
		request.setPageNumList(Collections.singletonList("1"));
		request.setPageSize(100);
		request.setCurrentSort("sn");
		Layout floor = null;
		for (Layout l : comm.doGetData("getCachedFloor", false, request).getCachedFloor().get("1")) {
			floor = "测六楼".equals(l.getFloor()) ? l : floor;
		}
		assertEquals(1, floor.getDeskQuantity().intValue());
	}

	// ---- kitchens ----

	/** A kitchen is listed once added; the same name again is "repeat"; one a dish is made in is not deleted, a free one is. */
	@Test
	public void kitchenRefusesDuplicateAndIsKeptWhileADishUsesIt() {
		assertEquals("success", send("addKitchen", kitchenRequest("测面点间")).getMark());
		Kitchen pastry = kitchen("测面点间");
		assertNotNull(pastry);
		assertEquals("repeat", send("addKitchen", kitchenRequest("测面点间")).getMark());

		DishComm dishes = DishComm.getInstance();
		Unit unit = new Unit();
		unit.setUnitSN(1);
		unit.setName("测笼");
		unit.setSync("N");
		DishDataType request = new DishDataType();
		request.setUnit(unit);
		assertEquals("success", dishes.handleDataType("addUnit", request).getMark());
		SubCategory sub = new SubCategory();
		sub.setName("测点心");
		sub.setType(FieldConstant.SUBCATEGORY_TYPE_DISH);
		sub.setStatus(FieldConstant.SUBCATEGORY_STATUS_CAN_SELL);
		sub.setImages(new ArrayList<Image>());
		request = new DishDataType();
		request.setSubCategory(sub);
		assertEquals("success", dishes.handleDataType("addDishSubCategory", request).getMark());
		DishDataType options = dishes.getDataByComm("getOptionForDish", false);
		Dish dish = new Dish();
		dish.setName("测虾饺");
		dish.setStatus(FieldConstant.DISH_STATUS_CAN_SELL);
		dish.setAttr1Title("默认");
		dish.setAttr2Title("无");
		dish.setUnitID(options.getUnits().stream().filter(u -> "测笼".equals(u.getName())).findFirst().get().getUnitID());
		dish.setSubCategoryID(options.getSubCategorys().stream().filter(s -> "测点心".equals(s.getName())).findFirst().get().getSubCategoryID());
		dish.setKitchenID(pastry.getKitchenID());
		dish.setTastes(new ArrayList<Taste>());
		dish.setImages(new ArrayList<Image>());
		request = new DishDataType();
		request.setDish(dish);
		assertEquals("success", dishes.handleDataType("addDish", request).getMark());

		PropertyDataType delete = new PropertyDataType();
		delete.setKitchen(pastry);
		assertEquals("is_using", send("deleteKitchen", delete).getMark());
		assertEquals("success", send("addKitchen", kitchenRequest("测烧腊间")).getMark());
		delete.setKitchen(kitchen("测烧腊间"));
		assertEquals("success", send("deleteKitchen", delete).getMark());
		assertNull(kitchen("测烧腊间"));
	}

	// ---- restaurant ----

	/**
	 * RestaurantDialog's save stores the restaurant's details and the broadcast switch, and the restaurant
	 * list reads both back (the switch is written to the startup settings, put back afterwards; switching it
	 * on would broadcast beyond this machine).
	 */
	@Test
	public void restaurantDetailsAndBroadcastOffAreStoredAndReadBack() throws Exception {
		Path startup = Paths.get(FileUtil.getProjectPath(), "xml", "applicationContext-Startup.xml");
		byte[] saved = Files.readAllBytes(startup);
		try {
			Restaurant restaurant = comm.getDataByComm("getAllRestaurant", false).getRestaurants().get(0);
			assertTrue(restaurant.isBroadcast());
			PropertyDataType request = new PropertyDataType();
			request.setBackupRestaurant(restaurant);
			restaurant.setTel("020-12345678");
			restaurant.setAddress("中山路1号");
			restaurant.setSync("N");
			restaurant.setBroadcast(false);
			restaurant.setGreatImages(new ArrayList<Image>());
			request.setRestaurant(restaurant);
			request.setImages(new ArrayList<Image>());
			request.setDeleteImgPaths(new ArrayList<String>());
			assertEquals("success", send("updateRestaurant", request).getMark());

			Restaurant stored = comm.getDataByComm("getAllRestaurant", false).getRestaurants().get(0);
			assertEquals("020-12345678", stored.getTel());
			assertEquals("中山路1号", stored.getAddress());
			assertFalse(stored.isBroadcast());
			assertEquals(FieldConstant.RESTAURANT_DATA_NORMAL, stored.getDataStatus());
		} finally {
			Files.write(startup, saved);
		}
	}

	// ---- backup and restore ----

	/** A backup is written where the reply says; restoring it takes back a kitchen added after it. */
	@Test
	public void restoreTakesTheDatabaseBackToTheBackup() throws Exception {
		PropertyDataType backup = comm.doGetData("backupDatabase", false, new PropertyDataType());
		assertEquals("success", backup.getMark());
		File file = new File(backup.getBackupPath());
		try {
			assertTrue(file.isFile());
			assertEquals("success", send("addKitchen", kitchenRequest("测备份后出品")).getMark());
			assertNotNull(kitchen("测备份后出品"));
			assertEquals("success", comm.doGetData("restoreDatabase", false, new PropertyDataType()).getMark());
			assertNull(kitchen("测备份后出品"));
		} finally {
			file.delete();
			file.getParentFile().delete();
		}
	}
}
