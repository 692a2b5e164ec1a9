package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IDiscountAction;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.service.IDiscountManager;

import java.util.List;

/**
 * Each method forwards to discountManager unchanged and adds no validation.
 */
public class DiscountActionImp implements IDiscountAction
{

	/**
	 * Null until setDiscountManager runs; calls made before then throw NullPointerException.
	 */
	private IDiscountManager discountManager;

	public IDiscountManager getDiscountManager()
	{
		return discountManager;
	}

	public void setDiscountManager(IDiscountManager discountManager)
	{
		this.discountManager = discountManager;
	}

	
	/**
	 * add a discount
	 */
	@Override
	public void addDiscount(Discount discount)
	{
		discountManager.addDiscount(discount);
	}

	
	/**
	 * update a discount
	 */
	@Override
	public void updateDiscount(Discount discount)
	{
		discountManager.updateDiscount(discount);
	}

	
	/**
	 * delete a discount
	 */
	@Override
	public void deleteDiscount(Discount discount)
	{
		discountManager.deleteDiscount(discount);
	}

	
	/**
	 * Paged Discount sorted by the sn asc for finance
	 * return (List<Discount>)
	 */
	@Override
	public List<Discount> getPagedDiscountSortedBySnAscForFinance(int currentPageNo, int pageSize)
	{
		return discountManager.getPagedDiscountSortedBySnAscForFinance(currentPageNo, pageSize);
	}

	
	/**
	 * judge the sn exist or not
	 * return true, sn exist, return false sn not exist
	 */
	@Override
	public boolean ifSnExist(Integer sn)
	{
		// Takes a boxed Integer, so the signature accepts null and passes it to the manager as is.
		// Whether null counts as existing is decided there.
		return discountManager.ifSnExist(sn);
	}

	
	/**
	 * Paged Discount for finance
	 * return (List<Discount>)
	 */
	@Override
	public List<Discount> getPagedDiscountForFinance(int currentPageNo, int pageSize)
	{
		return discountManager.getPagedDiscountForFinance(currentPageNo, pageSize);
	}

	
	/**
	 * Paged Enable Discount for finance
	 * return (List<Discount>)
	 */
	@Override
	public List<Discount> getPagedEnableDiscountForFinance(int currentPageNo, int pageSize)
	{
		return discountManager.getPagedEnableDiscountForFinance(currentPageNo, pageSize);
	}

	
	/**
	 * Paged Disable Discount for finance
	 * return (List<Discount>)
	 */
	@Override
	public List<Discount> getPagedDisableDiscountForFinance(int currentPageNo, int pageSize)
	{
		return discountManager.getPagedDisableDiscountForFinance(currentPageNo, pageSize);
	}

	
	/**
	 * get the discount which can apply to Dish
	 */
	@Override
	public List<Discount> getPagedDiscountForDish(Dish dish, SubCategory dishSubCategory,
			List<Category> dishCategories, int currentPageNo, int pageSize)
	{
		// The dish, its SubCategory and its Category list are forwarded in the same order. The
		// three ForDish variants differ only in the enabled or disabled filter chosen by method
		// name.
		return discountManager.getPagedDiscountForDish(dish, dishSubCategory, dishCategories, currentPageNo, pageSize);
	}

	@Override
	public List<Discount> getPagedEnableDiscountForDish(Dish dish, SubCategory dishSubCategory,
			List<Category> dishCategories, int currentPageNo, int pageSize)
	{
		return discountManager.getPagedEnableDiscountForDish(dish, dishSubCategory, dishCategories, currentPageNo, pageSize);
	}

	@Override
	public List<Discount> getPagedDisableDiscountForDish(Dish dish, SubCategory dishSubCategory,
			List<Category> dishCategories, int currentPageNo, int pageSize)
	{
		return discountManager.getPagedDisableDiscountForDish(dish, dishSubCategory, dishCategories, currentPageNo, pageSize);
	}

	
	/**
	 * get the discount for all customers
	 */
	@Override
	public Discount getDiscountForAllCustomer()
	{
		// Returns a single Discount rather than a list. The manager's result, including null,
		// reaches the caller unchanged.
		return discountManager.getDiscountForAllCustomer();
	}

}
