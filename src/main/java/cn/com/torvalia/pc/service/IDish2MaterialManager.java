/*
 * Declares Dish2Material operations: paged and keyword-searched listings, add, update, delete,
 * lookups by Dish2Attribute, and an existence check.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;

import java.util.List;

public interface IDish2MaterialManager {
    List<Dish2Material> getPagedDish2Material(int numPerPage, int limit);

    void addDish2Material(Dish2Material dishMaterial);

    void deleteDish2Material(Dish2Material dishMaterial);

    void updateDish2Material(Dish2Material dishMaterial);

    List<Dish2Material> getDish2MaterialByD2A(Dish2Attribute d2a);

    /**
     * Takes the same Dish2Attribute key as getDish2MaterialByD2A plus an extra int named id.
     */
    List<Dish2Material> getAvailableDish2MaterialByD2A(Dish2Attribute d2a,int id);

    boolean isDish2MaterialExist(Dish2Material dish2Material);

    List<Dish2Material> getDish2MaterialBySearch(String keyword, int numPerPage, int limit);
}
