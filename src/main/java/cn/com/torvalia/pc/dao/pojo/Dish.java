/*
 * Holds one dish as a serializable bean that combines stored columns with attached objects and
 * lists. Like Discount, it pairs IDs with optional objects (unitID with Unit, subCategoryID with
 * SubCategory, kitchenID with Kitchen), and its setters never keep each pair in step. The lists,
 * salecount, discount and the two boolean flags are extra state filled in separately. The lists
 * start as null rather than empty, and the boolean flags start false because they are primitives.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 菜品
 */
public class Dish implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -8019275446199298792L;

	// 菜品ID
	private String dishID;
	// 菜品SN
	private Integer dishSN;
	// 菜名
	private String name;
	// 拼音
	private String pinyin;
	// 编号
	private String number;
	// 详情
	private String detail;
	// 状态
	private Integer status;
	// 属性1标题
	private String attr1Title;
	// 属性2标题
	private String attr2Title;
	// 单位ID
	private String unitID;
	// 单位
	private Unit unit;
	// 子分类ID
	private String subCategoryID;
	// 子分类
	private SubCategory subCategory;
	// 厨房ID
	private String kitchenID;
	// 厨房
	private Kitchen kitchen;
	// 同步
	private String sync;
	private Long tsp;
	// 折扣
	private Discount discount;
	// 销量
	private Integer salecount;
	// 图片
	private List<Image> images = null;
	// 大图
	private List<Image> greatImages = null;
	// 口味
	private List<Taste> tastes = null;
	// 菜品属性
	private List<Dish2Attribute> dish2Attributes = null;
	// 属性1条目
	private List<AttributeItem> attrItem1List = null;
	// 属性2条目
	private List<AttributeItem> attrItem2List = null;
	// 是否选中
	private boolean selected;
	// 是否在当前餐段
	private boolean inCurTime;

	public String getDishID() {
		return dishID;
	}

	public void setDishID(String dishID) {
		this.dishID = dishID;
	}

	public Integer getDishSN() {
		return dishSN;
	}

	public void setDishSN(Integer dishSN) {
		this.dishSN = dishSN;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * number is a String here, unlike the Integer number in DishRecord, so a value such as "007"
	 * keeps its leading zeros.
	 */
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * attr1Title and attr2Title are plain strings stored apart from attrItem1List and
	 * attrItem2List. Nothing here ties a title to its item list or checks that both are present.
	 */
	public String getAttr1Title() {
		return attr1Title;
	}

	public void setAttr1Title(String attr1Title) {
		this.attr1Title = attr1Title;
	}

	public String getAttr2Title() {
		return attr2Title;
	}

	public void setAttr2Title(String attr2Title) {
		this.attr2Title = attr2Title;
	}

	public String getUnitID() {
		return unitID;
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public Unit getUnit() {
		return unit;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public String getSubCategoryID() {
		return subCategoryID;
	}

	public void setSubCategoryID(String subCategoryID) {
		this.subCategoryID = subCategoryID;
	}

	public SubCategory getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(SubCategory subCategory) {
		this.subCategory = subCategory;
	}

	public String getKitchenID() {
		return kitchenID;
	}

	public void setKitchenID(String kitchenID) {
		this.kitchenID = kitchenID;
	}

	public Kitchen getKitchen() {
		return kitchen;
	}

	public void setKitchen(Kitchen kitchen) {
		this.kitchen = kitchen;
	}

	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public Long getTsp() {
		return tsp;
	}

	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

	/**
	 * The Discount held here may point back to this Dish through its own dish field, forming a
	 * cycle. Any code that walks both references recursively must stop at that cycle.
	 */
	public Discount getDiscount() {
		return discount;
	}

	public void setDiscount(Discount discount) {
		this.discount = discount;
	}

	public Integer getSalecount() {
		return salecount;
	}

	public void setSalecount(Integer salecount) {
		this.salecount = salecount;
	}

	/**
	 * images and greatImages are both List<Image> but are kept as separate lists, each starting
	 * null. Which getter a caller uses decides which set of images it gets.
	 */
	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public List<Image> getGreatImages() {
		return greatImages;
	}

	public void setGreatImages(List<Image> greatImages) {
		this.greatImages = greatImages;
	}

	public List<Taste> getTastes() {
		return tastes;
	}

	public void setTastes(List<Taste> tastes) {
		this.tastes = tastes;
	}

	public List<Dish2Attribute> getDish2Attributes() {
		return dish2Attributes;
	}

	public void setDish2Attributes(List<Dish2Attribute> dish2Attributes) {
		this.dish2Attributes = dish2Attributes;
	}

	public List<AttributeItem> getAttrItem1List() {
		return attrItem1List;
	}

	public void setAttrItem1List(List<AttributeItem> attrItem1List) {
		this.attrItem1List = attrItem1List;
	}

	public List<AttributeItem> getAttrItem2List() {
		return attrItem2List;
	}

	public void setAttrItem2List(List<AttributeItem> attrItem2List) {
		this.attrItem2List = attrItem2List;
	}

	/**
	 * selected and inCurTime are primitive booleans, so a new Dish reports false for both. Unlike
	 * the wrapper-typed fields, they can never be null.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isInCurTime() {
		return inCurTime;
	}

	public void setInCurTime(boolean inCurTime) {
		this.inCurTime = inCurTime;
	}
}
