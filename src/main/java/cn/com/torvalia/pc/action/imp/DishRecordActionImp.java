/*
 * Forwards dish-record reads and changes to an injected IDishRecordManager and returns its results
 * unchanged; it holds no state beyond that manager reference.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IDishRecordAction;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.DishRecord;
import cn.com.torvalia.pc.service.IDishRecordManager;

import java.util.List;

public class DishRecordActionImp implements IDishRecordAction{

	/**
	 * Set through setDishRecordManager; a call made before injection fails with
	 * NullPointerException.
	 */
	private IDishRecordManager dishRecordManager;

	public IDishRecordManager getDishRecordManager() {
		return dishRecordManager;
	}

	public void setDishRecordManager(IDishRecordManager dishRecordManager) {
		this.dishRecordManager = dishRecordManager;
	}

	public List<DishRecord> getAllDishRecord() {
		return dishRecordManager.getAllDishRecord();
	}

	public void addDishRecord(DishRecord dishRecord) {
		dishRecordManager.addDishRecord(dishRecord);
	}
	
	public void deleteDishRecord(DishRecord dishRecord) {
		dishRecordManager.deleteDishRecord(dishRecord);
	}

	public void updateDishRecord(DishRecord dishRecord) {
		dishRecordManager.updateDishRecord(dishRecord);
	}
	
	public List<DishRecord> getDishRecordByOrder(){
		return dishRecordManager.getDishRecordByOrder();
	}

	/**
	 * Returns a single record for the given dish-attribute link; which record counts as most
	 * recent, and the result when none exists, come from the manager.
	 */
	public DishRecord getRecentDishRecordByD2A(Dish2Attribute dish2Attribute) {
		return dishRecordManager.getRecentDishRecordByD2A(dish2Attribute);
	}
}
