/*
 * Declares Dish2Attribute operations, linking a dish to attributes: add, update, delete, bulk
 * delete and listing by dish, a unique lookup by three ids, and a use check.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;

import java.util.List;

public interface IDish2AttributeManager {

    /**
     * 添加菜品与属性关系
     *
     * @param dish2Attribute
     */
    void addDish2Attribute(Dish2Attribute dish2Attribute);

    /**
     * 更新菜品与属性关系
     *
     * @param dish2Attribute
     */
    void updateDish2Attribute(Dish2Attribute dish2Attribute);

    /**
     * 删除菜品与属性关系
     *
     * @param dish2Attribute
     */
    void deleteDish2Attribute(Dish2Attribute dish2Attribute);

    //删除所选菜品的全部D2A
    int deleteDish2AttributeByDish(Dish dish);

    //根据菜品获取全部D2A
    List<Dish2Attribute> getDish2AttributeByDish(Dish dish);

    //根据菜品、属性一、属性二，确定一个唯一的D2A
    Dish2Attribute getUniqueDish2Attribute(String dishID, String attrID1, String attrID2);

    /**
     * A boolean check on the whole record, unlike deleteDish2AttributeByDish, which returns an
     * int.
     */
    boolean isDish2AttributeUsed(Dish2Attribute dish2Attribute);
}
