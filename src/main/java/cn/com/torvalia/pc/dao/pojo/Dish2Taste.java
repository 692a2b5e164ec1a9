/*
 * Serializable link record that joins one dish to one taste, held both as the two ID strings and
 * as the loaded Dish and Taste objects. No method ties an ID to its object, so whatever fills the
 * record decides whether they match.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

public class Dish2Taste implements Serializable{
	private static final long serialVersionUID = 5034291066905359534L;
	private String dish2TasteID;
	private String dishID;
	private Dish dish;
	private String tasteID;
	private Taste taste;
	private String sync;
	/**
	 * Boxed Long, null until a caller sets it.
	 */
	private Long tsp;
	
	public String getDish2TasteID() {
    	return dish2TasteID;
    }
	public void setDish2TasteID(String dish2TasteID) {
    	this.dish2TasteID = dish2TasteID;
    }
	public String getDishID() {
    	return dishID;
    }
	public void setDishID(String dishID) {
    	this.dishID = dishID;
    }
	public Dish getDish() {
    	return dish;
    }
	public void setDish(Dish dish) {
    	this.dish = dish;
    }
	public String getTasteID() {
    	return tasteID;
    }
	public void setTasteID(String tasteID) {
    	this.tasteID = tasteID;
    }
	public Taste getTaste() {
    	return taste;
    }
	public void setTaste(Taste taste) {
    	this.taste = taste;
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
	
}
