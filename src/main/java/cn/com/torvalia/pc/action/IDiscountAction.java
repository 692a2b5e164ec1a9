/*
 * Declares Discount writes and paged finance reads, either over all discounts, sorted by SN
 * ascending, or split into enabled and disabled. It also declares paged reads tied to a dish, an
 * SN existence check and a lookup of the discount for all customers.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.SubCategory;

import java.util.List;

public interface IDiscountAction {
	public void addDiscount(Discount discount);
	public void updateDiscount(Discount discount);
	public void deleteDiscount(Discount discount);
	public List<Discount> getPagedDiscountSortedBySnAscForFinance(int pageNo, int pageSize);
	public List<Discount> getPagedDiscountForFinance(int pageNo, int pageSize);
	/**
	 * Takes a boxed Integer, so a null SN can be passed in.
	 */
	public boolean ifSnExist(Integer sn);
	public List<Discount> getPagedEnableDiscountForFinance(int pageNo,
			int pageSize);
	public List<Discount> getPagedDisableDiscountForFinance(int pageNo,
			int pageSize);
	/**
	 * Each dish-scoped read takes the Dish, its SubCategory and a list of Category objects
	 * together, and has enabled and disabled variants with the same arguments.
	 */
	public List<Discount> getPagedDiscountForDish(Dish dish, SubCategory subCategory, List<Category> categories, int pageNo,
			int pageSize);
	public List<Discount> getPagedEnableDiscountForDish(Dish dish, SubCategory subCategory, List<Category> categories, int pageNo,
			int pageSize);
	public List<Discount> getPagedDisableDiscountForDish(Dish dish, SubCategory subCategory, List<Category> categories, int pageNo,
			int pageSize);
	public Discount getDiscountForAllCustomer();
	
}
