/*
 * Holds one serializable record that links a Dish2Attribute to a Material, with a sequence number,
 * detail text, a status and a rule value. Each linked side is held both as an ID string and as a
 * loaded object. No setter keeps an ID and its object in step, so code that fills one must fill
 * the other itself.
 */
package cn.com.torvalia.pc.dao.pojo;

import cn.com.torvalia.pc.dao.FieldConstant;

import java.io.Serializable;

public class Dish2Material implements Serializable{
	private static final long serialVersionUID = -6701769363361145158L;
	private String dish2MaterialID;
	/**
	 * Boxed Integer with no default, so it is null until set.
	 */
	private Integer dish2MaterialSN;
	private String dish2AttributeID;
	/**
	 * Object form of dish2AttributeID; the two are set separately and are not checked against each
	 * other.
	 */
	private Dish2Attribute dish2Attribute;
	private String materialID;
	private Material material;
	private Integer x;
	private Float y;
	private String detail;
	private String sync;
	private Long tsp;
	/**
	 * No default, so status is null until set, unlike rule, which starts at a constant.
	 */
	private Integer status;
	
	public String getDish2MaterialID() {
    	return dish2MaterialID;
    }
	public void setDish2MaterialID(String dish2MaterialID) {
    	this.dish2MaterialID = dish2MaterialID;
    }
	public Integer getDish2MaterialSN() {
    	return dish2MaterialSN;
    }
	public void setDish2MaterialSN(Integer dish2MaterialSN) {
    	this.dish2MaterialSN = dish2MaterialSN;
    }
	public String getDish2AttributeID() {
    	return dish2AttributeID;
    }
	public void setDish2AttributeID(String dish2AttributeID) {
    	this.dish2AttributeID = dish2AttributeID;
    }
	public Dish2Attribute getDish2Attribute() {
    	return dish2Attribute;
    }
	public void setDish2Attribute(Dish2Attribute dish2Attribute) {
    	this.dish2Attribute = dish2Attribute;
    }
	public String getMaterialID() {
    	return materialID;
    }
	public void setMaterialID(String materialID) {
    	this.materialID = materialID;
    }
	public Material getMaterial() {
    	return material;
    }
	public void setMaterial(Material material) {
    	this.material = material;
    }
	public Integer getX() {
    	return x;
    }
	public void setX(Integer x) {
    	this.x = x;
    }
	public Float getY() {
    	return y;
    }
	public void setY(Float y) {
    	this.y = y;
    }
	public String getDetail() {
    	return detail;
    }
	public void setDetail(String detail) {
    	this.detail = detail;
    }
	public String getSync() {
    	return sync;
    }
	public void setSync(String sync) {
    	this.sync = sync;
    }
	public Integer getStatus() {
    	return status;
    }
	public void setStatus(Integer status) {
    	this.status = status;
    }
	/**
	 * Reads the rule field declared further down; where a field is declared does not matter to
	 * methods, and its initializer still runs when the object is built.
	 */
	public Integer getRule() {
    	return rule;
    }
	public void setRule(Integer rule) {
    	this.rule = rule;
    }
	/**
	 * Starts at FieldConstant.DISH2MATERIAL_RULE_EFFECTIVE rather than null, so getRule returns
	 * that constant until setRule is called.
	 */
	private Integer rule = FieldConstant.DISH2MATERIAL_RULE_EFFECTIVE;
	
	public Long getTsp() {
    	return tsp;
    }
	public void setTsp(Long tsp) {
    	this.tsp = tsp;
    }
	
}
