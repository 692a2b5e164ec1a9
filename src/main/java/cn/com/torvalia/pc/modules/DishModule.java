/*
 * Routes a named dish-management operation to one of eight handler objects. The handlers cover
 * units, dishes, discounts, attributes, tastes, categories, dish subcategories and order details.
 * executeCommand compares the operation string against a fixed set of names, calls the matching
 * handler method with no arguments, and returns true. Each handler was built with a reference to
 * this module, which is the only link the calls give it. An unknown name is logged and yields
 * false.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.response.dishResp.AttributeResp;
import cn.com.torvalia.pc.modules.response.dishResp.CategoryResp;
import cn.com.torvalia.pc.modules.response.dishResp.DiscountResp;
import cn.com.torvalia.pc.modules.response.dishResp.DishListResp;
import cn.com.torvalia.pc.modules.response.dishResp.DishSubCategoryResp;
import cn.com.torvalia.pc.modules.response.dishResp.OrderDetailResp;
import cn.com.torvalia.pc.modules.response.dishResp.TasteResp;
import cn.com.torvalia.pc.modules.response.dishResp.UnitResp;

/**
 * Typed with DishDataType through ModuleTemplate. Only the String form of executeCommand is
 * overridden here, so operations reach this module by name alone.
 */
public class DishModule extends ModuleTemplate<DishDataType> {

	/**
	 * Each handler is created when the module is constructed and receives this module instance.
	 * None of these fields is reassigned here, so a module keeps one handler of each kind for its
	 * whole life.
	 */
	private DishListResp dishListResp = new DishListResp(this);
	private UnitResp unitResp = new UnitResp(this);
	private AttributeResp attributeResp = new AttributeResp(this); 
	private TasteResp tasteResp = new TasteResp(this);
	private CategoryResp categoryResp = new CategoryResp(this);
	private DishSubCategoryResp dishSubCategoryResp=new DishSubCategoryResp(this);
	private OrderDetailResp orderDetailResp = new OrderDetailResp(this);
	
	/**
	 * Discounts for dishes have their own handler rather than going through the dish list handler,
	 * as the discount branches below show.
	 */
	private DiscountResp discountResp = new DiscountResp(this);
	
	@Override
	public boolean executeCommand(String operation){
		
		if(operation.equals("getPagedUnitSortedBySn")){
			unitResp.getPagedUnitSortedBySn();
			return true;
		}
		if(operation.equals("addUnit")){
			unitResp.addUnit();
			return true;
		}
		
		if(operation.equals("updateUnit")){
			unitResp.updateUnit();
			return true;
		}
		if(operation.equals("deleteUnit")){
			unitResp.deleteUnit();
			return true;
		}
		
		if(operation.equals("getCachedUnit")){
			unitResp.getCachedUnit();
			return true;
		}
		
		// The three paged dish queries differ here only in which handler method runs. Any search
		// text or category they use is not passed from this method.
		if(operation.equals("getPagedDishSortedBySn")){
			dishListResp.getPagedDishSortedBySn();
			return true;
		}
		if(operation.equals("getPagedDishSortedBySearch")){
			dishListResp.getPagedDishSortedBySearch();
			return true;
		}
		if(operation.equals("getPagedDishByDishCategory")){
			dishListResp.getPagedDishByDishCategory();
			return true;
		}
		
		if(operation.equals("addDish")){
			dishListResp.addDish();
			return true;
		}
		
		if(operation.equals("updateDish")){
			dishListResp.updateDish();
			return true;
		}
		if(operation.equals("deleteDish")){
			dishListResp.deleteDish();
			return true;
		}
		
		if(operation.equals("getOptionForDish")){
			dishListResp.getOptionForDish();
			return true;
		}
		
		// Listing all dish subcategories goes to the dish list handler, while
		// getOptionForDishSubcategory further down goes to the subcategory handler. Keep that
		// split in mind when moving either name.
		if(operation.equals("getAllDishSubcategory")){
			dishListResp.getAllDishSubcategory();
			return true;
		}
		
		if(operation.equals("getCachedDish")){
			dishListResp.getCachedDish();
			return true;
		}
		
		if(operation.equals("getPagedDiscountForDish")){
			discountResp.getPagedDiscountForDish();
			return true;
		}
		if(operation.equals("getPagedEnableDiscountForDish")){
			discountResp.getPagedEnableDiscountForDish();
			return true;
		}
		if(operation.equals("getPagedDisableDiscountForDish")){
			discountResp.getPagedDisableDiscountForDish();
			return true;
		}
		
		if(operation.equals("addDiscount")){
			discountResp.addDiscount();
			return true;
		}
		
		if(operation.equals("updateDiscount")){
			discountResp.updateDiscount();
			return true;
		}
		if(operation.equals("deleteDiscount")){
			discountResp.deleteDiscount();
			return true;
		}
		
		if(operation.equals("getCachedDiscount")){
			discountResp.getCachedDiscount();
			return true;
		}
		
		if(operation.equals("getPagedAttributeSortedBySn")){
			attributeResp.getPagedAttributeSortedBySn();
			return true;
		}
		if(operation.equals("getPagedEnableAttribute")){
			attributeResp.getPagedEnableAttribute();
			return true;
		}
		if(operation.equals("getPagedDisableAttribute")){
			attributeResp.getPagedDisableAttribute();
			return true;
		}
		
		if(operation.equals("addAttribute")){
			attributeResp.addAttribute();
			return true;
		}
		
		if(operation.equals("updateAttribute")){
			attributeResp.updateAttribute();
			return true;
		}
		if(operation.equals("deleteAttribute")){
			attributeResp.deleteAttribute();
			return true;
		}
		
		if(operation.equals("checkAttribute")){
			attributeResp.checkAttribute();
			return true;
		}
		
		if(operation.equals("getCachedAttribute")){
			attributeResp.getCachedAttribute();
			return true;
		}
		
		if(operation.equals("getPagedTasteSortedBySn")){
			tasteResp.getPagedTasteSortedBySn();
			return true;
		}
		if(operation.equals("getPagedEnableTaste")){
			tasteResp.getPagedEnableTaste();
			return true;
		}
		if(operation.equals("getPagedDisableTaste")){
			tasteResp.getPagedDisableTaste();
			return true;
		}
		if(operation.equals("getCachedTaste")){
			tasteResp.getCachedTaste();
			return true;
		}
		
		if(operation.equals("addTaste")){
			tasteResp.addTaste();
			return true;
		}
		
		if(operation.equals("updateTaste")){
			tasteResp.updateTaste();
			return true;
		}
		if(operation.equals("deleteTaste")){
			tasteResp.deleteTaste();
			return true;
		}
		
		if(operation.equals("getPagedCategorySortedBySn")){
			categoryResp.getPagedCategorySortedBySn();
			return true;
		}
		if(operation.equals("getPagedCategorySortedByAvailable")){
			categoryResp.getPagedCategorySortedByAvailable();
			return true;
		}
		if(operation.equals("getPagedCategorySortedByUnavailable")){
			categoryResp.getPagedCategorySortedByUnavailable();
			return true;
		}
		
		if(operation.equals("addCategory")){
			categoryResp.addCategory();
			return true;
		}
		
		if(operation.equals("updateCategory")){
			categoryResp.updateCategory();
			return true;
		}
		if(operation.equals("deleteCategory")){
			categoryResp.deleteCategory();
			return true;
		}
		
		if(operation.equals("getCachedCategory")){
			categoryResp.getCachedCategory();
			return true;
		}
		
		if(operation.equals("getPagedDishSubCategorySortedBySn")){
			dishSubCategoryResp.getPagedDishSubCategorySortedBySn();
			return true;
		}
		
		if(operation.equals("addDishSubCategory")){
			dishSubCategoryResp.addDishSubCategory();
			return true;
		}
		
		if(operation.equals("updateDishSubCategory")){
			dishSubCategoryResp.updateDishSubCategory();
			return true;
		}
		if(operation.equals("deleteDishSubCategory")){
			dishSubCategoryResp.deleteDishSubCategory();
			return true;
		}
		
		if(operation.equals("getCachedDishSubCategory")){
			dishSubCategoryResp.getCachedDishSubCategory();
			return true;
		}
		
		if(operation.equals("getOptionForDishSubcategory")){
			dishSubCategoryResp.getOptionForDishSubcategory();
			return true;
		}
		
		// Order-detail operations mix reads (paged lists, the cached entry, the recover setting)
		// with writes (recover, invalidate, smart setting update), and all of them go to the same
		// handler.
		if(operation.equals("getPagedOrderDetailToRecover")){
			orderDetailResp.getPagedOrderDetailToRecover();
			return true;
		}

		if(operation.equals("getPagedOrderDetailSortedByDeleted")){
			orderDetailResp.getPagedOrderDetailSortedByDeleted();
			return true;
		}

		if(operation.equals("getPagedOrderDetailSortedByRecovered")){
			orderDetailResp.getPagedOrderDetailSortedByRecovered();
			return true;
		}
		
		if(operation.equals("getPagedOrderDetailSortedByInvalid")){
			orderDetailResp.getPagedOrderDetailSortedByInvalid();
			return true;
		}
		
		if(operation.equals("getCachedOrderDetail")){
			orderDetailResp.getCachedOrderDetail();
			return true;
		}
		
		if(operation.equals("recoverOrderDetail")){
			orderDetailResp.recoverOrderDetail();
			return true;
		}
		
		if(operation.equals("invalidOrderDetail")){
			orderDetailResp.invalidOrderDetail();
			return true;
		}
		
		if(operation.equals("getRecoverSetting")){
			orderDetailResp.getRecoverSetting();
			return true;
		}
		
		if(operation.equals("updateSmartSetting")){
			orderDetailResp.updateSmartSetting();
			return true;
		}
		
		
		// An unmatched name falls through to here. An exception is built only so its stack trace
		// prints a message containing the operation name. The method then returns false, so the
		// caller can tell that no handler ran.
		try {
			throw new Exception("没有找到"+operation+"这个方法！！");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
		
	}
}
