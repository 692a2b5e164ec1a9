/*
 * Holds one serializable record that ties a dish to two attribute-item slots, with its own price,
 * storage count and status. The dish and each attribute item are held twice, once as a string ID
 * and once as a loaded object. No setter keeps an ID and its object in step, so code that changes
 * one must also set the other.
 */
package cn.com.torvalia.pc.dao.pojo;

import cn.com.torvalia.pc.dao.FieldConstant;

import java.io.Serializable;

public class Dish2Attribute implements Serializable{
	/**
	 * Fixed version number for Java serialization; changing it makes instances serialized under
	 * the old number fail to deserialize.
	 */
	private static final long serialVersionUID = 65667683713201797L;
	private String dish2AttributeID;
	private String dishID;
	/**
	 * Object form of dishID, set on its own, so it can be null while dishID is filled, or name a
	 * different dish.
	 */
	private Dish dish;
	private String attributeItem1ID;
	private AttributeItem attributeItem1;
	private String attributeItem2ID;
	private AttributeItem attributeItem2;
	/**
	 * Boxed, so it stays null until set; callers that unbox price or storage must check for null
	 * first.
	 */
	private Float price;
	private Integer storage;
	private String AES;
	private String sync;
	private Long tsp;
	/**
	 * Starts at FieldConstant.DISH2ATTRIBUTE_STORAGE_STATUS_NORMAL rather than null, so a new
	 * object already has a status.
	 */
	private Integer storageStatus = FieldConstant.DISH2ATTRIBUTE_STORAGE_STATUS_NORMAL;
	
	public String getDish2AttributeID() {
    	return dish2AttributeID;
    }
	public void setDish2AttributeID(String dish2AttributeID) {
    	this.dish2AttributeID = dish2AttributeID;
    }
	public String getDishID() {
    	return dishID;
    }
	public void setDishID(String dishID) {
    	this.dishID = dishID;
    }
	public String getAttributeItem1ID() {
    	return attributeItem1ID;
    }
	public void setAttributeItem1ID(String attributeItem1ID) {
    	this.attributeItem1ID = attributeItem1ID;
    }
	public String getAttributeItem2ID() {
    	return attributeItem2ID;
    }
	public void setAttributeItem2ID(String attributeItem2ID) {
    	this.attributeItem2ID = attributeItem2ID;
    }
	public AttributeItem getAttributeItem1() {
    	return attributeItem1;
    }
	public void setAttributeItem1(AttributeItem attributeItem1) {
    	this.attributeItem1 = attributeItem1;
    }
	public AttributeItem getAttributeItem2() {
    	return attributeItem2;
    }
	public void setAttributeItem2(AttributeItem attributeItem2) {
    	this.attributeItem2 = attributeItem2;
    }
	public Float getPrice() {
    	return price;
    }
	public void setPrice(Float price) {
    	this.price = price;
    }
	public Integer getStorage() {
    	return storage;
    }
	public void setStorage(Integer storage) {
    	this.storage = storage;
    }
	public String getSync() {
    	return sync;
    }
	public void setSync(String sync) {
    	this.sync = sync;
    }
	public Dish getDish() {
    	return dish;
    }
	public void setDish(Dish dish) {
    	this.dish = dish;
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
	/**
	 * The parameter differs from the field only in case, so the plain assignment reaches the field
	 * without this.
	 */
	public void setAES(String aES) {
    	AES = aES;
    }
	public Long getTsp() {
    	return tsp;
    }
	public void setTsp(Long tsp) {
    	this.tsp = tsp;
    }
	
}
