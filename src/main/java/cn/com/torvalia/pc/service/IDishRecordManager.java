/*
 * Declares DishRecord operations: full and ordered listings, add, update, delete, and the most
 * recent record for a Dish2Attribute.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.DishRecord;

import java.util.List;

public interface IDishRecordManager {

    List<DishRecord> getAllDishRecord();

    List<DishRecord> getDishRecordByOrder();

    void addDishRecord(DishRecord dr);

    void deleteDishRecord(DishRecord dr);

    void updateDishRecord(DishRecord dr);

    DishRecord getRecentDishRecordByD2A(Dish2Attribute d2a);
}
