/*
 * Declares Dish2Attribute writes, a read and a bulk delete by Dish, a single lookup by dish ID
 * with attribute and item names, and an in-use check.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;

import java.util.List;

public interface IDish2AttributeAction {
	public void addDish2Attribute(Dish2Attribute dish2attr);
	public void updateDish2Attribute(Dish2Attribute dish2attr);
	public void deleteDish2Attribute(Dish2Attribute dish2attr);
	/**
	 * The only write here that returns a value, an int.
	 */
	public int deleteDish2AttributeByDish(Dish dish);
	public List<Dish2Attribute> getDish2AttributeByDish(Dish dish);
	public Dish2Attribute getUniqueDish2Attribute(String dishid, String attrName, String itemName);
	public boolean isDish2AttributeUsed(Dish2Attribute dish2Attribute);
}
