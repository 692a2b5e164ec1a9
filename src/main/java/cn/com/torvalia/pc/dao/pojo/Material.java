/*
 * Entity for the goods table that holds a material's name, pinyin, storage amount, unit and
 * sub-category, plus images, status and sync fields. The unit and the sub-category are each held
 * both as an ID string and as a loaded object, and no setter keeps the two in step. The images
 * list starts null, not empty, so callers must check for null before iterating it.
 */
package cn.com.torvalia.pc.dao.pojo;

import cn.com.torvalia.pc.dao.FieldConstant;

import java.io.Serializable;
import java.util.List;

/** 
 * 商品表对应实体类
 */
public class Material implements Serializable{
	/**
	 * UID
	 */
	private static final long serialVersionUID = -6857940202591777344L;
	private String materialID;
	private Integer materialSN;
	private String subCategoryID;
	private SubCategory subCategory;
	private String name;
	private String pinyin;
	/**
	 * A Float here, whereas Dish2Attribute keeps storage as an Integer, so a material can hold a
	 * fractional amount.
	 */
	private Float storage;
	/**
	 * Declared next to unitID, but neither setter updates the other; a caller setting a new unit
	 * must set both.
	 */
	private Unit unit;
	private String unitID;
	private String AES;
	private String sync;
	private Long tsp;
	private List<Image> images = null;
	/**
	 * Starts at FieldConstant.MATERIAL_STORAGE_STATUS_NORMAL rather than null, so a new material
	 * already has a status.
	 */
	private Integer storageStatus = FieldConstant.MATERIAL_STORAGE_STATUS_NORMAL;
	
	public String getUnitID() {
    	return unitID;
    }
	public void setUnitID(String unitID) {
    	this.unitID = unitID;
    }
	public String getMaterialID() {
    	return materialID;
    }
	public void setMaterialID(String materialID) {
    	this.materialID = materialID;
    }
	public Integer getMaterialSN() {
    	return materialSN;
    }
	public void setMaterialSN(Integer materialSN) {
    	this.materialSN = materialSN;
    }
	public String getName() {
    	return name;
    }
	public void setName(String name) {
    	this.name = name;
    }
	public Float getStorage() {
    	return storage;
    }
	public void setStorage(Float storage) {
    	this.storage = storage;
    }
	public Unit getUnit() {
    	return unit;
    }
	public void setUnit(Unit unit) {
    	this.unit = unit;
    }
	public String getSync() {
    	return sync;
    }
	public void setSync(String sync) {
    	this.sync = sync;
    }
	public List<Image> getImages() {
    	return images;
    }
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getImages.
	 */
	public void setImages(List<Image> images) {
    	this.images = images;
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
	public Integer getStorageStatus() {
    	return storageStatus;
    }
	public void setStorageStatus(Integer storageStatus) {
    	this.storageStatus = storageStatus;
    }
	public String getAES() {
    	return AES;
    }
	public void setAES(String aES) {
    	// The parameter differs from the field only in case, so the plain assignment reaches the
    	// field without this.
    	AES = aES;
    }
	public Long getTsp() {
    	return tsp;
    }
	public void setTsp(Long tsp) {
    	this.tsp = tsp;
    }
	public String getPinyin() {
    	return pinyin;
    }
	public void setPinyin(String pinyin) {
    	this.pinyin = pinyin;
    }
	
	
}
