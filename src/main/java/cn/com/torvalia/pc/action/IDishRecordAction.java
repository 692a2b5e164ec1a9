/*
 * Declares DishRecord writes, full and ordered reads, and the most recent record for a given
 * Dish2Attribute.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.DishRecord;

import java.util.List;

public interface IDishRecordAction {
	public List<DishRecord> getAllDishRecord();
	public List<DishRecord> getDishRecordByOrder();
	public void addDishRecord(DishRecord dishRecord);
	public void deleteDishRecord(DishRecord dishRecord);
	public void updateDishRecord(DishRecord dishRecord);
	/**
	 * Returns a single record, not a list.
	 */
	public DishRecord getRecentDishRecordByD2A(Dish2Attribute d2a);
}
