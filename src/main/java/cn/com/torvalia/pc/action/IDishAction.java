/*
 * Declares Dish writes, ID creation and many reads. Dishes can be read by SN, pinyin, number,
 * search text, attribute items, tastes, attribute titles, categories, unit or name, and most of
 * these reads are paged. It also declares sorts by price, storage and uptime and a count of
 * dishes.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.Unit;

import java.util.List;

public interface IDishAction {
	public void addDish(Dish dish);
	public void updateDish(Dish dish);
	public void deleteDish(Dish dish);
	/**
	 * Returns void, so any ID it creates does not come back as a return value.
	 */
	public void ceateDishID(Dish dish);
	/**
	 * The SN, pinyin, number, attribute-item, search and paged sub-category reads each come in
	 * three forms with the same arguments: plain, ForWaiter and ForCashier.
	 */
	public List<Dish> getDishSortedBySn(int pageNo,int pageSize);
	public List<Dish> getDishSortedBySnForWaiter(int pageNo,int pageSize);
	public List<Dish> getDishSortedBySnForCashier(int pageNo,int pageSize);
	public List<Dish> getDishSortedByPinyin(String pinyin,int pageNo,int pageSize);
	public List<Dish> getDishSortedByPinyinForWaiter(String pinyin,int pageNo,int pageSize);
	public List<Dish> getDishSortedByPinyinForCashier(String pinyin,int pageNo,int pageSize);
	public List<Dish> getDishByNumber(String number,int pageNo,int pageSize);
	public List<Dish> getDishByNumberForWaiter(String number,int pageNo,int pageSize);
	public List<Dish> getDishByNumberForCashier(String number,int pageNo,int pageSize);
	public List<Dish> getAllDishSortedBySnWithUnit();
	public List<Dish> getDishByAttrItems(List<AttributeItem> attrItems);
	public List<Dish> getDishByAttrItemsForWaiter(List<AttributeItem> attrItems);
	public List<Dish> getDishByAttrItemsForCashier(List<AttributeItem> attrItems);
	/**
	 * The plain taste read takes a list of Taste objects, while the waiter and cashier variants
	 * below each take a single Taste.
	 */
	public List<Dish> getDishByTastes(List<Taste> tastes);
	public List<Dish> getDishByTastesForWaiter(Taste taste);
	public List<Dish> getDishByTastesForCashier(Taste taste);
	public List<Dish> getDishByAttr1Title(String title);
	public List<Dish> getDishByAttr2Title(String title);
	public List<Dish> getDishByCategory(SubCategory subCategory);
	public List<Dish> getDishBySubCategory(SubCategory subCategory);
	public List<Dish> getDishBySubCategoryWithUnitNAttr(SubCategory subCategory);
	/**
	 * The paged WithSth read below has waiter and cashier variants, while this unpaged form has
	 * none.
	 */
	public List<Dish> getDishBySubCategoryWithSth(SubCategory subCategory);
	public List<Dish> getPagedDishBySubCategoryWithSth(SubCategory subCategory, int pageNo, int pageSize);
	public List<Dish> getPagedDishBySubCategoryWithSthForWaiter(SubCategory subCategory, int pageNo, int pageSize);
	public List<Dish> getPagedDishBySubCategoryWithSthForCashier(SubCategory subCategory, int pageNo, int pageSize);

	public List<Dish> getPagedDishSortedByPrice(int pageNo,int pageSize);
	public List<Dish> getPagedDishSortedByStorage(int pageNo,int pageSize);
	public List<Dish> getPagedDishSortedByUptime(int pageNo,int pageSize);
	public List<Dish> getDishByUnit(Unit unit);
	public int getQuantityOfDish();
	/**
	 * Returns one Dish rather than a list, and only a waiter variant is declared, with no cashier
	 * one.
	 */
	public Dish getDishByName(String name);
	public Dish getDishByNameForWaiter(String name);
	public List<Dish> getDishBySearch(String search,int pageNo,int pageSize);
	public List<Dish> getDishBySearchForWaiter(String search,int pageNo,int pageSize);
	public List<Dish> getDishBySearchForCashier(String search,int pageNo,int pageSize);
	/**
	 * The price and storage sorts return Dish2Attribute rows rather than Dish, each in an
	 * ascending and a Desc form, while the uptime pair returns Dish.
	 */
	public List<Dish2Attribute> getPageDishsByPrice(int pageNo, int pageSize);
	public List<Dish2Attribute> getPageDishsByPriceDesc(int pageNo,int pageSize);
	public List<Dish2Attribute> getPageDishsByStorage(int pageNo, int pageSize);
	public List<Dish2Attribute> getPageDishsByStorageDesc(int pageNo, int pageSize);
	public List<Dish> getPageDishsByUptime(int pageNo, int pageSize);
	public List<Dish> getPageDishsByUptimeDesc(int pageNo, int pageSize);
}
