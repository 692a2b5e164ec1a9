/*
 * Forwards dish-to-attribute link operations to the IDish2AttributeManager set through
 * setDish2AttributeManager, returning each result unchanged. Besides add, update and delete of a
 * single link, it offers removal and lookup by dish, lookup by a dish ID plus two attribute IDs,
 * and a usage check.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IDish2AttributeAction;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.service.IDish2AttributeManager;

import java.util.List;

public class Dish2AttributeActionImp implements IDish2AttributeAction
{
	/**
	 * Unlike the private manager fields of the other action classes here, this field has
	 * package-private access. Classes in the same package can read or replace it without the
	 * setter.
	 */
	IDish2AttributeManager dish2AttributeManager;

	public IDish2AttributeManager getDish2AttributeManager()
	{
		return dish2AttributeManager;
	}

	public void setDish2AttributeManager(IDish2AttributeManager dish2AttributeManager)
	{
		this.dish2AttributeManager = dish2AttributeManager;
	}

	
	/**
	 * add dish to attribute
	 */
	@Override
	public void addDish2Attribute(Dish2Attribute dish2Attribute)
	{
		dish2AttributeManager.addDish2Attribute(dish2Attribute);
	}

	
	/**
	 * update dish to attribute
	 */
	@Override
	public void updateDish2Attribute(Dish2Attribute dish2Attribute)
	{
		dish2AttributeManager.updateDish2Attribute(dish2Attribute);
	}

	
	/**
	 * delete dish to attribute
	 */
	@Override
	public void deleteDish2Attribute(Dish2Attribute dish2Attribute)
	{
		dish2AttributeManager.deleteDish2Attribute(dish2Attribute);
	}

	
	/**
	 * delete dish to attribute by dish
	 */
	@Override
	public int deleteDish2AttributeByDish(Dish dish)
	{
		// Passes back the manager's int result unchanged; the manager defines what the number
		// means.
		return dish2AttributeManager.deleteDish2AttributeByDish(dish);
	}

	@Override
	public List<Dish2Attribute> getDish2AttributeByDish(Dish dish)
	{
		return dish2AttributeManager.getDish2AttributeByDish(dish);
	}

	@Override
	public Dish2Attribute getUniqueDish2Attribute(String dishID, String attr1ID, String attr2ID)
	{
		// Identifies the link by three string IDs, dish first and then the two attribute IDs, in
		// the same order as the manager call.
		return dish2AttributeManager.getUniqueDish2Attribute(dishID, attr1ID, attr2ID);
	}

	@Override
	public boolean isDish2AttributeUsed(Dish2Attribute dish2Attribute)
	{
		return dish2AttributeManager.isDish2AttributeUsed(dish2Attribute);
	}

}
