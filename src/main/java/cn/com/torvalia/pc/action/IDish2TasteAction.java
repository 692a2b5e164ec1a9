/*
 * Declares Dish2Taste writes, full and paged reads, and a read and a bulk delete of the links for
 * one Dish.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Taste;

import java.util.List;

public interface IDish2TasteAction {
	public List<Dish2Taste> getAllDish2Taste();
	public List<Dish2Taste> getPagedDish2Taste(int pageNo,int pageSize);
	public void addDish2Taste(Dish2Taste dish2taste);
	public void updateDish2Taste(Dish2Taste dish2taste);
	public void deleteDish2Taste(Dish2Taste dish2taste);
	public List<Dish2Taste> getDish2TastetByDish(Dish dish);
	public void deleteDish2TasteByDish(Dish dish);
}
