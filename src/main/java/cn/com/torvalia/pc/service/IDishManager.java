/*
 * Declares Dish queries and changes. Most listings come in three forms with the same arguments: a
 * base form plus ForWaiter and ForCashier forms. These cover sequence-number order, pinyin, number
 * and free-text search, attribute items, and subcategory pages.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.Unit;

import java.util.List;

public interface IDishManager {

    void addDish(Dish dish); // 添加菜品

    void updateDish(Dish dish); // 更新菜品

    void deleteDish(Dish dish); // 删除菜品

    /**
     * Paged listings here take numPerPage and limit as their last two arguments.
     */
    List<Dish> getDishSortedBySn(int numPerPage, int limit);

    List<Dish> getDishSortedBySnForWaiter(int numPerPage, int limit);

    List<Dish> getDishSortedBySnForCashier(int numPerPage, int limit);

    List<Dish> getDishBySearchPinyin(String string, int numPerPage, int limit);

    List<Dish> getDishSortedByPinyinForWaiter(String string, int numPerPage, int limit);

    List<Dish> getDishSortedByPinyinForCashier(String string, int numPerPage, int limit);

    List<Dish> getDishBySearchNumber(String string, int numPerPage, int limit);

    List<Dish> getDishByNumberForWaiter(String string, int numPerPage, int limit);

    List<Dish> getDishByNumberForCashier(String string, int numPerPage, int limit);

    List<Dish> getDishBySearch(String string, int numPerPage, int limit);

    List<Dish> getDishBySearchForWaiter(String string, int numPerPage, int limit);

    List<Dish> getDishBySearchForCashier(String string, int numPerPage, int limit);

    /**
     * Takes a list of AttributeItem objects and returns a list with no paging arguments.
     */
    List<Dish> getDishByAttrItems(List<AttributeItem> titleItems);// 根据属性的名称搜索可选的项

    List<Dish> getDishByAttrItemsForWaiter(List<AttributeItem> titleItems);// 根据属性的名称搜索可选的项

    List<Dish> getDishByAttrItemsForCashier(List<AttributeItem> titleItems);// 根据属性的名称搜索可选的项

    List<Dish> getDishByTastes(List<Taste> tastes); // 获取包括所有口味的菜品

    /**
     * Unlike getDishByTastes, which takes a list of tastes, the waiter and cashier forms take a
     * single Taste.
     */
    List<Dish> getDishByTastesForWaiter(Taste taste);// 获取包括所有口味的菜品

    List<Dish> getDishByTastesForCashier(Taste taste);// 获取包括所有口味的菜品

    List<Dish> getDishByAttr1Title(String string); // 根据属性的名称搜索属性数

    List<Dish> getDishByAttr2Title(String string); // 根据属性的名称搜索属性项

    List<Dish> getDishByCategory(SubCategory category);// 根据菜品类别搜索菜品

    List<Dish> getAllDishSortedBySnWithUnit();// 获取所有菜品,带称,按照序号排列

    List<Dish> getDishBySubCategory(SubCategory category);// 根据子类别搜索菜品

    List<Dish> getDishBySubCategoryWithUnitNAttr(SubCategory category);// 根据子类别搜索菜品

    List<Dish> getDishBySubCategoryWithSth(SubCategory category); // 根据子类别,获取所有的菜品,带属性,称,仅供后台查询菜品时显示

    /**
     * The paged subcategory listing has waiter and cashier forms with the same arguments; the
     * unpaged getDishBySubCategoryWithSth has neither.
     */
    List<Dish> getPagedDishBySubCategoryWithSth(SubCategory category, int numPerPage, int limit);

    List<Dish> getPagedDishBySubCategoryWithSthForWaiter(SubCategory category, int numPerPage, int limit);

    List<Dish> getPagedDishBySubCategoryWithSthForCashier(SubCategory category, int numPerPage, int limit);

    // 查询所有的菜品,按照单价降序排列
    List<Dish> getPagedDishSortedByPrice(int numPerPage, int limit);

    // // 查询所有的菜品,按照库存降序排列
    List<Dish> getPagedDishSortedByStorage(int numPerPage, int limit);

    // // 查询所有的菜品,按照上架时间降序排列
    List<Dish> getPagedDishSortedByUptime(int numPerPage, int limit);

    /**
     * Lookup by Unit, without paging.
     */
    List<Dish> getDishByUnit(Unit unit);

    // 获取所有的菜品数量
    public int getQuantityOfDish();


    /**
     * Returns one Dish for a name; getDishByNameForWaiter is the waiter form with the same single
     * String argument.
     */
    Dish getDishByName(String name);


    Dish getDishByNameForWaiter(String name);

    //分页查询菜品,并按单价升序排列
    List<Dish2Attribute> getPageDishsByPrice(int numPerPage, int limit);

    //分页查询,按单价降序排列
    List<Dish2Attribute> getPageDishsByPriceDesc(int numPerPage, int limit);

    //分页查询,按库存升序排列
    List<Dish2Attribute> getPageDishsByStorage(int numPerPage, int limit);

    //分页查询,按库存降序排列
    List<Dish2Attribute> getPageDishsByStorageDesc(int numPerPage, int limit);

    //分页查询,按修改时间升序排列
    List<Dish> getPageDishsByUptime(int numPerPage, int limit);

    //分页查询,按修改时间降序排列
    List<Dish> getPageDishsByUptimeDesc(int numPerPage, int limit);
}
