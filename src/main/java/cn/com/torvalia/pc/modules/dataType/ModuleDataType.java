/*
 * Bundles the state a module screen passes around: paging inputs, a result mark, image lists to
 * keep or delete, one plain list per entity type, and page caches per entity type. Every private
 * field is reached only through a getter and setter that hold no logic. All values are shared by
 * reference with whoever set them, so changes made through a returned list or map show in this
 * object at once. Several cached maps share one element type, and the compiler cannot catch rows
 * put into the wrong map, so callers must pick the map by name.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.dao.pojo.Attribute;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.ConsumerEntrance;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Department;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Supplier;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.dao.pojo.Version;

import java.util.HashMap;
import java.util.List;

/**
 * Base of the module data types. Carries the paging request (page number, size, the cached page
 * numbers, sort and condition), the result mark ("success"/"failure"), images, and for each entity
 * a list (xs) and its cached pages (cachedX: page number string to that page's rows). Everything
 * starts null or 0 until set.
 */
public class ModuleDataType extends DataTypeTemplate {

	/**
	 * Free String with no constant set. Before a result is set it is null, so compare with the
	 * literal on the left, as in "success".equals(getMark()), to avoid a NullPointerException.
	 */
	private String mark = null;
	/**
	 * Primitive int, so an unset size and a size of 0 read the same; nothing here rejects 0 or a
	 * negative size.
	 */
	private int pageSize = 0;
	/**
	 * Also a primitive starting at 0; no range check ties it to pageNumList or to the keys of the
	 * cached maps.
	 */
	private int currentPageNo = 0;
	/**
	 * Page numbers are held as Strings, the same type as the cached map keys, so a number from
	 * currentPageNo needs String.valueOf before lookup. For example, page 3 is the key "3".
	 */
	private List<String> pageNumList = null;
	/**
	 * The sort is held as an opaque String with no check of its form; null means none was set.
	 */
	private String currentSort = null;
	/**
	 * A reference to a Condition held as set, so changes the caller makes to it after setCondition
	 * show here.
	 */
	private Condition condition = null;
	/**
	 * Not linked to deleteImgPaths, which holds plain path Strings; removing an Image from this
	 * list does not add its path there.
	 */
	private List<Image> images = null;
	private List<String> deleteImgPaths = null;
	/**
	 * This class declares no cached map for AttributeItem, ConsumerEntrance or TasteItem; those
	 * three have only plain lists.
	 */
	private List<AttributeItem> attributeItems = null;
	private List<Attribute> attributes = null;
	private List<CardType> cardTypes = null;
	private List<Category> categorys = null;
	private List<ConsumerEntrance> consumerEntrances = null;
	private List<ConsumptionCardRecord> consumptionCardRecords = null;
	private List<ConsumptionCard> consumptionCards = null;
	private List<Day2dayAccount> day2dayAccounts = null;
	private List<Day2dayMaterial> day2dayMaterials = null;
	private List<Department> departments = null;
	private List<Desk> desks = null;
	private List<Discount> discounts = null;
	private List<Dish2Material> dish2Materials = null;
	/**
	 * Dish list paired with cachedDish. Updating a row here does not update the same row in a
	 * cached page unless both hold the same Dish object.
	 */
	private List<Dish> dishs = null;
	private List<Employee> employees = null;
	private List<IncomeExpend> incomeExpends = null;
	private List<Kitchen> kitchens = null;
	/**
	 * A single Layout list, while the cached pages for Layout are split into cachedFloor and
	 * cachedRoom.
	 */
	private List<Layout> layouts = null;
	private List<Material> materials = null;
	private List<MemberAccount> memberAccounts = null;
	/**
	 * MemberLevel rows kept here carry their own Discount and image references; nothing in this
	 * holder copies them.
	 */
	private List<MemberLevel> memberLevels = null;
	private List<Member> members = null;
	/**
	 * One list each for OrderDetail, Order and PayRecord, while their cached pages come in two
	 * maps each: cachedOrder/cachedUncheckoutOrder, cachedOrderDetail/cachedUncheckoutOrderDetail
	 * and cachedPayRecord/cachedUncheckoutPayRecord.
	 */
	private List<OrderDetail> orderDetails = null;
	private List<Order> orders = null;
	private List<PayRecord> payRecords = null;
	private List<Restaurant> restaurants = null;
	private List<Shift> shifts = null;
	/**
	 * One SubCategory list, while cached pages for this type are split into cachedDishSubCategory
	 * and cachedMaterialSubCategory; nothing here records which kind the list holds.
	 */
	private List<SubCategory> subCategorys = null;
	private List<Supplier> suppliers = null;
	private List<TasteItem> tasteItems = null;
	private List<Taste> tastes = null;
	private List<Unit> units = null;
	private List<Version> versions = null;
	/**
	 * Each cached map is a HashMap keyed by String. A lookup with an Integer key such as 2 never
	 * matches the key "2", because Integer.equals returns false for a String, so get returns null
	 * just as for a page never cached.
	 */
	private HashMap<String, List<Attribute>> cachedAttribute = null;
	private HashMap<String, List<CardType>> cachedCardType = null;
	private HashMap<String, List<Category>> cachedCategory = null;
	private HashMap<String, List<ConsumptionCard>> cachedConsumptionCard = null;
	private HashMap<String, List<ConsumptionCardRecord>> cachedConsumptionCardRecord = null;
	private HashMap<String, List<Day2dayAccount>> cachedDay2dayAccount = null;
	private HashMap<String, List<Day2dayMaterial>> cachedDay2dayMaterial = null;
	private HashMap<String, List<Department>> cachedDepartment = null;
	private HashMap<String, List<Desk>> cachedDesk = null;
	private HashMap<String, List<Discount>> cachedDiscount = null;
	/**
	 * For example, after put("1", firstPage) and put("2", secondPage), get("2") returns secondPage
	 * and get("3") returns null. Because HashMap allows null values, containsKey is what tells a
	 * missing page from a page stored as null.
	 */
	private HashMap<String, List<Dish>> cachedDish = null;
	private HashMap<String, List<Dish2Material>> cachedDish2Material = null;
	/**
	 * Same element type as cachedMaterialSubCategory; dish pages must be read from this map, since
	 * the types give no hint which map a page belongs in.
	 */
	private HashMap<String, List<SubCategory>> cachedDishSubCategory = null;
	private HashMap<String, List<Employee>> cachedEmployee = null;
	/**
	 * Holds the same element type as cachedConsumptionCardRecord in a separate map; filling one
	 * leaves the other unchanged.
	 */
	private HashMap<String, List<ConsumptionCardRecord>> cachedFinance_ConsumptionCardRecord2 = null;
	/**
	 * cachedFloor and cachedRoom both hold Layout pages in separate maps, so a page cached under a
	 * key in cachedFloor is not found through cachedRoom.
	 */
	private HashMap<String, List<Layout>> cachedFloor = null;
	private HashMap<String, List<IncomeExpend>> cachedIncomeExpend = null;
	private HashMap<String, List<Kitchen>> cachedKitchen = null;
	private HashMap<String, List<Material>> cachedMaterial = null;
	private HashMap<String, List<SubCategory>> cachedMaterialSubCategory = null;
	private HashMap<String, List<Member>> cachedMember = null;
	private HashMap<String, List<MemberAccount>> cachedMemberAccount = null;
	private HashMap<String, List<MemberLevel>> cachedMemberLevel = null;
	/**
	 * The cachedUncheckout maps below hold the same types as cachedOrder, cachedOrderDetail and
	 * cachedPayRecord. The two sets are filled and cleared independently, so clearing one leaves
	 * the other's pages in place.
	 */
	private HashMap<String, List<Order>> cachedOrder = null;
	private HashMap<String, List<OrderDetail>> cachedOrderDetail = null;
	private HashMap<String, List<PayRecord>> cachedPayRecord = null;
	private HashMap<String, List<Restaurant>> cachedRestaurant = null;
	private HashMap<String, List<Layout>> cachedRoom = null;
	private HashMap<String, List<Shift>> cachedShift = null;
	private HashMap<String, List<Supplier>> cachedSupplier = null;
	private HashMap<String, List<Taste>> cachedTaste = null;
	private HashMap<String, List<Order>> cachedUncheckoutOrder = null;
	private HashMap<String, List<OrderDetail>> cachedUncheckoutOrderDetail = null;
	private HashMap<String, List<PayRecord>> cachedUncheckoutPayRecord = null;
	private HashMap<String, List<Unit>> cachedUnit = null;
	/**
	 * Like every map here, it is null until a HashMap is set, so calling get on it first throws
	 * NullPointerException.
	 */
	private HashMap<String, List<Version>> cachedVersion = null;

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	/**
	 * Returns 0 on a fresh object. Callers should treat that as not yet set before using it as a
	 * divisor, since integer division by zero throws ArithmeticException.
	 */
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPageNo() {
		return currentPageNo;
	}

	public void setCurrentPageNo(int currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	public List<String> getPageNumList() {
		return pageNumList;
	}

	/**
	 * Stores the caller's list itself, so a later change to that list changes the pages reported
	 * here.
	 */
	public void setPageNumList(List<String> pageNumList) {
		this.pageNumList = pageNumList;
	}

	public String getCurrentSort() {
		return currentSort;
	}

	/**
	 * Stores the String as given; null clears the sort.
	 */
	public void setCurrentSort(String currentSort) {
		this.currentSort = currentSort;
	}

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public List<Image> getImages() {
		return images;
	}

	/**
	 * Keeps the caller's list itself. An empty list and null stay distinct, so getImages returns
	 * exactly what was set.
	 */
	public void setImages(List<Image> images) {
		this.images = images;
	}

	/**
	 * Returns the held list or null; callers must check for null before iterating the paths to
	 * delete.
	 */
	public List<String> getDeleteImgPaths() {
		return deleteImgPaths;
	}

	public void setDeleteImgPaths(List<String> deleteImgPaths) {
		this.deleteImgPaths = deleteImgPaths;
	}

	public List<AttributeItem> getAttributeItems() {
		return attributeItems;
	}

	public void setAttributeItems(List<AttributeItem> attributeItems) {
		this.attributeItems = attributeItems;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<Attribute> attributes) {
		this.attributes = attributes;
	}

	public List<CardType> getCardTypes() {
		return cardTypes;
	}

	public void setCardTypes(List<CardType> cardTypes) {
		this.cardTypes = cardTypes;
	}

	public List<Category> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<Category> categorys) {
		this.categorys = categorys;
	}

	public List<ConsumerEntrance> getConsumerEntrances() {
		return consumerEntrances;
	}

	public void setConsumerEntrances(List<ConsumerEntrance> consumerEntrances) {
		this.consumerEntrances = consumerEntrances;
	}

	public List<ConsumptionCardRecord> getConsumptionCardRecords() {
		return consumptionCardRecords;
	}

	public void setConsumptionCardRecords(List<ConsumptionCardRecord> consumptionCardRecords) {
		this.consumptionCardRecords = consumptionCardRecords;
	}

	public List<ConsumptionCard> getConsumptionCards() {
		return consumptionCards;
	}

	public void setConsumptionCards(List<ConsumptionCard> consumptionCards) {
		this.consumptionCards = consumptionCards;
	}

	public List<Day2dayAccount> getDay2dayAccounts() {
		return day2dayAccounts;
	}

	public void setDay2dayAccounts(List<Day2dayAccount> day2dayAccounts) {
		this.day2dayAccounts = day2dayAccounts;
	}

	public List<Day2dayMaterial> getDay2dayMaterials() {
		return day2dayMaterials;
	}

	public void setDay2dayMaterials(List<Day2dayMaterial> day2dayMaterials) {
		this.day2dayMaterials = day2dayMaterials;
	}

	public List<Department> getDepartments() {
		return departments;
	}

	public void setDepartments(List<Department> departments) {
		this.departments = departments;
	}

	public List<Desk> getDesks() {
		return desks;
	}

	public void setDesks(List<Desk> desks) {
		this.desks = desks;
	}

	public List<Discount> getDiscounts() {
		return discounts;
	}

	public void setDiscounts(List<Discount> discounts) {
		this.discounts = discounts;
	}

	public List<Dish2Material> getDish2Materials() {
		return dish2Materials;
	}

	public void setDish2Materials(List<Dish2Material> dish2Materials) {
		this.dish2Materials = dish2Materials;
	}

	public List<Dish> getDishs() {
		return dishs;
	}

	public void setDishs(List<Dish> dishs) {
		this.dishs = dishs;
	}

	public List<Employee> getEmployees() {
		return employees;
	}

	public void setEmployees(List<Employee> employees) {
		this.employees = employees;
	}

	public List<IncomeExpend> getIncomeExpends() {
		return incomeExpends;
	}

	public void setIncomeExpends(List<IncomeExpend> incomeExpends) {
		this.incomeExpends = incomeExpends;
	}

	public List<Kitchen> getKitchens() {
		return kitchens;
	}

	public void setKitchens(List<Kitchen> kitchens) {
		this.kitchens = kitchens;
	}

	public List<Layout> getLayouts() {
		return layouts;
	}

	public void setLayouts(List<Layout> layouts) {
		this.layouts = layouts;
	}

	public List<Material> getMaterials() {
		return materials;
	}

	public void setMaterials(List<Material> materials) {
		this.materials = materials;
	}

	public List<MemberAccount> getMemberAccounts() {
		return memberAccounts;
	}

	public void setMemberAccounts(List<MemberAccount> memberAccounts) {
		this.memberAccounts = memberAccounts;
	}

	public List<MemberLevel> getMemberLevels() {
		return memberLevels;
	}

	public void setMemberLevels(List<MemberLevel> memberLevels) {
		this.memberLevels = memberLevels;
	}

	public List<Member> getMembers() {
		return members;
	}

	public void setMembers(List<Member> members) {
		this.members = members;
	}

	public List<OrderDetail> getOrderDetails() {
		return orderDetails;
	}

	/**
	 * Stores a list independent of the Order objects in orders; an Order's own orderDetails list
	 * is a separate reference unless the caller passes the same list.
	 */
	public void setOrderDetails(List<OrderDetail> orderDetails) {
		this.orderDetails = orderDetails;
	}

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	public List<PayRecord> getPayRecords() {
		return payRecords;
	}

	public void setPayRecords(List<PayRecord> payRecords) {
		this.payRecords = payRecords;
	}

	public List<Restaurant> getRestaurants() {
		return restaurants;
	}

	public void setRestaurants(List<Restaurant> restaurants) {
		this.restaurants = restaurants;
	}

	public List<Shift> getShifts() {
		return shifts;
	}

	public void setShifts(List<Shift> shifts) {
		this.shifts = shifts;
	}

	public List<SubCategory> getSubCategorys() {
		return subCategorys;
	}

	public void setSubCategorys(List<SubCategory> subCategorys) {
		this.subCategorys = subCategorys;
	}

	public List<Supplier> getSuppliers() {
		return suppliers;
	}

	public void setSuppliers(List<Supplier> suppliers) {
		this.suppliers = suppliers;
	}

	public List<TasteItem> getTasteItems() {
		return tasteItems;
	}

	public void setTasteItems(List<TasteItem> tasteItems) {
		this.tasteItems = tasteItems;
	}

	public List<Taste> getTastes() {
		return tastes;
	}

	public void setTastes(List<Taste> tastes) {
		this.tastes = tastes;
	}

	public List<Unit> getUnits() {
		return units;
	}

	public void setUnits(List<Unit> units) {
		this.units = units;
	}

	public List<Version> getVersions() {
		return versions;
	}

	public void setVersions(List<Version> versions) {
		this.versions = versions;
	}

	/**
	 * Returns the live map, so putting a page through the returned reference fills this object's
	 * cache directly, with no setter call needed.
	 */
	public HashMap<String, List<Attribute>> getCachedAttribute() {
		return cachedAttribute;
	}

	/**
	 * Takes a HashMap, not a Map, so a TreeMap or an unmodifiable map must first be copied, for
	 * example with new HashMap<>(map), before it can be passed.
	 */
	public void setCachedAttribute(HashMap<String, List<Attribute>> cachedAttribute) {
		this.cachedAttribute = cachedAttribute;
	}

	public HashMap<String, List<CardType>> getCachedCardType() {
		return cachedCardType;
	}

	public void setCachedCardType(HashMap<String, List<CardType>> cachedCardType) {
		this.cachedCardType = cachedCardType;
	}

	public HashMap<String, List<Category>> getCachedCategory() {
		return cachedCategory;
	}

	public void setCachedCategory(HashMap<String, List<Category>> cachedCategory) {
		this.cachedCategory = cachedCategory;
	}

	public HashMap<String, List<ConsumptionCard>> getCachedConsumptionCard() {
		return cachedConsumptionCard;
	}

	public void setCachedConsumptionCard(HashMap<String, List<ConsumptionCard>> cachedConsumptionCard) {
		this.cachedConsumptionCard = cachedConsumptionCard;
	}

	public HashMap<String, List<ConsumptionCardRecord>> getCachedConsumptionCardRecord() {
		return cachedConsumptionCardRecord;
	}

	public void setCachedConsumptionCardRecord(HashMap<String, List<ConsumptionCardRecord>> cachedConsumptionCardRecord) {
		this.cachedConsumptionCardRecord = cachedConsumptionCardRecord;
	}

	public HashMap<String, List<Day2dayAccount>> getCachedDay2dayAccount() {
		return cachedDay2dayAccount;
	}

	public void setCachedDay2dayAccount(HashMap<String, List<Day2dayAccount>> cachedDay2dayAccount) {
		this.cachedDay2dayAccount = cachedDay2dayAccount;
	}

	public HashMap<String, List<Day2dayMaterial>> getCachedDay2dayMaterial() {
		return cachedDay2dayMaterial;
	}

	public void setCachedDay2dayMaterial(HashMap<String, List<Day2dayMaterial>> cachedDay2dayMaterial) {
		this.cachedDay2dayMaterial = cachedDay2dayMaterial;
	}

	public HashMap<String, List<Department>> getCachedDepartment() {
		return cachedDepartment;
	}

	public void setCachedDepartment(HashMap<String, List<Department>> cachedDepartment) {
		this.cachedDepartment = cachedDepartment;
	}

	public HashMap<String, List<Desk>> getCachedDesk() {
		return cachedDesk;
	}

	public void setCachedDesk(HashMap<String, List<Desk>> cachedDesk) {
		this.cachedDesk = cachedDesk;
	}

	public HashMap<String, List<Discount>> getCachedDiscount() {
		return cachedDiscount;
	}

	public void setCachedDiscount(HashMap<String, List<Discount>> cachedDiscount) {
		this.cachedDiscount = cachedDiscount;
	}

	/**
	 * Returns null until setCachedDish runs, so a caller filling the cache must create the map and
	 * set it before the first put.
	 */
	public HashMap<String, List<Dish>> getCachedDish() {
		return cachedDish;
	}

	public void setCachedDish(HashMap<String, List<Dish>> cachedDish) {
		this.cachedDish = cachedDish;
	}

	public HashMap<String, List<Dish2Material>> getCachedDish2Material() {
		return cachedDish2Material;
	}

	public void setCachedDish2Material(HashMap<String, List<Dish2Material>> cachedDish2Material) {
		this.cachedDish2Material = cachedDish2Material;
	}

	public HashMap<String, List<SubCategory>> getCachedDishSubCategory() {
		return cachedDishSubCategory;
	}

	public void setCachedDishSubCategory(HashMap<String, List<SubCategory>> cachedDishSubCategory) {
		this.cachedDishSubCategory = cachedDishSubCategory;
	}

	public HashMap<String, List<Employee>> getCachedEmployee() {
		return cachedEmployee;
	}

	public void setCachedEmployee(HashMap<String, List<Employee>> cachedEmployee) {
		this.cachedEmployee = cachedEmployee;
	}

	/**
	 * Bean tools derive the property name from the part after get, so this one appears as
	 * cachedFinance_ConsumptionCardRecord2, with the underscore and digit kept.
	 */
	public HashMap<String, List<ConsumptionCardRecord>> getCachedFinance_ConsumptionCardRecord2() {
		return cachedFinance_ConsumptionCardRecord2;
	}

	public void setCachedFinance_ConsumptionCardRecord2(HashMap<String, List<ConsumptionCardRecord>> cachedFinance_ConsumptionCardRecord2) {
		this.cachedFinance_ConsumptionCardRecord2 = cachedFinance_ConsumptionCardRecord2;
	}

	public HashMap<String, List<Layout>> getCachedFloor() {
		return cachedFloor;
	}

	public void setCachedFloor(HashMap<String, List<Layout>> cachedFloor) {
		this.cachedFloor = cachedFloor;
	}

	public HashMap<String, List<IncomeExpend>> getCachedIncomeExpend() {
		return cachedIncomeExpend;
	}

	public void setCachedIncomeExpend(HashMap<String, List<IncomeExpend>> cachedIncomeExpend) {
		this.cachedIncomeExpend = cachedIncomeExpend;
	}

	public HashMap<String, List<Kitchen>> getCachedKitchen() {
		return cachedKitchen;
	}

	public void setCachedKitchen(HashMap<String, List<Kitchen>> cachedKitchen) {
		this.cachedKitchen = cachedKitchen;
	}

	public HashMap<String, List<Material>> getCachedMaterial() {
		return cachedMaterial;
	}

	public void setCachedMaterial(HashMap<String, List<Material>> cachedMaterial) {
		this.cachedMaterial = cachedMaterial;
	}

	/**
	 * Separate from cachedDishSubCategory; reading a dish subcategory page here returns null even
	 * when that page is cached in the other map.
	 */
	public HashMap<String, List<SubCategory>> getCachedMaterialSubCategory() {
		return cachedMaterialSubCategory;
	}

	public void setCachedMaterialSubCategory(HashMap<String, List<SubCategory>> cachedMaterialSubCategory) {
		this.cachedMaterialSubCategory = cachedMaterialSubCategory;
	}

	public HashMap<String, List<Member>> getCachedMember() {
		return cachedMember;
	}

	public void setCachedMember(HashMap<String, List<Member>> cachedMember) {
		this.cachedMember = cachedMember;
	}

	public HashMap<String, List<MemberAccount>> getCachedMemberAccount() {
		return cachedMemberAccount;
	}

	public void setCachedMemberAccount(HashMap<String, List<MemberAccount>> cachedMemberAccount) {
		this.cachedMemberAccount = cachedMemberAccount;
	}

	public HashMap<String, List<MemberLevel>> getCachedMemberLevel() {
		return cachedMemberLevel;
	}

	public void setCachedMemberLevel(HashMap<String, List<MemberLevel>> cachedMemberLevel) {
		this.cachedMemberLevel = cachedMemberLevel;
	}

	/**
	 * Returns the map for the cachedOrder pages only; pages kept under cachedUncheckoutOrder are
	 * not reached through it.
	 */
	public HashMap<String, List<Order>> getCachedOrder() {
		return cachedOrder;
	}

	public void setCachedOrder(HashMap<String, List<Order>> cachedOrder) {
		this.cachedOrder = cachedOrder;
	}

	public HashMap<String, List<OrderDetail>> getCachedOrderDetail() {
		return cachedOrderDetail;
	}

	public void setCachedOrderDetail(HashMap<String, List<OrderDetail>> cachedOrderDetail) {
		this.cachedOrderDetail = cachedOrderDetail;
	}

	public HashMap<String, List<PayRecord>> getCachedPayRecord() {
		return cachedPayRecord;
	}

	public void setCachedPayRecord(HashMap<String, List<PayRecord>> cachedPayRecord) {
		this.cachedPayRecord = cachedPayRecord;
	}

	public HashMap<String, List<Restaurant>> getCachedRestaurant() {
		return cachedRestaurant;
	}

	public void setCachedRestaurant(HashMap<String, List<Restaurant>> cachedRestaurant) {
		this.cachedRestaurant = cachedRestaurant;
	}

	public HashMap<String, List<Layout>> getCachedRoom() {
		return cachedRoom;
	}

	/**
	 * Sets only the room map while cachedFloor keeps its own, so passing the same HashMap to both
	 * setters would make the two share pages.
	 */
	public void setCachedRoom(HashMap<String, List<Layout>> cachedRoom) {
		this.cachedRoom = cachedRoom;
	}

	public HashMap<String, List<Shift>> getCachedShift() {
		return cachedShift;
	}

	public void setCachedShift(HashMap<String, List<Shift>> cachedShift) {
		this.cachedShift = cachedShift;
	}

	public HashMap<String, List<Supplier>> getCachedSupplier() {
		return cachedSupplier;
	}

	public void setCachedSupplier(HashMap<String, List<Supplier>> cachedSupplier) {
		this.cachedSupplier = cachedSupplier;
	}

	public HashMap<String, List<Taste>> getCachedTaste() {
		return cachedTaste;
	}

	public void setCachedTaste(HashMap<String, List<Taste>> cachedTaste) {
		this.cachedTaste = cachedTaste;
	}

	/**
	 * Returns only its own map. For a page key "1" present in both this map and cachedOrder, the
	 * two lists stay separate objects unless a caller stored the same list in both.
	 */
	public HashMap<String, List<Order>> getCachedUncheckoutOrder() {
		return cachedUncheckoutOrder;
	}

	public void setCachedUncheckoutOrder(HashMap<String, List<Order>> cachedUncheckoutOrder) {
		this.cachedUncheckoutOrder = cachedUncheckoutOrder;
	}

	public HashMap<String, List<OrderDetail>> getCachedUncheckoutOrderDetail() {
		return cachedUncheckoutOrderDetail;
	}

	public void setCachedUncheckoutOrderDetail(HashMap<String, List<OrderDetail>> cachedUncheckoutOrderDetail) {
		this.cachedUncheckoutOrderDetail = cachedUncheckoutOrderDetail;
	}

	public HashMap<String, List<PayRecord>> getCachedUncheckoutPayRecord() {
		return cachedUncheckoutPayRecord;
	}

	/**
	 * Replacing the map drops this object's reference to the old one. Pages stored there are no
	 * longer reachable through this object, though other holders of that map still see them.
	 */
	public void setCachedUncheckoutPayRecord(HashMap<String, List<PayRecord>> cachedUncheckoutPayRecord) {
		this.cachedUncheckoutPayRecord = cachedUncheckoutPayRecord;
	}

	public HashMap<String, List<Unit>> getCachedUnit() {
		return cachedUnit;
	}

	public void setCachedUnit(HashMap<String, List<Unit>> cachedUnit) {
		this.cachedUnit = cachedUnit;
	}

	public HashMap<String, List<Version>> getCachedVersion() {
		return cachedVersion;
	}

	/**
	 * Passing null clears the whole Version cache at once, so later lookups must check the map for
	 * null before calling get.
	 */
	public void setCachedVersion(HashMap<String, List<Version>> cachedVersion) {
		this.cachedVersion = cachedVersion;
	}
}
