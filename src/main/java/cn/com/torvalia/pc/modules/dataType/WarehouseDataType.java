/*
 * Carries warehouse operation data: materials, daily material records, dish-to-material links,
 * subcategories and suppliers, each with a backup slot. It also holds a date, two subcategory
 * lists, two attribute item IDs and a dish ID as raw strings, a flag for whether a material
 * subcategory has materials, and an operator account. It is a mutable holder on ModuleDataType
 * where each slot starts null or false until a caller sets it, so no call order is required.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Supplier;

import java.util.Date;
import java.util.List;

public class WarehouseDataType extends ModuleDataType {

	private Date date = null;// 特定的时间
	private Material material = null;// 材料对象
	/**
	 * Current daily material record; its backup is held separately in backupDay2dayMaterial.
	 */
	private Day2dayMaterial day2dayMaterial = null;
	private Dish2Material dish2Material = null;
	private SubCategory subCategory = null;
	private Supplier supplier = null;//供货商对象
	/**
	 * Dish subcategories and material subcategories are kept in two separate lists of the same
	 * type, so callers must pick the right setter for each.
	 */
	private List<SubCategory> dishSubcateList = null;
	private List<SubCategory> materialSubcateList = null;
	/**
	 * The attribute item IDs and dish ID are plain strings rather than entity objects, so nothing
	 * here checks that they refer to existing records.
	 */
	private String attrItem1ID = null;
	private String attrItem2ID = null;
	private String dishID = null;
	/**
	 * Backup slots are independent of the current slots, so a caller can change material and still
	 * read the earlier object from backupMaterial.
	 */
	private Material backupMaterial = null;
	private SubCategory backupSubCategory = null;
	private Dish2Material backupDish2Material = null;
	private Day2dayMaterial backupDay2dayMaterial = null;
	private Supplier backupSupplier = null;//供货商对象还原备份
	/**
	 * Defaults to false, and the holder never works it out from subCategory or the subcategory
	 * lists.
	 */
	private boolean ifMaterialSubCategoryUsed = false;// 该子类下有无材料
	private String operator = null;//操作记录的账号

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	/**
	 * Returns the stored Date itself, not a copy.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Day2dayMaterial getDay2dayMaterial() {
		return day2dayMaterial;
	}

	public void setDay2dayMaterial(Day2dayMaterial day2dayMaterial) {
		this.day2dayMaterial = day2dayMaterial;
	}

	public Dish2Material getDish2Material() {
		return dish2Material;
	}

	public void setDish2Material(Dish2Material dish2Material) {
		this.dish2Material = dish2Material;
	}

	public Material getBackupMaterial() {
		return backupMaterial;
	}

	public void setBackupMaterial(Material backupMaterial) {
		this.backupMaterial = backupMaterial;
	}

	public SubCategory getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(SubCategory subCategory) {
		this.subCategory = subCategory;
	}

	public SubCategory getBackupSubCategory() {
		return backupSubCategory;
	}

	public void setBackupSubCategory(SubCategory backupSubCategory) {
		this.backupSubCategory = backupSubCategory;
	}

	public boolean isMaterialSubCategoryUsed() {
		return ifMaterialSubCategoryUsed;
	}

	public void setMaterialSubCategoryUsed(boolean ifMaterialSubCategoryUsed) {
		this.ifMaterialSubCategoryUsed = ifMaterialSubCategoryUsed;
	}

	public List<SubCategory> getDishSubcateList() {
		return dishSubcateList;
	}

	public void setDishSubcateList(List<SubCategory> dishSubcateList) {
		this.dishSubcateList = dishSubcateList;
	}

	public List<SubCategory> getMaterialSubcateList() {
		return materialSubcateList;
	}

	public void setMaterialSubcateList(List<SubCategory> materialSubcateList) {
		this.materialSubcateList = materialSubcateList;
	}

	public String getAttrItem1ID() {
		return attrItem1ID;
	}

	/**
	 * The parameter name differs only in case from the field, and the value is stored in
	 * attrItem1ID unchanged.
	 */
	public void setAttrItem1ID(String attrItem1id) {
		this.attrItem1ID = attrItem1id;
	}

	public String getAttrItem2ID() {
		return attrItem2ID;
	}

	/**
	 * Same as the first attribute item ID: the value is stored as given, including null.
	 */
	public void setAttrItem2ID(String attrItem2id) {
		this.attrItem2ID = attrItem2id;
	}

	public String getDishID() {
		return dishID;
	}

	public void setDishID(String dishID) {
		this.dishID = dishID;
	}

	public Dish2Material getBackupDish2Material() {
		return backupDish2Material;
	}

	public void setBackupDish2Material(Dish2Material backupDish2Material) {
		this.backupDish2Material = backupDish2Material;
	}

	public Day2dayMaterial getBackupDay2dayMaterial() {
		return backupDay2dayMaterial;
	}

	public void setBackupDay2dayMaterial(Day2dayMaterial backupDay2dayMaterial) {
		this.backupDay2dayMaterial = backupDay2dayMaterial;
	}

	public Supplier getBackupSupplier() {
		return backupSupplier;
	}

	public void setBackupSupplier(Supplier backupSupplier) {
		this.backupSupplier = backupSupplier;
	}

	public Supplier getSupplier() {
		return supplier;
	}

	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}

	public String getOperator() {
		return operator;
	}

	/**
	 * Replaces the operator account string, and no format check is applied.
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}

}
