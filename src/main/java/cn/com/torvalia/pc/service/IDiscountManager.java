/*
 * Declares Discount operations: add, update and delete, paged finance listings split by enabled
 * state or ordered by sequence number, a sequence-number check, lookups by dish name or for all
 * customers, and per-dish listings.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.SubCategory;

import java.util.List;

/**
 * The per-dish listings take a Dish, a SubCategory and a list of Category objects before the
 * paging pair.
 */
public interface IDiscountManager {


    void addDiscount(Discount aDiscount);

    void updateDiscount(Discount aDiscount);

    void deleteDiscount(Discount aDiscount);

    //获取所有优惠
    List<Discount> getPagedDiscountForFinance(int numPerPage, int limit);

    //根据序号排序获取所有优惠
    List<Discount> getPagedDiscountSortedBySnAscForFinance(int numPerPage, int limit);

    //序号是否存在
    boolean ifSnExist(Integer sn);

    /**
     * Returns a single Discount for a dish name, unlike the per-dish methods, which take a Dish
     * object and return pages.
     */
    Discount getDiscountByDishName(String name);

    //获取可启用的优惠
    List<Discount> getPagedEnableDiscountForFinance(int numPerPage, int limit);

    //获取不可启用的优惠
    List<Discount> getPagedDisableDiscountForFinance(int numPerPage, int limit);

    //获取某个菜品的所有优惠
    List<Discount> getPagedDiscountForDish(Dish dish, SubCategory subCategory, List<Category> categories, int numPerPage, int limit);

    //获取某个菜品的可启用的优惠
    List<Discount> getPagedEnableDiscountForDish(Dish dish, SubCategory subCategory, List<Category> categories, int numPerPage, int limit);

    //获取某个菜品的不可启用的优惠
    List<Discount> getPagedDisableDiscountForDish(Dish dish, SubCategory subCategory, List<Category> categories, int numPerPage, int limit);

    //获取对所有对象的优惠
    Discount getDiscountForAllCustomer();


}
