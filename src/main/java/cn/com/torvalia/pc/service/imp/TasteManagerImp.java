/*
 * Serves taste records through three DAOs set by setters: tasteDao for Taste rows, tasteItemDao
 * for the items under each taste, and dish2TasteDao for dish-to-taste links. The paged listings
 * (all, enabled, disabled) query Taste ordered by TasteSN and then attach each taste's items with
 * one extra query per row. getAllTaste returns enabled tastes without attaching items. isTasteUsed
 * and isTitleExist answer yes or no by whether their query returns any rows.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IDish2TasteDao;
import cn.com.torvalia.pc.dao.ITasteDao;
import cn.com.torvalia.pc.dao.ITasteItemDao;
import cn.com.torvalia.pc.dao.pojo.Dish2Taste;
import cn.com.torvalia.pc.dao.pojo.Taste;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.service.ITasteManager;

import java.util.List;

public class TasteManagerImp implements ITasteManager {
    private ITasteDao tasteDao;
    private ITasteItemDao tasteItemDao;
    private IDish2TasteDao dish2TasteDao;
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
    public ITasteItemDao getTasteItemDao() {
	return tasteItemDao;
    }
    public void setTasteItemDao(ITasteItemDao tasteItemDao) {
	this.tasteItemDao = tasteItemDao;
    }
    @Override
    public void addTaste(Taste taste) {
	tasteDao.save(taste);
    }
    @Override
    public void updateTaste(Taste taste) {
	tasteDao.update(taste);
    }
    @Override
    public void deleteTaste(Taste taste) {
	tasteDao.delete(taste);
    }
    @Override
    public List<Taste> getTaste(int pageNo, int pageSize) {
	// Unfiltered page; each Taste then gets its items loaded one by one, so a page of 10 tastes
	// costs 11 queries.
	List<Taste> list = tasteDao.query("from Taste order by TasteSN", pageNo, pageSize);
	for(Taste t : list){
	    String tasteID = t.getTasteID();
	    t.setTasteItems(getTasteItemsByTasteID(tasteID));
	}
	return list;
    }
    /**
     * Items come back ordered by TasteItemSN; the ID is placed inside the quoted literal as it is.
     */
    private List<TasteItem> getTasteItemsByTasteID(String tasteID){
	return tasteItemDao.query("from TasteItem " +
		"where TasteID = '"+tasteID+"' " +
		"order by TasteItemSN");
    }
    @Override
    public List<Taste> getAllTaste() {
	// Unlike the paged getters, this leaves each Taste's item list unset and returns every enabled
	// row unpaged.
	List<Taste> list = tasteDao.query("from Taste where Status = "+FieldConstant.TASTE_STATUS_ENABLE+" order by TasteSN");
	return list;
    }
    @Override
    public boolean isTasteUsed(Taste taste) {
	// True when at least one Dish2Taste row references this taste ID, whatever the dish.
	List<Dish2Taste> list = dish2TasteDao.query("from Dish2Taste where TasteID = '"+taste.getTasteID()+"'");
	if(list.size() > 0){
	    return true;
	}
	return false;
    }
    @Override
    public boolean isTitleExist(String title) {
	// String.valueOf turns a null title into the text null, and doubling single quotes keeps a
	// title like O'Neil inside the literal as O''Neil.
	List<Taste> list = tasteDao.query("from Taste " +
		"where Title = '"+String.valueOf(title).replace("'", "''")+"'");
	int size = list.size();
	if(size>0){
	    return true;
	}
	return false;
    }
    @Override
    public List<Taste> getEnableTaste(int pageNo, int pageSize) {
	// Same as getTaste but limited to the enabled status constant, with items attached per row.
	List<Taste> list = tasteDao.query("from Taste where Status = "+FieldConstant.TASTE_STATUS_ENABLE+" order by TasteSN", pageNo, pageSize);
	for(Taste t : list){
	    String tasteID = t.getTasteID();
	    t.setTasteItems(getTasteItemsByTasteID(tasteID));
	}
	return list;
    }
    @Override
    public List<Taste> getDisableTaste(int pageNo, int pageSize) {
	// Mirror of getEnableTaste for the disabled status constant.
	List<Taste> list = tasteDao.query("from Taste where Status = "+FieldConstant.TASTE_STATUS_DISABLE+" order by TasteSN", pageNo, pageSize);
	for(Taste t : list){
	    String tasteID = t.getTasteID();
	    t.setTasteItems(getTasteItemsByTasteID(tasteID));
	}
	return list;
    }
}
