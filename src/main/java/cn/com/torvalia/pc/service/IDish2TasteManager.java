/*
 * Declares operations on Dish2Taste links between dishes and tastes: full and paged listings, add,
 * update and delete one link, and listing or bulk delete by Dish.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Taste;

import java.util.List;

public interface IDish2TasteManager {
    List<Dish2Taste> getAllDish2Taste();// 获取菜品与口味之间的所有关系

    List<Dish2Taste> getPagedDish2Taste(int numPerPage, int limit);

    void addDish2Taste(Dish2Taste dish2Taste);// 添加菜品与口味之间的关系

    void updateDish2Taste(Dish2Taste dish2Taste);// 更新菜品与口味之间的关系

    void deleteDish2Taste(Dish2Taste dish2Taste);// 删除菜品与口味之间的关系

    List<Dish2Taste> getDish2TastetByDish(Dish dish);// 获取指定菜品与口味之间的所有关系

    void deleteDish2TasteByDish(Dish dish);
}
