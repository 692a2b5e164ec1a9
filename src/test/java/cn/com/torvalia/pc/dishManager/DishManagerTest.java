/*
 * Drives the dish manager's server requests through DishComm against an in-process server that
 * startServer brings up once, after adding the kitchen that every dish request is bound to.
 * Helpers build each record the way a dialog fills it, send it with send (which fails on a missing
 * reply), then read the result back from the first page of up to 100 rows of the matching sorted
 * list, picked by name with find. The server's data outlives each test, so later reads can see
 * earlier tests' rows. startServer must run before dishRequest, which reads the shared kitchen.
 * The recovery test changes a server-wide setting and puts it back in a finally block.
 */
package cn.com.torvalia.pc.dishManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.waiter.WaiterComm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The dish manager (dishes, subcategories, meal periods, units, tastes, attributes, discounts, deleted order
 * items) through DishComm, with the records its dialogs build, against the in-process server; what a request
 * changed is read back through the lists the screens load.
 * Every test names its own records, so none depends on another's.
 */
public class DishManagerTest {

	/**
	 * The DishComm singleton; every request and list read in this class goes through it.
	 */
	private static final DishComm comm = DishComm.getInstance();
	/**
	 * The kitchen added in startServer as the kitchen list returned it. dishRequest looks it up
	 * again by name among getOptionForDish's kitchens. It stays null if startServer did not find
	 * it.
	 */
	private static Kitchen kitchen;

	/**
	 * Runs once before every test. A failed assertion here stops the whole class before any test
	 * body runs.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		// The port this returns is not used here; the requests go through the Comm singletons.
		InProcessServer.start();
		Kitchen k = new Kitchen();
		k.setKitchenSN(1);
		k.setName("菜式部热菜");
		k.setDetail("");
		k.setSync("N");
		k.setImages(new ArrayList<Image>());
		PropertyDataType request = new PropertyDataType();
		request.setKitchen(k);
		// The add must report "success"; the kitchen is then read back rather than taken from k,
		// so it holds what the server stored.
		assertEquals("success", PropertyComm.getInstance().handleDataType("addKitchen", request).getMark());
		// Only the first 100 kitchens by SN are searched; if the new one is not among them,
		// kitchen is null and every dishRequest fails on it.
		kitchen = find(PropertyComm.getInstance().getDataByComm("getPagedKitchenSortedBySn", 1, 100, false, null).getKitchens(), k.getName());
	}

	// ---- helpers: requests as the dialogs send them, and the lists the screens load ----

	private static DishDataType send(String operation, DishDataType request) {
		// Every dish request goes through here. A null reply fails at once with the operation's
		// name in the message, instead of failing later on a NullPointerException.
		DishDataType reply = comm.handleDataType(operation, request);
		assertNotNull(operation + " got no reply", reply);
		return reply;
	}

	/**
	 * Linear search for the first element whose display name equals name. Tastes and attributes
	 * are matched by title, the other listed types by name. Returns null when nothing matches,
	 * which the tests use to assert that a delete or refused add left no row.
	 */
	private static <T> T find(List<T> list, String name) {
		for (T item : list) {
			// The type checks run in order, and any element that is none of the first six types is
			// cast to Attribute; an element of another type would throw ClassCastException here.
			String n = item instanceof Unit ? ((Unit) item).getName() : item instanceof Kitchen ? ((Kitchen) item).getName()
					: item instanceof SubCategory ? ((SubCategory) item).getName() : item instanceof Dish ? ((Dish) item).getName()
					: item instanceof Category ? ((Category) item).getName() : item instanceof Taste ? ((Taste) item).getTitle()
					: ((Attribute) item).getTitle();
			if (name.equals(n)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Adds a unit with SN 1 and returns it as the unit list shows it. Several tests add units with
	 * SN 1 and each add must succeed, so only a taken name gets "repeat".
	 */
	private static Unit unit(String name) {
		Unit u = new Unit();
		u.setUnitSN(1);
		u.setName(name);
		u.setDetail("");
		u.setSync("N");
		DishDataType request = new DishDataType();
		request.setUnit(u);
		assertEquals("success", send("addUnit", request).getMark());
		return find(comm.getDataByComm("getPagedUnitSortedBySn", 1, 100, false, null).getUnits(), name);
	}

	/**
	 * Builds without sending, so a test can send a duplicate and check for "repeat" rather than
	 * success. With no categories, the subcategory is linked to no meal period.
	 */
	private static DishDataType subCategoryRequest(String name, Integer status, Category... categories) {
		SubCategory s = new SubCategory();
		s.setCategorys(Arrays.asList(categories));
		s.setSubCategorySN(1);
		s.setName(name);
		s.setDetail("");
		s.setType(FieldConstant.SUBCATEGORY_TYPE_DISH);
		s.setSync("N");
		// One image row of the dish-subcategory type, stored under the subcategory directory.
		s.setImages(Collections.singletonList(image(FieldConstant.IMAGE_TYPE_SUBCATEGORY_DISH, Directory.SUBCATEGORY_DISH)));
		s.setStatus(status);
		DishDataType request = new DishDataType();
		request.setSubCategory(s);
		return request;
	}

	/**
	 * Adds the subcategory and reads it back. The copy it returns reflects the list at that
	 * moment, so counts such as its quantity do not change when dishes are added later.
	 */
	private static SubCategory subCategory(String name, Integer status, Category... categories) {
		assertEquals("success", send("addDishSubCategory", subCategoryRequest(name, status, categories)).getMark());
		return find(comm.getDataByComm("getPagedDishSubCategorySortedBySn", 1, 100, false, null).getSubCategorys(), name);
	}

	/**
	 * Adds a meal period from startHour:startMinute to endHour:endMinute and returns it as listed,
	 * so it carries the server's category ID, which the discount test needs.
	 */
	private static Category category(String name, int startHour, int startMinute, int endHour, int endMinute) {
		DishDataType request = categoryRequest(name, startHour, startMinute, endHour, endMinute);
		assertEquals("success", send("addCategory", request).getMark());
		return find(comm.getDataByComm("getPagedCategorySortedBySn", 1, 100, false, null).getCategorys(), name);
	}

	/**
	 * Kept apart from category so that refused adds ("repeat", "time_repeat") can be sent without
	 * asserting success.
	 */
	private static DishDataType categoryRequest(String name, int startHour, int startMinute, int endHour, int endMinute) {
		Category c = new Category();
		c.setCategorySN(1);
		c.setName(name);
		c.setStartHour(startHour);
		c.setStartMinute(startMinute);
		c.setEndHour(endHour);
		c.setEndMinute(endMinute);
		c.setStatus(FieldConstant.CATEGORY_STATUS_AVAILABLE);
		c.setSync("N");
		DishDataType request = new DishDataType();
		request.setCategory(c);
		return request;
	}

	/**
	 * An image row pointing at dir with a fixed file name photo.jpg and size "M". No file is
	 * written; only the row is checked.
	 */
	private static Image image(Integer type, String dir) {
		Image image = new Image();
		image.setAddress(dir);
		image.setFileName("photo.jpg");
		image.setType(type);
		image.setSize("M");
		image.setSync("N");
		return image;
	}

	/** The dish of DishDialog's add button: options picked from getOptionForDish, the default attribute pair with its stock. */
	private static DishDataType dishRequest(String name, Unit unit, SubCategory sub, Integer status, int storage, List<Taste> tastes) {
		// The options are fetched on every call, so a subcategory or unit added just before
		// appears here. Each pick is found by name and its ID copied, so a name missing from the
		// options ends in a NullPointerException on the next line.
		DishDataType options = comm.getDataByComm("getOptionForDish", false);
		Dish dish = new Dish();
		dish.setTastes(tastes);
		dish.setDishSN(1);
		dish.setName(name);
		dish.setPinyin("cs");
		dish.setNumber("A1");
		dish.setDetail("");
		dish.setSync("N");
		dish.setSubCategory(find(options.getSubCategorys(), sub.getName()));
		dish.setSubCategoryID(dish.getSubCategory().getSubCategoryID());
		dish.setUnit(find(options.getUnits(), unit.getName()));
		dish.setUnitID(dish.getUnit().getUnitID());
		dish.setKitchen(find(options.getKitchens(), kitchen.getName()));
		dish.setKitchenID(dish.getKitchen().getKitchenID());
		// The dish starts with a single attribute pair, priced 20 with the given stock, whose item
		// IDs are "none". The attribute tests overwrite the first title and the first item ID
		// before sending.
		dish.setAttr1Title("默认");
		dish.setAttr2Title("无");
		Dish2Attribute d2a = new Dish2Attribute();
		d2a.setPrice(20f);
		d2a.setStorage(storage);
		d2a.setAttributeItem1ID("none");
		d2a.setAttributeItem2ID("none");
		d2a.setSync("N");
		dish.setDish2Attributes(Collections.singletonList(d2a));
		dish.setStatus(status);
		dish.setImages(Collections.singletonList(image(FieldConstant.IMAGE_TYPE_DISH, Directory.DISH)));
		dish.setGreatImages(null);
		DishDataType request = new DishDataType();
		// The request carries "admin" as its operator.
		request.setOperator("admin");
		request.setDish(dish);
		return request;
	}

	/**
	 * Adds a sellable dish with the given stock and tastes (none when omitted), asserts "success"
	 * and returns it as the dish list shows it.
	 */
	private static Dish dish(String name, Unit unit, SubCategory sub, int storage, Taste... tastes) {
		assertEquals("success", send("addDish", dishRequest(name, unit, sub, FieldConstant.DISH_STATUS_CAN_SELL, storage, Arrays.asList(tastes))).getMark());
		return listedDish(name);
	}

	/**
	 * Searches only the first 100 dishes by SN; null means the dish is not listed there.
	 */
	private static Dish listedDish(String name) {
		return find(comm.getDataByComm("getPagedDishSortedBySn", 1, 100, false, null).getDishs(), name);
	}

	/** The dish as the waiter's dish list shows it (with its discount and attribute pairs). */
	private static Dish waiterDish(String name) {
		// The condition holds the single string "null", as sent here; the dish is then found by
		// name on the first 100 rows.
		Condition condition = new Condition();
		condition.setConStrList(Collections.singletonList("null"));
		WaiterDataType request = new WaiterDataType();
		request.setCurrentPageNo(1);
		request.setPageSize(100);
		request.setCondition(condition);
		return find(WaiterComm.getInstance().handleDataType("getDishSortedBySnForWaiter", request).getDishs(), name);
	}

	// ---- dishes ----

	/** The dish of DishDialog is stored with its image row, unit, kitchen, taste, price and signed stock, and deleted with them. */
	@Test
	public void dishIsStoredWithItsImageAndRemovedByDelete() {
		// Builds the whole chain a dish needs: unit, sellable subcategory and taste, with a stock
		// of 8.
		Unit unit = unit("测例");
		SubCategory sub = subCategory("测小炒", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL);
		Taste taste = taste("测辣度", "微辣");
		Dish dish = dish("测宫保鸡丁", unit, sub, 8, taste);
		assertNotNull(dish);
		// Checks the listed dish against what dishRequest sent: one image row with the directory,
		// file name and type.
		assertEquals(1, dish.getImages().size());
		assertEquals(Directory.DISH, dish.getImages().get(0).getAddress());
		assertEquals("photo.jpg", dish.getImages().get(0).getFileName());
		assertEquals(FieldConstant.IMAGE_TYPE_DISH, dish.getImages().get(0).getType());
		assertEquals("测例", dish.getUnit().getName());
		assertEquals(kitchen.getName(), dish.getKitchen().getName());
		assertEquals("测辣度", dish.getTastes().get(0).getTitle());
		Dish2Attribute d2a = dish.getDish2Attributes().get(0);
		// The stock and price come back as sent; the price delta of 0 requires the exact value 20.
		assertEquals(8, d2a.getStorage().intValue());
		assertEquals(20f, d2a.getPrice(), 0f);
		assertEquals(FieldConstant.DISH2ATTRIBUTE_STORAGE_STATUS_NORMAL, d2a.getStorageStatus());

		// Deletes with the listed dish, so the request carries the ID the server gave it; the dish
		// list must then lack the name.
		DishDataType request = new DishDataType();
		request.setDish(dish);
		assertEquals("success", send("deleteDish", request).getMark());
		assertNull(listedDish("测宫保鸡丁"));
	}

	/** A second dish of the same name is "repeat"; a sellable dish in an unsellable subcategory is refused. */
	@Test
	public void duplicateDishAndSellableDishInUnsellableSubcategoryAreRefused() {
		Unit unit = unit("测份");
		SubCategory sub = subCategory("测凉菜", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL);
		dish("测拍黄瓜", unit, sub, 5);
		List<Taste> none = new ArrayList<Taste>();
		// Same name and subcategory as the dish just added; the add is refused with "repeat".
		assertEquals("repeat", send("addDish", dishRequest("测拍黄瓜", unit, sub, FieldConstant.DISH_STATUS_CAN_SELL, 5, none)).getMark());

		SubCategory closed = subCategory("测停售类", FieldConstant.SUBCATEGORY_STATUS_CANNOT_SELL);
		// A sellable dish in an unsellable subcategory gets "can_not_set_sell", and the next line
		// checks that no row was stored.
		assertEquals("can_not_set_sell", send("addDish", dishRequest("测皮蛋豆腐", unit, closed, FieldConstant.DISH_STATUS_CAN_SELL, 5, none)).getMark());
		assertNull(listedDish("测皮蛋豆腐"));
	}

	/** A dish name with an underscore in the middle is listed as it was typed. */
	@Test
	public void dishNamedWithAnUnderscoreIsListedAsTyped() {
		// find compares the whole name, so a non-null result means the name came back with the
		// underscore in place.
		assertNotNull(dish("测鱼_小份", unit("测尾"), subCategory("测鲜鱼", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL), 5));
	}

	// ---- subcategories ----

	/**
	 * The list counts a subcategory's dishes; making it unsellable makes its dishes unsellable; a name
	 * taken is "repeat"; one with dishes is not deleted, an empty one is.
	 */
	@Test
	public void subcategoryCountsItsDishesPassesItsStatusOnAndIsKeptWhileUsed() {
		Unit unit = unit("测盘");
		SubCategory sub = subCategory("测主食", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL);
		dish("测扬州炒饭", unit, sub, 5);
		// Read again because sub was read before the dish existed; its quantity then is 1 only if
		// the list counts that dish.
		sub = find(comm.getDataByComm("getPagedDishSubCategorySortedBySn", 1, 100, false, null).getSubCategorys(), "测主食");
		assertEquals(1, sub.getQuantity().intValue());

		sub.setStatus(FieldConstant.SUBCATEGORY_STATUS_CANNOT_SELL);
		DishDataType update = new DishDataType();
		update.setBackupSubCategory(sub);
		// The same object serves as both the backup and the new state; only its status differs
		// from what is stored.
		update.setSubCategory(sub);
		assertEquals("success", send("updateDishSubCategory", update).getMark());
		// The subcategory's new status reaches its dish: the dish is now listed as unsellable.
		assertEquals(FieldConstant.DISH_STATUS_CANNOT_SELL, listedDish("测扬州炒饭").getStatus());

		// The name is still taken, so the add is refused even though it is linked to no period.
		assertEquals("repeat", send("addDishSubCategory", subCategoryRequest("测主食", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL)).getMark());

		DishDataType delete = new DishDataType();
		delete.setSubCategory(sub);
		// A subcategory that holds a dish is reported as used rather than deleted; an empty one
		// then deletes and leaves the list.
		assertTrue(send("deleteDishSubCategory", delete).isDishSubCategoryUsed());
		SubCategory empty = subCategory("测汤羹", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL);
		delete.setSubCategory(empty);
		assertEquals("success", send("deleteDishSubCategory", delete).getMark());
		assertNull(find(comm.getDataByComm("getPagedDishSubCategorySortedBySn", 1, 100, false, null).getSubCategorys(), "测汤羹"));
	}

	// ---- meal-period categories ----

	/**
	 * A period is listed with its times; a name of the same first character is "repeat", a time that
	 * overlaps another period "time_repeat"; a period linked to a subcategory is not deleted, a free one is.
	 * The periods lie twelve hours away from the one the dish discount test uses, and their names start with
	 * characters other tests' periods are unlikely to share (the rule compares first characters).
	 */
	@Test
	public void periodsRefuseSameFirstCharacterAndOverlapAndAreKeptWhileUsed() {
		// Twelve hours from now, modulo 24: at 09:xx h is 21, at 15:xx it is 3. Every period here
		// lies inside hour h, so none crosses midnight. The discount test's period spans at most
		// three hours around the current hour, so the two never overlap.
		int h = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
		Category lunch = category("鹅市", h, 0, h, 20);
		assertEquals(h, lunch.getStartHour().intValue());
		assertEquals(20, lunch.getEndMinute().intValue());
		// Same first character as the stored period, so "repeat" even though h:40 to h:50 does not
		// overlap h:00 to h:20.
		assertEquals("repeat", send("addCategory", categoryRequest("鹅后", h, 40, h, 50)).getMark());
		// A new first character, but h:10 to h:30 overlaps h:00 to h:20, so "time_repeat".
		assertEquals("time_repeat", send("addCategory", categoryRequest("鸭宵", h, 10, h, 30)).getMark());

		// Linking the period to a subcategory is what makes it count as used.
		subCategory("测午市套餐", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL, lunch);
		DishDataType delete = new DishDataType();
		delete.setCategory(lunch);
		assertTrue(send("deleteCategory", delete).isCategoryUsed());
		// h:40 to h:50 overlaps no stored period here, because the refused add at the same times
		// was not stored.
		delete.setCategory(category("鸽茶", h, 40, h, 50));
		assertEquals("success", send("deleteCategory", delete).getMark());
		assertNull(find(comm.getDataByComm("getPagedCategorySortedBySn", 1, 100, false, null).getCategorys(), "鸽茶"));
	}

	// ---- units ----

	/** A unit is listed once added; the same name again is "repeat"; a unit a dish uses is not deleted, a free one is. */
	@Test
	public void unitRefusesDuplicateAndIsKeptWhileADishUsesIt() {
		Unit bowl = unit("测碗");
		Unit again = new Unit();
		// A different SN with the same name is still "repeat".
		again.setUnitSN(2);
		again.setName("测碗");
		again.setDetail("");
		again.setSync("N");
		DishDataType request = new DishDataType();
		request.setUnit(again);
		assertEquals("repeat", send("addUnit", request).getMark());

		// The dish uses bowl, so deleting bowl reports it as used; a new, unused unit then
		// deletes.
		dish("测米饭", bowl, subCategory("测饭类", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL), 5);
		request.setUnit(bowl);
		assertTrue(send("deleteUnit", request).isUnitUsed());
		request.setUnit(unit("测瓶"));
		assertEquals("success", send("deleteUnit", request).getMark());
		assertNull(find(comm.getDataByComm("getPagedUnitSortedBySn", 1, 100, false, null).getUnits(), "测瓶"));
	}

	// ---- tastes ----

	private static DishDataType tasteRequest(String title, String... items) {
		// Items are numbered from 1 in the order given, and the taste is sent as enabled.
		Taste t = new Taste();
		t.setTasteSN(1);
		t.setTitle(title);
		t.setDetail("");
		t.setStatus(FieldConstant.TASTE_STATUS_ENABLE);
		t.setSync("N");
		List<TasteItem> list = new ArrayList<TasteItem>();
		for (int i = 0; i < items.length; i++) {
			TasteItem item = new TasteItem();
			item.setTasteItemSN(i + 1);
			item.setName(items[i]);
			item.setSync("N");
			list.add(item);
		}
		t.setTasteItems(list);
		DishDataType request = new DishDataType();
		request.setTaste(t);
		return request;
	}

	private static Taste taste(String title, String... items) {
		assertEquals("success", send("addTaste", tasteRequest(title, items)).getMark());
		return find(comm.getDataByComm("getPagedTasteSortedBySn", 1, 100, false, null).getTastes(), title);
	}

	/** A taste is listed with its items; a title taken is "repeat"; a taste a dish uses can be neither disabled nor deleted. */
	@Test
	public void tasteKeepsItsItemsRefusesDuplicateAndIsKeptWhileUsed() {
		Taste sweet = taste("测甜度", "少糖", "多糖");
		// The items come back in the order they were sent.
		assertEquals(Arrays.asList("少糖", "多糖"), Arrays.asList(sweet.getTasteItems().get(0).getName(), sweet.getTasteItems().get(1).getName()));
		assertEquals("repeat", send("addTaste", tasteRequest("测甜度", "无糖")).getMark());

		dish("测糖水", unit("测杯"), subCategory("测甜品", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL), 5, sweet);
		// A Gson round trip makes an independent copy, so disabling it leaves sweet, sent as the
		// backup, unchanged.
		Taste disabled = GsonUtil.getObjectFromGson(GsonUtil.setObject2Gson(sweet), Taste.class);
		disabled.setStatus(FieldConstant.TASTE_STATUS_DISABLE);
		DishDataType request = new DishDataType();
		request.setBackupTaste(sweet);
		request.setTaste(disabled);
		// Disabling a taste a dish uses gives "is_using".
		assertEquals("is_using", send("updateTaste", request).getMark());
		request.setTaste(sweet);
		// The delete is refused with the used flag, and the next line checks that the taste is
		// still listed.
		assertTrue(send("deleteTaste", request).isTasteUsed());
		assertNotNull(find(comm.getDataByComm("getPagedTasteSortedBySn", 1, 100, false, null).getTastes(), "测甜度"));
	}

	// ---- attributes ----

	/** An attribute is listed with its items; a title taken is "repeat"; one a dish is priced by is not deleted, a free one is. */
	@Test
	public void attributeKeepsItsItemsRefusesDuplicateAndIsKeptWhileADishUsesIt() {
		assertEquals("success", send("addAttribute", attributeRequest("测规格", "大", "小")).getMark());
		assertEquals("repeat", send("addAttribute", attributeRequest("测规格", "中")).getMark());
		Attribute size = find(comm.getDataByComm("getPagedAttributeSortedBySn", 1, 100, false, null).getAttributes(), "测规格");
		// Still two items: the refused second add put nothing under the taken title.
		assertEquals(2, size.getAttrItems().size());

		// The dish is priced by the first item of the attribute, with its item ID taken from the
		// listed attribute.
		DishDataType add = dishRequest("测水煮鱼", unit("测条"), subCategory("测鱼类", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL),
				FieldConstant.DISH_STATUS_CAN_SELL, 3, new ArrayList<Taste>());
		add.getDish().setAttr1Title("测规格");
		add.getDish().getDish2Attributes().get(0).setAttributeItem1ID(size.getAttrItems().get(0).getAttributeItemID());
		assertEquals("success", send("addDish", add).getMark());
		DishDataType delete = new DishDataType();
		delete.setAttribute(size);
		assertTrue(send("deleteAttribute", delete).isAttributeUsed());

		// An attribute no dish uses deletes and leaves the list.
		assertEquals("success", send("addAttribute", attributeRequest("测辣度等级", "一级")).getMark());
		delete.setAttribute(find(comm.getDataByComm("getPagedAttributeSortedBySn", 1, 100, false, null).getAttributes(), "测辣度等级"));
		assertEquals("success", send("deleteAttribute", delete).getMark());
		assertNull(find(comm.getDataByComm("getPagedAttributeSortedBySn", 1, 100, false, null).getAttributes(), "测辣度等级"));
	}

	/** A title with an apostrophe, as AttributeDialog takes it, is stored and listed under that title. */
	@Test
	public void attributeTitledWithAnApostropheIsAddedAndListed() {
		// The apostrophe stays part of the title; find must match it exactly.
		assertEquals("success", send("addAttribute", attributeRequest("Chef's special", "大")).getMark());
		assertNotNull(find(comm.getDataByComm("getPagedAttributeSortedBySn", 1, 100, false, null).getAttributes(), "Chef's special"));
	}

	/** AttributeDialog renaming and disabling an attribute a dish uses is "is_using", and the dish keeps the title the attribute has. */
	@Test
	public void attributeInUseIsNeitherRenamedNorDisabled() {
		assertEquals("success", send("addAttribute", attributeRequest("测份量", "大份")).getMark());
		Attribute portion = find(comm.getDataByComm("getPagedAttributeSortedBySn", 1, 100, false, null).getAttributes(), "测份量");
		DishDataType add = dishRequest("测酸菜鱼", unit("测盆"), subCategory("测汤鱼", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL),
				FieldConstant.DISH_STATUS_CAN_SELL, 3, new ArrayList<Taste>());
		add.getDish().setAttr1Title("测份量");
		add.getDish().getDish2Attributes().get(0).setAttributeItem1ID(portion.getAttrItems().get(0).getAttributeItemID());
		assertEquals("success", send("addDish", add).getMark());

		DishDataType update = new DishDataType();
		// The backup holds only the ID and the title before any change; portion itself is then
		// renamed and disabled in place.
		Attribute backup = new Attribute();
		backup.setAttributeID(portion.getAttributeID());
		backup.setTitle(portion.getTitle());
		update.setBackupAttribute(backup);
		portion.setTitle("测新份量");
		portion.setStatus(FieldConstant.ATTRIBUTE_STATUS_DISABLE);
		update.setAttribute(portion);
		assertEquals("is_using", send("updateAttribute", update).getMark());
		// After "is_using" the dish still shows the old title, and the attribute is still listed
		// under it.
		assertEquals("测份量", listedDish("测酸菜鱼").getAttr1Title());
		assertNotNull(find(comm.getDataByComm("getPagedAttributeSortedBySn", 1, 100, false, null).getAttributes(), "测份量"));
	}

	/**
	 * Items are numbered from 1 in the order given, and the attribute is sent as enabled.
	 */
	private static DishDataType attributeRequest(String title, String... items) {
		Attribute a = new Attribute();
		a.setAttributeSN(1);
		a.setTitle(title);
		a.setDetail("");
		a.setStatus(FieldConstant.ATTRIBUTE_STATUS_ENABLE);
		a.setSync("N");
		List<AttributeItem> list = new ArrayList<AttributeItem>();
		for (int i = 0; i < items.length; i++) {
			AttributeItem item = new AttributeItem();
			item.setAttributeItemSN(i + 1);
			item.setName(items[i]);
			item.setSync("N");
			list.add(item);
		}
		a.setAttrItems(list);
		DishDataType request = new DishDataType();
		request.setAttribute(a);
		return request;
	}

	// ---- dish discounts ----

	/**
	 * A discount DishDiscountDialog adds for a dish in a period that covers now is listed for the dish
	 * and priced into the waiter's dish; deleted, it is gone from both.
	 */
	@Test
	public void dishDiscountIsListedAndReachesTheWaiterUntilDeleted() {
		// A period from the previous hour to the end of the next, clamped to the day: at 00:xx it
		// is 0:00 to 1:59, at 23:xx 22:00 to 23:59, so it covers now.
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		Category now = category("鹭时段", Math.max(0, h - 1), 0, Math.min(23, h + 1), 59);
		SubCategory sub = subCategory("测特价菜", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL, now);
		Dish dish = dish("测红烧肉", unit("测钵"), sub, 5);
		Discount discount = new Discount();
		// Runs from DateUtil.today() to DateUtil.lastDay(), at 85, for this dish in this period
		// and subcategory.
		discount.setStart(DateUtil.today());
		discount.setEnd(DateUtil.lastDay());
		discount.setDiscountSN(FieldConstant.DISCOUNT_SN_DISH);
		discount.setCategoryID(now.getCategoryID());
		discount.setSubCategoryID(sub.getSubCategoryID());
		discount.setDishID(dish.getDishID());
		discount.setType(FieldConstant.DISCOUNT_TYPE_DISH);
		discount.setStatus(FieldConstant.DISCOUNT_STATUS_AVAILABLE);
		discount.setDiscount(85);
		DishDataType request = new DishDataType();
		request.setDiscount(discount);
		assertEquals("success", send("addDiscount", request).getMark());

		// DishDiscountList's condition: the dish, its subcategory, the subcategory's periods.
		Condition condition = new Condition();
		// Three Gson strings in this order: the dish, its subcategory and the subcategory's
		// periods.
		condition.setConStrList(Arrays.asList(GsonUtil.setObject2Gson(dish), GsonUtil.setObject2Gson(sub),
				GsonUtil.setObject2Gson(sub.getCategorys())));
		DishDataType list = new DishDataType();
		list.setCurrentPageNo(1);
		list.setPageSize(20);
		list.setCondition(condition);
		List<Discount> listed = send("getPagedDiscountForDish", list).getDiscounts();
		assertEquals(1, listed.size());
		assertEquals(85, listed.get(0).getDiscount().intValue());
		// The waiter's list carries the same 85 on the dish while the discount exists.
		assertEquals(85, waiterDish("测红烧肉").getDiscount().getDiscount().intValue());

		// Deletes the listed discount, which carries the server's ID; both the dish's list and the
		// waiter's dish must then lack it.
		request.setDiscount(listed.get(0));
		assertEquals("success", send("deleteDiscount", request).getMark());
		assertEquals(0, send("getPagedDiscountForDish", list).getDiscounts().size());
		assertNull(waiterDish("测红烧肉").getDiscount());
	}

	// ---- deleted order items ----

	private static void recoverSetting(String smartRecover, String ifCannotRecover) {
		// Stores both recovery settings, then reads them back through getRecoverSetting to check
		// that both were saved as sent.
		DishDataType request = new DishDataType();
		request.setSmartRecover(smartRecover);
		request.setIfCannotRecover(ifCannotRecover);
		assertEquals("success", send("updateSmartSetting", request).getMark());
		DishDataType setting = comm.doInBackstage("getRecoverSetting", new DishDataType());
		assertEquals(smartRecover, setting.getSmartRecover());
		assertEquals(ifCannotRecover, setting.getIfCannotRecover());
	}

	/** A waiter orders {@code number} of the dish on a new order at the desk and deletes the item again; returns it as the recovery list shows it. */
	private static OrderDetail orderAndDelete(String deskNumber, String dishName, int number) {
		// Each call opens a new order at the desk and adds one item of the dish's first attribute
		// pair at its price and a discount of 100. The barcode is taken from System.nanoTime() so
		// that separate calls get separate values.
		WaiterComm waiter = WaiterComm.getInstance();
		Desk desk = new Desk();
		desk.setNumber(deskNumber);
		WaiterDataType request = new WaiterDataType();
		request.setDesk(desk);
		Order order = waiter.handleDataType("addOrder", request).getOrder();
		Dish dish = waiterDish(dishName);
		Dish2Attribute d2a = dish.getDish2Attributes().get(0);
		OrderDetail item = new OrderDetail();
		item.setBarcode(String.valueOf(System.nanoTime()));
		item.setAttribute1("默认");
		item.setAttribute2("无");
		item.setPrice(d2a.getPrice());
		item.setNumber(number);
		item.setDiscount(100);
		item.setDishName(dish.getName());
		item.setUnitName(dish.getUnit().getName());
		item.setKitchenName(dish.getKitchen().getName());
		item.setDishTaste("");
		item.setStatus(FieldConstant.ORDERDETAIL_STATUS_PLACE);
		item.setOrderPlacer("admin");
		item.setUrge(0);
		item.setSync("N");
		item.setOrder(order);
		request = new WaiterDataType();
		request.setOrderDetail(item);
		request.setDish2Attribute(d2a);
		assertEquals("success", waiter.handleDataType("addOrderDetail", request).getMark());

		Condition condition = new Condition();
		condition.setConStr(GsonUtil.setObject2Gson(order));
		request = new WaiterDataType();
		request.setCurrentPageNo(1);
		request.setPageSize(20);
		request.setCondition(condition);
		// The order is new, so its first listed item is the one just added.
		OrderDetail placed = waiter.handleDataType("getPagedOrderDetailByOrder", request).getOrderDetails().get(0);
		request = new WaiterDataType();
		request.setOperator("admin");
		request.setOrderDetail(placed);
		assertEquals("success", waiter.handleDataType("deleteOrderDetail", request).getMark());
		// Only the first 100 items of the recovery list are searched; an item not found there
		// fails the test.
		for (OrderDetail od : comm.getDataByComm("getPagedOrderDetailToRecover", 1, 100, false, null).getOrderDetails()) {
			if (od.getOrderDetailID().equals(placed.getOrderDetailID())) {
				return od;
			}
		}
		throw new AssertionError("the deleted item is not in the recovery list");
	}

	private static int stock(String dishName) {
		return listedDish(dishName).getDish2Attributes().get(0).getStorage();
	}

	/**
	 * With automatic recovery off, a deleted item keeps its stock out until it is recovered, which puts
	 * it back once; a voided item cannot be recovered; with it on, the delete itself puts the stock back.
	 */
	@Test
	public void recoveringADeletedItemPutsItsStockBackOnceAndAutomaticRecoveryDoesItOnDelete() {
		// A floor and a desk with the number used by orderAndDelete, so its orders have a desk.
		Layout floor = new Layout();
		floor.setLayoutSN(1);
		floor.setLayoutType(FieldConstant.LAYOUT_TYPE_FLOOR);
		floor.setFloor("菜式部一楼");
		floor.setDescription("");
		floor.setSync("N");
		floor.setImages(new ArrayList<Image>());
		PropertyDataType property = new PropertyDataType();
		property.setLayout(floor);
		assertEquals("success", PropertyComm.getInstance().handleDataType("addLayout", property).getMark());
		Desk desk = new Desk();
		desk.setDeskSN(1);
		desk.setNumber("退菜");
		// The floor is found by name among all floors; if it is missing, get() throws
		// NoSuchElementException.
		desk.setLayout(PropertyComm.getInstance().getDataByComm("getAllFloor", false).getLayouts().stream()
				.filter(l -> "菜式部一楼".equals(l.getFloor())).findFirst().get());
		desk.setLayoutID(desk.getLayout().getLayoutID());
		desk.setStatus(1);
		desk.setShape(1);
		desk.setTotal(4);
		desk.setDetail("");
		desk.setSync("N");
		property = new PropertyDataType();
		property.setDesk(desk);
		assertEquals("success", PropertyComm.getInstance().handleDataType("addDesk", property).getMark());
		// The dish starts with 10 in stock; each later check is counted from that.
		dish("测鱼香肉丝", unit("测小份"), subCategory("测川菜", FieldConstant.SUBCATEGORY_STATUS_CAN_SELL), 10);

		// The finally block leaves the setting at "off"/"delete" even when an assertion fails
		// halfway.
		try {
			recoverSetting("off", "delete");
			OrderDetail deleted = orderAndDelete("退菜", "测鱼香肉丝", 3);
			assertEquals(FieldConstant.ORDERDETAIL_STATUS_DELETED, deleted.getStatus());
			// With automatic recovery off, deleting 3 leaves 10 - 3 = 7.
			assertEquals(7, stock("测鱼香肉丝"));
			DishDataType recover = new DishDataType();
			recover.setOperator("admin");
			recover.setOrderDetail(deleted);
			// Recovery puts the 3 back (10); a second recovery of the same item gets "recover" and
			// the stock stays at 10.
			assertEquals("success", send("recoverOrderDetail", recover).getMark());
			assertEquals(10, stock("测鱼香肉丝"));
			assertEquals("recover", send("recoverOrderDetail", recover).getMark());
			assertEquals(10, stock("测鱼香肉丝"));

			OrderDetail voided = orderAndDelete("退菜", "测鱼香肉丝", 2);
			DishDataType invalid = new DishDataType();
			invalid.setOrderDetail(voided);
			assertEquals("success", send("invalidOrderDetail", invalid).getMark());
			recover.setOrderDetail(voided);
			assertEquals("invalid", send("recoverOrderDetail", recover).getMark());
			// The voided item's 2 stay out: 10 - 2 = 8, and recovering it gets "invalid".
			assertEquals(8, stock("测鱼香肉丝"));

			recoverSetting("on", "invalid");
			OrderDetail auto = orderAndDelete("退菜", "测鱼香肉丝", 4);
			assertEquals(FieldConstant.ORDERDETAIL_STATUS_RECOVERED, auto.getStatus());
			// With automatic recovery on, the item comes back as recovered and the stock stays at
			// 8 (8 - 4 + 4).
			assertEquals(8, stock("测鱼香肉丝"));
		} finally {
			recoverSetting("off", "delete");
		}
	}
}
