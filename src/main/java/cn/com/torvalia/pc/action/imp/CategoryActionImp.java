/*
 * Forwards category operations to an injected category manager, mostly unchanged: paged and
 * unpaged lists, dish categories, sorting by availability, usage and repeat checks, and lookup by
 * date. Only getNowCategory does work here, splitting a Date into hour and minute before asking
 * the manager for the category at that time. The manager must be set through the setter first.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ICategoryAction;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.service.ICategoryManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CategoryActionImp implements ICategoryAction {
	private ICategoryManager categoryManager;

	public ICategoryManager getCategoryManager() {
		return categoryManager;
	}

	public void setCategoryManager(ICategoryManager categoryManager) {
		this.categoryManager = categoryManager;
	}

	@Override
	public List<Category> getCategory(int pageNo, int pageSize) {
		return categoryManager.getCategory(pageNo, pageSize);
	}

	@Override
	public void addCategory(Category category) {
		categoryManager.addCategory(category);
	}

	@Override
	public void deleteCategory(Category category) {
		categoryManager.deleteCategory(category);
	}

	@Override
	public void updateCategory(Category category) {
		categoryManager.updateCategory(category);
	}

	@Override
	public List<Category> getAllCategory() {
		return categoryManager.getAllCategory();
	}

	@Override
	public List<Category> getCategoryForDish() {
		return categoryManager.getCategoryForDish();
	}

	@Override
	public boolean isCategoryUsed(Category category) {
		return categoryManager.isCategoryUsed(category);
	}

	@Override
	public boolean isTimeRepeat(Category category) {
		return categoryManager.isTimeRepeat(category);
	}

	@Override
	public List<Category> getCategorySortedByAvailable(int pageNo, int pageSize) {
		return categoryManager.getCategorySortedByAvailable(pageNo, pageSize);
	}

	@Override
	public List<Category> getCategorySortedByUnavailable(int pageNo,
			int pageSize) {
		return categoryManager
				.getCategorySortedByUnavailable(pageNo, pageSize);
	}

	/**
	 * Calendar.getInstance() uses the default time zone, so the same Date can give a different
	 * hour on a machine in another zone. Example: 14:35:50 local gives hour 14 and minute 35, and
	 * the seconds are dropped. A null date throws from setTime.
	 */
	@Override
	public Category getNowCategory(Date date) {
		Integer hour = 0;
		Integer minute = 0;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		return categoryManager.getNowCategory(hour, minute);
	}

	@Override
	public List<Category> getAllCategorySortedByAvailable() {
		return categoryManager.getAllCategorySortedByAvailable();
	}

	/**
	 * Unlike getNowCategory, passes the whole Date to the manager without extracting a time of
	 * day.
	 */
	@Override
	public Category getCategoryByDate(Date date) {
		return categoryManager.getCategoryByDate(date);
	}

	@Override
	public boolean isFirstNameRepeat(Category category) {
		return categoryManager.isFirstNameRepeat(category);
	}

}
