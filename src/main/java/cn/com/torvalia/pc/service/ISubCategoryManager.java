/*
 * One SubCategory type serves both dish and material subcategories, with shared add, update and
 * delete. Each kind has its own listings, paged sn-ordered views, in-use checks and item counts.
 * Dish subcategories also have a salable-only list, a list joined with their Category, and a
 * lookup by parent Category.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.SubCategory;

import java.util.List;

/**
 * getSubcategoryByID takes its key as a String, and the two quantity methods return int counts of
 * dishes or materials under the given subcategory.
 */
public interface ISubCategoryManager {
    //获取所有菜品子类别
    List<SubCategory> getAllDishSubCategory();

    //获取所有菜品子类别,关联category
    List<SubCategory> getAllDishSubCategoryWithCategory();

    //获取所有上架的菜品子类别
    List<SubCategory> getAllSalableDishSubCategory();

    //获取所有原料子类别
    List<SubCategory> getAllMaterialSubCategory();

    //获取原材料子类别，按sn排序，并分页
    List<SubCategory> getPagedMaterialSubCategorySortedBySn(int pageNum, int showCount);

    //获取菜品子类别，按sn排序，并分页
    List<SubCategory> getPagedDishSubCategorySortedBySn(int pageNum, int showCount);

    //添加子类别
    void addSubCategory(SubCategory subCategory);

    //删除子类别
    void deleteSubCategory(SubCategory subCategory);

    //更新子类别
    void updateSubCategory(SubCategory subCategory);

    //查询原料子类别是否使用
    boolean ifMaterialSubCategoryUsed(SubCategory category);

    //查询菜品子类别是否使用
    boolean ifDishSubCategoryUsed(SubCategory subCategory);

    //根据菜品大类，获取小类
    List<SubCategory> getSubcategoryByCategory(Category category);

    //根据ID获取子类别
    SubCategory getSubcategoryByID(String subcategory);

    //获得某子类别下的菜品数量
    int getQuantityOfDishSubcategory(SubCategory subCategory);

    //获取原材料子类别下的原料数量
    int getQuantityOfMaterialSubcategory(SubCategory subCategory);
}
