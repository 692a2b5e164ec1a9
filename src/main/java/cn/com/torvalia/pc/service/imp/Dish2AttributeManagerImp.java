/*
 * Handles the links between dishes and attribute items. Save, update and delete go straight to the
 * link DAO, while lookups build HQL on DishID and the two AttributeItem IDs. Deleting by dish runs
 * one bulk statement and returns the DAO's result. isDish2AttributeUsed asks the dish-material DAO
 * whether any material row points at a link.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IAttributeDao;
import cn.com.torvalia.pc.dao.IDish2AttributeDao;
import cn.com.torvalia.pc.dao.IDish2MaterialDao;
import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.service.IDish2AttributeManager;

import java.util.List;

public class Dish2AttributeManagerImp implements IDish2AttributeManager {
	
	private IDish2AttributeDao dish2AttributeDao;
	private IDishDao dishDao;
	private IAttributeDao attributeDao;
	private IDish2MaterialDao dish2MaterialDao;
	
	public IDishDao getDishDao() {
	    return dishDao;
    }

	public void setDishDao(IDishDao dishDao) {
	    this.dishDao = dishDao;
    }

	public IAttributeDao getAttributeDao() {
	    return attributeDao;
    }

	public void setAttributeDao(IAttributeDao attributeDao) {
	    this.attributeDao = attributeDao;
    }

	public IDish2AttributeDao getDish2AttributeDao() {
	    return dish2AttributeDao;
    }

	public void setDish2AttributeDao(IDish2AttributeDao dish2AttributeDao) {
	    this.dish2AttributeDao = dish2AttributeDao;
    }

	public IDish2MaterialDao getDish2MaterialDao() {
	    return dish2MaterialDao;
    }

	public void setDish2MaterialDao(IDish2MaterialDao dish2MaterialDao) {
	    this.dish2MaterialDao = dish2MaterialDao;
    }

	@Override
    public void addDish2Attribute(Dish2Attribute dish2Attribute) {
	    dish2AttributeDao.save(dish2Attribute);
    }

	@Override
    public void updateDish2Attribute(Dish2Attribute dish2Attribute) {
		dish2AttributeDao.update(dish2Attribute);
    }

	@Override
    public void deleteDish2Attribute(Dish2Attribute dish2Attribute) {
	    dish2AttributeDao.delete(dish2Attribute);
    }

	@Override
    public int deleteDish2AttributeByDish(Dish dish) {
		// Deletes all link rows for the dish in one statement against the t_Dish2Attribute table
		// instead of loading each one; returns the int that executeUpdate reports.
		String dishID = dish.getDishID();
		return dish2AttributeDao.executeUpdate(
				"delete from t_Dish2Attribute "
				           + "where DishID = '" + dishID + "'");
    }

	@Override
    public List<Dish2Attribute> getDish2AttributeByDish(Dish dish) {
		// No sort clause, so links come back in the DAO's default order.
		String hqlWhere = "from Dish2Attribute where " + "DishID = '"
		        + dish.getDishID() + "'";
	    return dish2AttributeDao.query(hqlWhere);
    }

	@Override
    public Dish2Attribute getUniqueDish2Attribute(String dishID, String attr1id,
            String attr2id) {
		// Finds the link for one dish and both attribute items; if several rows match, the first
		// in DAO order is returned, and no match gives null.
		List<Dish2Attribute> d2aList = dish2AttributeDao.query(
				"from Dish2Attribute where "
						+ "DishID = '" + dishID + "' "
						+ "and AttributeItem1ID = '" + attr1id
						+ "' and AttributeItem2ID = '" + attr2id + "'");
		if (d2aList.size() == 0) {
			return null;
		}
		return d2aList.get(0);
    }

	@Override
    public boolean isDish2AttributeUsed(Dish2Attribute dish2Attribute) {
		// A link counts as used when at least one Dish2Material row references its
		// Dish2AttributeID; no such rows means false.
		List<Dish2Material> list= dish2MaterialDao.query(
				"from Dish2Material where "
						+ "Dish2AttributeID = '"
				           + dish2Attribute.getDish2AttributeID() + "'");
		if (list.size() == 0) {
			return false;
		}
	    return true;
    }

}
