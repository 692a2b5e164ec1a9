/*
 * Drives the warehouse through WarehouseComm against the in-process server, checking each stored
 * change by reading it back with the listing requests. startServer must run first: it starts the
 * server, adds one unit through DishComm, and keeps the listed copy in the shared unit field,
 * which saveMaterial and addDish both need. The add helpers assert success, then search the first
 * listing page by name so callers get the listed copy with its ID. Each test builds its own
 * subcategory, material, supplier or dish with a name suffix of its own, so no test sees another's
 * rows.
 */
package cn.com.torvalia.pc.warehouseman;

import static cn.com.torvalia.pc.testsupport.InProcessServer.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Supplier;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseComm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Warehouse (materials, subcategories, suppliers, recipes, stock) through WarehouseComm, the requests
 * WarehouseDataLoader and the warehouse dialogs send, with the objects the dialogs build; what was stored is
 * read back by the lists' own requests. The unit and the dish a recipe needs are made through the dish
 * manager's requests. Every test uses names of its own.
 */
public class WarehouseTest {

	/**
	 * One singleton client shared by every helper and test.
	 */
	private static final WarehouseComm comm = WarehouseComm.getInstance();
	/**
	 * Null until startServer finds the added unit; saveMaterial and addDish dereference it, so
	 * they only work after setup has run.
	 */
	private static Unit unit;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server must be up before the first request below.
		InProcessServer.start();
		Unit added = new Unit(); // UnitDialog's add
		added.setUnitSN(1);
		added.setName("公斤W");
		added.setDetail("");
		added.setSync("N");
		DishDataType request = new DishDataType();
		request.setUnit(added);
		assertEquals("success", DishComm.getInstance().handleDataType("addUnit", request).getMark());
		// The ternary keeps the earlier value when a name does not match, so the field ends as the
		// last listed unit named 公斤W, or stays null if none is listed.
		for (Unit u : comm.getDataByComm("getOptionForMaterial", false).getUnits()) {
			unit = "公斤W".equals(u.getName()) ? u : unit;
		}
		// A missing unit fails the class setup, so no test runs with a null unit.
		assertNotNull("the unit is not among the material dialog's options", unit);
	}

	/**
	 * Fails with the operation's name when no reply comes back, so callers can read getMark
	 * without a null check.
	 */
	private static WarehouseDataType send(String operation, WarehouseDataType request) {
		WarehouseDataType reply = comm.handleDataType(operation, request);
		assertNotNull(operation + " got no reply", reply);
		return reply;
	}

	/**
	 * Only the first page of 200 rows is read, so the find helpers treat a row past that page as
	 * absent.
	 */
	private static WarehouseDataType page(String operation) {
		return comm.getDataByComm(operation, 1, 200, false, null);
	}


	/**
	 * Returns the listed copy rather than the object sent, because callers need its subcategory ID
	 * for materials.
	 */
	private static SubCategory addSubCategory(String name) {
		assertEquals("success", saveSubCategory(name));
		return findSubCategory(name);
	}

	/** SubCategoryDialog's add; returns the reply's mark. */
	private static String saveSubCategory(String name) {
		SubCategory sub = new SubCategory();
		sub.setSubCategorySN(1);
		sub.setName(name);
		sub.setDetail("");
		sub.setType(FieldConstant.SUBCATEGORY_TYPE_MATERIAL);
		sub.setSync("N");
		sub.setImages(image(FieldConstant.IMAGE_TYPE_SUBCATEGORY_MATERIAL));
		WarehouseDataType request = new WarehouseDataType();
		request.setSubCategory(sub);
		return send("addSubCategory", request).getMark();
	}

	/**
	 * Null means no subcategory of that name is on the first page; tests use that to prove a
	 * delete took effect.
	 */
	private static SubCategory findSubCategory(String name) {
		for (SubCategory s : page("getPagedMaterialSubCategorySortedBySn").getSubCategorys()) {
			if (name.equals(s.getName())) {
				return s;
			}
		}
		return null;
	}

	private static Material addMaterial(String name, SubCategory sub) {
		assertEquals("success", saveMaterial(name, sub));
		return findMaterial(name);
	}

	/** MaterialDialog's add (no stock yet); returns the reply's mark. */
	private static String saveMaterial(String name, SubCategory sub) {
		Material material = new Material();
		material.setMaterialSN(1);
		material.setName(name);
		material.setPinyin(name);
		material.setUnitID(unit.getUnitID());
		material.setUnit(unit);
		material.setSubCategoryID(sub.getSubCategoryID());
		material.setSubCategory(sub);
		// A new material starts with zero stock, which the first test asserts; stock only changes
		// through the day-to-day records.
		material.setStorage(0f);
		material.setSync("N");
		material.setImages(image(FieldConstant.IMAGE_TYPE_MATERIAL));
		WarehouseDataType request = new WarehouseDataType();
		request.setMaterial(material);
		return send("addMaterial", request).getMark();
	}

	/**
	 * Searches the unpaged material list by exact name; null when absent.
	 */
	private static Material findMaterial(String name) {
		for (Material m : page("getMaterialSortedBySn").getMaterials()) {
			if (name.equals(m.getName())) {
				return m;
			}
		}
		return null;
	}

	/** D2dMaterialDialog's add of a stock-in or stock-out record; returns the reply's mark. */
	private static String stock(Material material, int type, float number) {
		Day2dayMaterial record = new Day2dayMaterial();
		record.setStatus(FieldConstant.DAY2DAYMATERIAL_STATUS_NORMAL);
		record.setCreator("admin");
		record.setType(type);
		record.setNumber(number);
		record.setCost(3.5f);
		// The record names its material and unit by text only, with no material ID, which is why
		// material names must be unique.
		record.setMaterialName(material.getName());
		record.setMaterialUnit(material.getUnit().getName());
		record.setCheckFlag(FieldConstant.DAY2DAYMATERIAL_CHECKFLAG_UNCHECK);
		record.setComment("");
		record.setSync("N");
		WarehouseDataType request = new WarehouseDataType();
		request.setDay2dayMaterial(record);
		return send("addDay2dayMaterial", request).getMark();
	}

	/**
	 * A material added under a subcategory with a unit is listed with both and no stock, renamed, and deleted.
	 * A second material of a name in use is refused ("repeat"): stock movements find their material by name.
	 */
	@Test
	public void materialIsAddedEditedAndDeleted() {
		SubCategory sub = addSubCategory("蔬菜J56");
		Material material = addMaterial("白菜J56", sub);
		assertNotNull("the new material is not listed", material);
		assertEquals(0f, material.getStorage(), 0f);
		assertEquals("公斤W", material.getUnit().getName());
		assertEquals("蔬菜J56", material.getSubCategory().getName());
		// The duplicate is refused by name even though it is in the same subcategory, and before
		// the rename, while the old name is still in use.
		assertEquals("repeat", saveMaterial("白菜J56", sub));

		// The update carries a backup, the edited material and an empty list of image paths to
		// delete, so the material's images stay.
		WarehouseDataType update = new WarehouseDataType();
		update.setBackupMaterial(material);
		material.setName("青菜J56");
		material.setSync("N");
		update.setDeleteImgPaths(new ArrayList<String>());
		update.setMaterial(material);
		assertEquals("success", send("updateMaterial", update).getMark());
		// The old name no longer being listed shows the update replaced the row instead of adding
		// a second one.
		assertNull(findMaterial("白菜J56"));
		material = findMaterial("青菜J56");
		assertNotNull(material);

		WarehouseDataType delete = new WarehouseDataType();
		delete.setMaterial(material);
		assertEquals("success", send("deleteMaterial", delete).getMark());
		assertNull(findMaterial("青菜J56"));
	}

	/** A second subcategory of a name in use is refused; one holding a material is not deleted (flagged in use); once empty it is. */
	@Test
	public void subcategoryInUseIsNotDeleted() {
		SubCategory sub = addSubCategory("肉类J57");
		assertEquals("repeat", saveSubCategory("肉类J57"));
		Material material = addMaterial("猪肉J57", sub);
		// The listed copy is sent so the request carries the subcategory's ID; the reply flags it
		// as used instead of deleting it.
		WarehouseDataType reply = comm.handleData("deleteSubCategory", findSubCategory("肉类J57"), false);
		assertTrue(reply.isMaterialSubCategoryUsed());
		assertNotNull(findSubCategory("肉类J57"));

		WarehouseDataType delete = new WarehouseDataType();
		delete.setMaterial(material);
		assertEquals("success", send("deleteMaterial", delete).getMark());
		// With its only material deleted the same request now succeeds and the flag is cleared.
		reply = comm.handleData("deleteSubCategory", findSubCategory("肉类J57"), false);
		assertFalse(reply.isMaterialSubCategoryUsed());
		assertEquals("success", reply.getMark());
		assertNull(findSubCategory("肉类J57"));
	}

	/** A supplier is listed, offered by the stock-in dialog, edited and deleted; a second of its name is refused. */
	@Test
	public void supplierIsAddedOfferedForStockInEditedAndDeleted() {
		Supplier supplier = new Supplier();
		supplier.setSupplierSN(1);
		supplier.setSupplierName("农场J58");
		supplier.setAddress("北路1号");
		supplier.setPhone("010-1");
		supplier.setDetail("");
		supplier.setSync("N");
		supplier.setImages(image(FieldConstant.IMAGE_TYPE_SUPPLIER));
		WarehouseDataType request = new WarehouseDataType();
		request.setSupplier(supplier);
		assertEquals("success", send("addSupplier", request).getMark());
		// Resending the identical request is refused by the supplier's name.
		assertEquals("repeat", send("addSupplier", request).getMark());
		Supplier offered = null;
		// Keeps the last listed supplier of that name; null means the stock-in dialog's options
		// leave it out.
		for (Supplier s : comm.getDataByComm("getOptionForDay2dayMaterial", false).getSuppliers()) {
			offered = "农场J58".equals(s.getSupplierName()) ? s : offered;
		}
		assertNotNull("the stock-in dialog does not offer the supplier", offered);

		// The edited copy and the backup come from two separate listings, so the backup still
		// holds the old phone while the copy carries 010-2.
		Supplier listed = findSupplier("农场J58");
		listed.setPhone("010-2");
		request = new WarehouseDataType();
		request.setBackupSupplier(findSupplier("农场J58"));
		request.setDeleteImgPaths(new ArrayList<String>());
		request.setSupplier(listed);
		assertEquals("success", send("updateSupplier", request).getMark());
		assertEquals("010-2", findSupplier("农场J58").getPhone());

		request = new WarehouseDataType();
		request.setSupplier(findSupplier("农场J58"));
		assertEquals("success", send("deleteSupplier", request).getMark());
		assertNull(findSupplier("农场J58"));
	}

	private static Supplier findSupplier(String name) {
		for (Supplier s : page("getPagedSupplierSortedBySn").getSuppliers()) {
			if (name.equals(s.getSupplierName())) {
				return s;
			}
		}
		return null;
	}

	/** A dish with only its default spec (AttrDetailDialog's "默认"), made through the dish manager; as the recipe dialog lists it. */
	private static Dish addDish(String name) {
		DishComm dishComm = DishComm.getInstance();
		SubCategory dishSub = new SubCategory();
		dishSub.setSubCategorySN(1);
		dishSub.setName(name + "类");
		dishSub.setDetail("");
		dishSub.setType(FieldConstant.SUBCATEGORY_TYPE_DISH);
		dishSub.setStatus(FieldConstant.SUBCATEGORY_STATUS_CAN_SELL);
		dishSub.setSync("N");
		dishSub.setImages(new ArrayList<Image>());
		dishSub.setCategorys(new ArrayList<Category>());
		DishDataType request = new DishDataType();
		request.setSubCategory(dishSub);
		assertEquals("success", dishComm.handleDataType("addDishSubCategory", request).getMark());
		// The dish subcategory is looked up through the warehouse's recipe-dialog options; with no
		// match dishSub stays the object built above, whose ID was never set, and the next
		// assertion fails.
		for (SubCategory s : comm.getDataByComm("getOptionForDish2Material", false).getDishSubcateList()) {
			dishSub = (name + "类").equals(s.getName()) ? s : dishSub;
		}
		assertNotNull(dishSub.getSubCategoryID());

		Dish2Attribute spec = new Dish2Attribute();
		spec.setSync("N");
		spec.setPrice(18f);
		spec.setStorage(100);
		// Both attribute items set to none make this the dish's single default spec, the one
		// addRecipe targets with none.
		spec.setAttributeItem1ID("none");
		spec.setAttributeItem2ID("none");
		Dish dish = new Dish();
		dish.setTastes(new ArrayList<Taste>());
		dish.setDishSN(1);
		dish.setName(name);
		dish.setPinyin(name);
		dish.setNumber("");
		dish.setDetail("");
		dish.setSync("N");
		dish.setSubCategoryID(dishSub.getSubCategoryID());
		dish.setUnitID(unit.getUnitID());
		dish.setAttr1Title("默认");
		dish.setAttr2Title("无");
		// Wrapped in an ArrayList so the list handed over can grow, unlike the fixed singleton
		// list.
		dish.setDish2Attributes(new ArrayList<Dish2Attribute>(Collections.singletonList(spec)));
		dish.setStatus(FieldConstant.DISH_STATUS_CAN_SELL);
		dish.setImages(image(FieldConstant.IMAGE_TYPE_DISH));
		request = new DishDataType();
		request.setOperator("admin");
		request.setDish(dish);
		assertEquals("success", dishComm.handleDataType("addDish", request).getMark());
		// The dish is read from its own new subcategory, so exactly one dish is expected there.
		List<Dish> dishes = comm.handleData("getDishBySubCategory", dishSub, false).getDishs();
		assertEquals(1, dishes.size());
		return dishes.get(0);
	}

	/** Dish2MaterialDialog's add after DetailDialog (x dishes take y of the material); returns the reply's mark. */
	private static String addRecipe(Dish dish, String attrItem1ID, Material material) {
		Dish2Material recipe = new Dish2Material();
		// One dish takes 0.25 of the material in its unit; for example, four dishes would use 1.0
		// 公斤W.
		recipe.setX(1);
		recipe.setY(0.25f);
		recipe.setDish2MaterialSN(1);
		recipe.setMaterialID(material.getMaterialID());
		recipe.setMaterial(material);
		recipe.setStatus(FieldConstant.DISH2MATERIAL_STATUS_AVAILABLE);
		recipe.setDetail("");
		recipe.setSync("N");
		WarehouseDataType request = new WarehouseDataType();
		request.setDish2Material(recipe);
		// The spec is chosen by its attribute item IDs; none with none picks the default spec,
		// while an item the dish lacks gets not_exist.
		request.setAttrItem1ID(attrItem1ID);
		request.setAttrItem2ID("none");
		request.setDishID(dish.getDishID());
		return send("addDish2Material", request).getMark();
	}

	/**
	 * A recipe for a dish's default spec is listed; the same dish and material again is refused ("repeat"), a
	 * spec the dish lacks is refused ("not_exist"), and the material a recipe uses is not deleted ("is_using").
	 */
	@Test
	public void recipeIsListedAndGuardsItsMaterial() {
		Dish dish = addDish("鱼香肉丝J59");
		Material material = addMaterial("里脊J59", addSubCategory("肉J59"));
		assertEquals("success", addRecipe(dish, "none", material));
		Dish2Material listed = null;
		// A recipe has no name of its own, so it is matched by its material's ID; the last match
		// on the page is kept.
		for (Dish2Material d : page("getPagedDish2Material").getDish2Materials()) {
			listed = material.getMaterialID().equals(d.getMaterialID()) ? d : listed;
		}
		assertNotNull("the recipe is not listed", listed);
		assertEquals(0.25f, listed.getY(), 0f);

		// Same dish, spec and material again is a duplicate, refused before any stock or spec
		// check.
		assertEquals("repeat", addRecipe(dish, "none", material));
		assertEquals("not_exist", addRecipe(dish, "noSuchItem", material));
		WarehouseDataType delete = new WarehouseDataType();
		delete.setMaterial(findMaterial("里脊J59"));
		// The material is still referenced by the recipe, so the delete is refused and the
		// material stays listed.
		assertEquals("is_using", send("deleteMaterial", delete).getMark());
		assertNotNull(findMaterial("里脊J59"));
	}

	/**
	 * Stock in 50, out 10 reads 40; an out beyond the stock is refused ("less_zero") and changes nothing.
	 * Deleting the out puts its 10 back and takes the record off the list.
	 */
	@Test
	public void stockInAndOutAndNoOutBeyondStock() {
		Material material = addMaterial("面粉J60", addSubCategory("干货J60"));
		// 50 in then 10 out leaves 40.
		assertEquals("success", stock(material, FieldConstant.DAY2DAYMATERIAL_TYPE_ADDITION, 50f));
		assertEquals("success", stock(material, FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION, 10f));
		assertEquals(40f, findMaterial("面粉J60").getStorage(), 0.001f);

		// 40.5 exceeds the 40 in stock, so the out is refused and the stock stays at 40.
		assertEquals("less_zero", stock(material, FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION, 40.5f));
		assertEquals(40f, findMaterial("面粉J60").getStorage(), 0.001f);
		List<Float> after = new ArrayList<Float>();
		Day2dayMaterial out = null;
		// Each record carries the stock after it: the stock-in shows 50 and the stock-out 40; the
		// refused out left no record, so exactly two are expected.
		for (Day2dayMaterial d : page("getPagedDay2dayMaterialForWarehouse").getDay2dayMaterials()) {
			if ("面粉J60".equals(d.getMaterialName())) {
				after.add(d.getStorage());
				// Only one stock-out for this material was accepted, so out ends as that record.
				out = FieldConstant.DAY2DAYMATERIAL_TYPE_REDUCTION.equals(d.getType()) ? d : out;
			}
		}
		// Sorted so the check does not depend on the order the page lists records in.
		Collections.sort(after);
		assertEquals("today's stock records", "[40.0, 50.0]", after.toString());

		WarehouseDataType delete = new WarehouseDataType(); // D2dMaterialEditDialog's delete
		delete.setOperator("admin");
		delete.setDay2dayMaterial(out);
		assertEquals("success", send("deleteDay2dayMaterial", delete).getMark());
		// Deleting the out returns its 10: 40 + 10 = 50.
		assertEquals(50f, findMaterial("面粉J60").getStorage(), 0.001f);
		for (Day2dayMaterial d : page("getPagedDay2dayMaterialForWarehouse").getDay2dayMaterials()) {
			// The deleted record's ID must not appear among the listed records.
			assertFalse("the deleted record is still listed", out.getDay2dayMaterialID().equals(d.getDay2dayMaterialID()));
		}
	}
}
