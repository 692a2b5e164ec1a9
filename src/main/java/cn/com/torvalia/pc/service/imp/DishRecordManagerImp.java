/*
 * Passes dish record list, add, update and delete calls to one DAO, and finds the latest record
 * for a dish-attribute link. That lookup matches FKID to the link's id, sorts by Time in
 * descending order and returns the first row, or null when there is none.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IDishRecordDao;
import cn.com.torvalia.pc.dao.IOrderDao;
import cn.com.torvalia.pc.dao.pojo.Dish2Attribute;
import cn.com.torvalia.pc.dao.pojo.DishRecord;
import cn.com.torvalia.pc.service.IDishRecordManager;

import java.util.List;

public class DishRecordManagerImp implements IDishRecordManager {
	
	private IDishRecordDao dishRecordDao;
	private IOrderDao orderDao;

	public IDishRecordDao getDishRecordDao() {
		return dishRecordDao;
	}

	public IOrderDao getOrderDao() {
		return orderDao;
	}

	public void setOrderDao(IOrderDao orderDao) {
		this.orderDao = orderDao;
	}

	public void setDishRecordDao(IDishRecordDao dishRecordDao) {
		this.dishRecordDao = dishRecordDao;
	}

	@Override
	public List<DishRecord> getAllDishRecord() {
		return this.dishRecordDao.listAll();
	}

	@Override
	public void addDishRecord(DishRecord dishRecord) {
		this.dishRecordDao.save(dishRecord);
	}

	@Override
	public void deleteDishRecord(DishRecord dishRecord) {
		this.dishRecordDao.delete(dishRecord);
	}

	@Override
	public void updateDishRecord(DishRecord dishRecord) {
		this.dishRecordDao.update(dishRecord);
	}
	
	@Override
	public List<DishRecord> getDishRecordByOrder() {
		return null;
	}

	@Override
    public DishRecord getRecentDishRecordByD2A(Dish2Attribute dish2Attribute) {
	    // The query has no paging, so every matching record is loaded and only the first is kept;
	    // the cost grows with the number of records for the link.
	    List<DishRecord> list=this.dishRecordDao.query("from DishRecord where FKID = '"
                +escapeLiteral(dish2Attribute.getDish2AttributeID())+"' order by Time desc"); 
	    if(list.size()>0){
	        return list.get(0);
	    }
	    return null;
	    
    }

	// doubles quotes so the value stays inside the HQL string literal
	private static String escapeLiteral(String value) {
		// Doubling quotes keeps an id such as a'b inside the literal as a''b; null passes through
		// and is written as the text null.
		return value == null ? null : value.replace("'", "''");
	}

}
