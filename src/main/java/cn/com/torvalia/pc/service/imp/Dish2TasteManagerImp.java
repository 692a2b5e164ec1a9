/*
 * Lists, adds, updates and deletes dish-to-taste links through one DAO, using the dish and taste
 * DAOs only to fill the listed records. getPagedDish2Taste and getAllDish2Taste both order by
 * Dish2TasteID and pass their results through getDish2TasteForThis, which sets each record's dish
 * and taste by id. The per-dish read and delete use HQL with quote-doubled ids, and they return or
 * remove records without that filling.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IDish2TasteDao;
import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.ITasteDao;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Dish2Taste;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.service.IDish2TasteManager;

import java.util.List;

public class Dish2TasteManagerImp implements IDish2TasteManager {
	
	private IDish2TasteDao dish2TasteDao;
	private IDishDao dishDao;
	private ITasteDao tasteDao;

	public IDishDao getDishDao() {
		return dishDao;
	}

	public void setDishDao(IDishDao dishDao) {
		this.dishDao = dishDao;
	}

	public ITasteDao getTasteDao() {
		return tasteDao;
	}

	public void setTasteDao(ITasteDao tasteDao) {
		this.tasteDao = tasteDao;
	}

	public IDish2TasteDao getDish2TasteDao() {
		return dish2TasteDao;
	}

	public void setDish2TasteDao(IDish2TasteDao dish2TasteDao) {
		this.dish2TasteDao = dish2TasteDao;
	}

	/*
	 * 获取所有的做法选择方式 by page.
	 */
	@Override
	public List<Dish2Taste> getPagedDish2Taste(int pageNo, int pageSize) {
		// Paging is left to the DAO, and ordering by Dish2TasteID keeps the pages in id order.
		List<Dish2Taste> list = this.getDish2TasteForThis(this.dish2TasteDao.query("from Dish2Taste order by Dish2TasteID", pageNo, pageSize));
		return list;
	}

	/*
	 * 新增一个做法选择方式
	 */
	@Override
	public void addDish2Taste(Dish2Taste dish2Taste) {
		this.dish2TasteDao.save(dish2Taste);
	}

	/*
	 * 更新一个做法选择方式
	 */
	@Override
	public void updateDish2Taste(Dish2Taste dish2Taste) {
		this.dish2TasteDao.update(dish2Taste);
	}

	/*
	 * 删除一个做法选择方式
	 */
	@Override
	public void deleteDish2Taste(Dish2Taste dish2Taste) {
		this.dish2TasteDao.delete(dish2Taste);
	}

	/*
	 * 获取所有的做法选择方式 list.
	 */
	@Override
	public List<Dish2Taste> getAllDish2Taste() {
		List<Dish2Taste> list = this.getDish2TasteForThis(this.dish2TasteDao.query("from Dish2Taste order by Dish2TasteID"));
		return list;
	}
	
	/*
	 * Fills in the dish and taste of each record.
	 */
	private List<Dish2Taste> getDish2TasteForThis(List<Dish2Taste> list) {
		for(Dish2Taste d2t:list){
			if(d2t.getDishID() != null){
				Dish dish = this.dishDao.getById(d2t.getDishID());
				d2t.setDish(dish);
			}
			if(d2t.getTasteID() != null){
				Taste taste = this.tasteDao.getById(d2t.getTasteID());
				d2t.setTaste(taste);
			}
		}		
		return list;
	}

    @Override
    public List<Dish2Taste> getDish2TastetByDish(Dish dish) {
	    // Records come back without their dish or taste set, because getDish2TasteForThis is not
	    // applied.
	    return this.dish2TasteDao.query("from Dish2Taste where DishID = '"+escapeLiteral(dish.getDishID())+"'");
    }

	// doubles quotes so the value stays inside the HQL string literal
	private static String escapeLiteral(String value) {
		// For example, O'Hara becomes O''Hara; null is returned unchanged and is then concatenated
		// as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
    public void deleteDish2TasteByDish(Dish dish) {
	    // Removes every link for the dish in one HQL bulk delete passed to the DAO's string update
	    // method, instead of loading and deleting each record.
	    this.dish2TasteDao.update("delete Dish2Taste where DishID = '"+escapeLiteral(dish.getDishID())+"'");
    }   
}
