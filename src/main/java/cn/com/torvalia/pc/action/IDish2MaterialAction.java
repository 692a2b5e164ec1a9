/*
 * Declares Dish2Material writes, paged and search reads, reads keyed by a Dish2Attribute, and an
 * existence check.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;

import java.util.List;

public interface IDish2MaterialAction {
	public List<Dish2Material> getPagedDish2Material(int pageNo,int pageSize);
	public void addDish2Material(Dish2Material dish2Material);
	public void deleteDish2Material(Dish2Material dish2Material);
	public void updateDish2Material(Dish2Material dish2Material);
	public List<Dish2Material> getDish2MaterialByD2A(Dish2Attribute dish2Attribute);
	/**
	 * Narrows getDish2MaterialByD2A to available rows, using an extra int argument named
	 * againstWhat.
	 */
	public List<Dish2Material> getAvailableDish2MaterialByD2A(Dish2Attribute dish2Attribute,int againstWhat);
	public boolean isDish2MaterialExist(Dish2Material dish2Material);
	public List<Dish2Material> getDish2MaterialBySearch(String search,int pageNo,int pageSize);
}
