/*
 * Serves as the action-layer front for dish data, forwarding queries and changes to an injected
 * IDishManager and returning its results unaltered. The queries cover paged listings sorted by sn,
 * price, storage or time; lookups by subcategory, unit, attribute items, attribute titles or
 * tastes; free-text, pinyin and number searches. Parallel variants suffixed ForWaiter and
 * ForCashier route to manager methods of the same names, and paging arguments are left to the
 * manager to interpret.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.dao.pojo.AttributeItem;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.service.IDishManager;

import java.util.List;

public class DishActionImp implements IDishAction{

	/**
	 * Must be set through setDishManager before any query or change; the delegating methods do not
	 * check it for null.
	 */
	private IDishManager dishManager;

	public IDishManager getDishManager() {
		return dishManager;
	}

	public void setDishManager(IDishManager dishManager) {
		this.dishManager = dishManager;
	}

	public void addDish(Dish dish) {
		dishManager.addDish(dish);
	}

	public void updateDish(Dish dish) {
		dishManager.updateDish(dish);
	}

	public void deleteDish(Dish dish) {
		dishManager.deleteDish(dish);
	}

	/**
	 * pageNo and pageSize are passed straight through, so their base and the result for an
	 * out-of-range page are decided by the manager.
	 */
	public List<Dish> getDishSortedBySn(int pageNo, int pageSize) {
		return dishManager.getDishSortedBySn(pageNo, pageSize);
	}

	public List<Dish> getAllDishSortedBySnWithUnit(){
		return dishManager.getAllDishSortedBySnWithUnit();
	}
	public List<Dish> getDishBySubCategory(SubCategory subCategory){
		return dishManager.getDishBySubCategory(subCategory);
	}

	public List<Dish> getDishByCategory(SubCategory subCategory) {
		return dishManager.getDishBySubCategory(subCategory);
	}

	public List<Dish> getPagedDishSortedByPrice(int pageNo, int pageSize) {
		return dishManager.getPagedDishSortedByPrice(pageNo, pageSize);
	}

	public List<Dish> getPagedDishSortedByStorage(int pageNo, int pageSize) {
		return dishManager.getPagedDishSortedByStorage(pageNo, pageSize);
	}

	public List<Dish> getPagedDishSortedByUptime(int pageNo, int pageSize) {
		return dishManager.getPagedDishSortedByUptime(pageNo, pageSize);
	}

	public void ceateDishID(Dish dish) {
	}
	
	public List<Dish> getDishByUnit(Unit unit){
		return dishManager.getDishByUnit(unit);
	}
	
	/**
	 * Despite the Sorted name, this forwards to the manager's pinyin search, so the result depends
	 * on the pinyin text as well as the page arguments.
	 */
	public List<Dish> getDishSortedByPinyin(String pinyin, int pageNo, int pageSize){
		return dishManager.getDishBySearchPinyin(pinyin, pageNo, pageSize);
	}
	public List<Dish> getDishByNumber(String number, int pageNo, int pageSize){
		return dishManager.getDishBySearchNumber(number, pageNo, pageSize);
	}

	/**
	 * Passes the whole attribute-item list to the manager in one call; how several items combine
	 * into a match is up to the manager.
	 */
	public List<Dish> getDishByAttrItems(List<AttributeItem> attrItems) {
		return dishManager.getDishByAttrItems(attrItems);
	}

	public List<Dish> getDishByAttr1Title(String title) {
		return dishManager.getDishByAttr1Title(title);
	}
	
	public List<Dish> getDishByAttr2Title(String title) {
		return dishManager.getDishByAttr2Title(title);
	}
	
	public List<Dish> getDishByTastes(List<Taste> tastes){
		return dishManager.getDishByTastes(tastes);
	}
	
	/**
	 * Unpaged form of getPagedDishBySubCategoryWithSth below; both go to the manager's WithSth
	 * queries for the given subcategory.
	 */
	public List<Dish> getDishBySubCategoryWithSth(SubCategory subCategory){
		return dishManager.getDishBySubCategoryWithSth(subCategory);
	}
	public List<Dish> getPagedDishBySubCategoryWithSth(SubCategory subCategory, int pageNo, int pageSize){
		return dishManager.getPagedDishBySubCategoryWithSth(subCategory, pageNo, pageSize);
	}

	public List<Dish> getDishBySubCategoryWithUnitNAttr(
			SubCategory subCategory) {
		return dishManager.getDishBySubCategoryWithUnitNAttr(subCategory);
	}

	public int getQuantityOfDish() {
		return dishManager.getQuantityOfDish();
	}
	
	/**
	 * ForWaiter methods pair with the general queries above but call the manager's ForWaiter
	 * counterparts, so any filtering for that role lives in the manager.
	 */
	public List<Dish> getDishSortedBySnForWaiter(int pageNo, int pageSize){
		return dishManager.getDishSortedBySnForWaiter(pageNo, pageSize);
	}
	
	public List<Dish> getDishSortedByPinyinForWaiter(String pinyin , int pageNo , int pageSize){
		return dishManager.getDishSortedByPinyinForWaiter(pinyin, pageNo, pageSize);
	}
	
	public List<Dish> getDishByNumberForWaiter(String number , int pageNo , int pageSize){
		return dishManager.getDishByNumberForWaiter(number, pageNo, pageSize);
	}
	
	public List<Dish> getPagedDishBySubCategoryWithSthForWaiter(SubCategory subCategory, int pageNo, int pageSize){
		return dishManager.getPagedDishBySubCategoryWithSthForWaiter(subCategory, pageNo, pageSize);
	}
	
	/**
	 * Unlike getDishByTastes, which takes a list, the waiter variant takes a single Taste.
	 */
	public List<Dish> getDishByTastesForWaiter(Taste titleTaste){
		return dishManager.getDishByTastesForWaiter(titleTaste);
	}
	
	public List<Dish> getDishByAttrItemsForWaiter(List<AttributeItem> attrItems){
		return dishManager.getDishByAttrItemsForWaiter(attrItems);
	}
	
	/**
	 * Returns one Dish rather than a list; what happens when no dish, or several dishes, have the
	 * name is decided by the manager.
	 */
	public Dish getDishByName(String dishName){
		return dishManager.getDishByName(dishName);
	}
	
	public Dish getDishByNameForWaiter(String dishName){
		return dishManager.getDishByNameForWaiter(dishName);
	}
	/**
	 * Cashier-facing group, built like the waiter group but routed to the manager's ForCashier
	 * methods.
	 */
	public List<Dish> getDishSortedBySnForCashier(int pageNo, int pageSize){
		return dishManager.getDishSortedBySnForCashier(pageNo, pageSize);
	}
	
	public List<Dish> getDishSortedByPinyinForCashier(String pinyin , int pageNo , int pageSize){
		return dishManager.getDishSortedByPinyinForCashier(pinyin, pageNo, pageSize);
	}
	
	public List<Dish> getDishByNumberForCashier(String number , int pageNo , int pageSize){
		return dishManager.getDishByNumberForCashier(number, pageNo, pageSize);
	}
	
	public List<Dish> getPagedDishBySubCategoryWithSthForCashier(SubCategory subCategory, int pageNo, int pageSize){
		return dishManager.getPagedDishBySubCategoryWithSthForCashier(subCategory, pageNo, pageSize);
	}
	public List<Dish> getDishByAttrItemsForCashier(List<AttributeItem> attrItems){
		return dishManager.getDishByAttrItemsForCashier(attrItems);
	}
	
	public List<Dish> getDishByTastesForCashier(Taste titleTaste){
		return dishManager.getDishByTastesForCashier(titleTaste);
	}
	
	/**
	 * Paged free-text search; the waiter and cashier versions that follow take the same arguments
	 * and differ only in the manager method they call.
	 */
	public List<Dish> getDishBySearch(String searchTxt,int currentPageNo,int pageSize){
		return dishManager.getDishBySearch(searchTxt, currentPageNo, pageSize);
	}
	public List<Dish> getDishBySearchForWaiter(String searchTxt,int currentPageNo,int pageSize){
		return dishManager.getDishBySearchForWaiter(searchTxt, currentPageNo, pageSize);
	}
	public List<Dish> getDishBySearchForCashier(String searchTxt,int currentPageNo,int pageSize){
		return dishManager.getDishBySearchForCashier(searchTxt, currentPageNo, pageSize);
	}
	
	/**
	 * These price and storage orderings return Dish2Attribute rows, not Dish rows, with a plain
	 * and a Desc variant for each; the uptime pair below returns Dish instead.
	 */
	public List<Dish2Attribute> getPageDishsByPrice(int pageNo, int pageSize){
		return dishManager.getPageDishsByPrice(pageNo, pageSize);
	}
	
	public List<Dish2Attribute> getPageDishsByPriceDesc(int pageNo, int pageSize){
		return dishManager.getPageDishsByPriceDesc(pageNo, pageSize);
	}
	
	public List<Dish2Attribute> getPageDishsByStorage(int pageNo, int pageSize){
		return dishManager.getPageDishsByStorage(pageNo, pageSize);
	}
	
	public List<Dish2Attribute> getPageDishsByStorageDesc(int pageNo, int pageSize){
		return dishManager.getPageDishsByStorageDesc(pageNo, pageSize);
	}
	
	public List<Dish> getPageDishsByUptime(int pageNo, int pageSize){
		return dishManager.getPageDishsByUptime(pageNo, pageSize);
	}
	
	public List<Dish> getPageDishsByUptimeDesc(int pageNo, int pageSize){
		return dishManager.getPageDishsByUptimeDesc(pageNo, pageSize);
	}
}
