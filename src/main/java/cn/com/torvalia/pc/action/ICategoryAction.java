/*
 * Declares Category writes and reads, either whole or paged and ordered by availability. It also
 * declares checks for use, repeated time settings and repeated first names, and lookups of a
 * category by a Date.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Category;

import java.util.Date;
import java.util.List;

public interface ICategoryAction {
	public List<Category> getAllCategory();

	public List<Category> getCategoryForDish();

	public List<Category> getCategory(int pageNo, int pageSize);

	public List<Category> getCategorySortedByAvailable(int pageNo, int pageSize);

	public List<Category> getAllCategorySortedByAvailable();

	/**
	 * Takes the same pageNo and pageSize arguments as getCategorySortedByAvailable, but orders by
	 * unavailable instead.
	 */
	public List<Category> getCategorySortedByUnavailable(int pageNo,
			int pageSize);

	public void addCategory(Category category);

	public void deleteCategory(Category category);

	public void updateCategory(Category category);

	public boolean isCategoryUsed(Category category);

	/** check the setting time is repeat with other category time setting */
	public boolean isTimeRepeat(Category category);

	/** get a category matches given time */
	public Category getNowCategory(Date now);

	public Category getCategoryByDate(Date date);
	
	public boolean isFirstNameRepeat(Category category);
}
