/*
 * Passes TasteItem saves, updates and deletes unchanged to an ITasteItemDao injected through
 * setTasteItemDao, which must run before any of the three operations.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.ITasteItemDao;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.service.ITasteItemManager;

public class TasteItemManagerImp implements ITasteItemManager {
	
	/**
	 * Set only through setTasteItemDao, and null until that call.
	 */
	private ITasteItemDao tasteItemDao;

	@Override
	public void addTasteItem(TasteItem tasteItem) {
		tasteItemDao.save(tasteItem);
	}

	@Override
	public void updateTasteItem(TasteItem tasteItem) {
		tasteItemDao.update(tasteItem);
	}

	@Override
	public void deleteTasteItem(TasteItem tasteItem) {
		tasteItemDao.delete(tasteItem);
	}

	public ITasteItemDao getTasteItemDao() {
		return tasteItemDao;
	}

	public void setTasteItemDao(ITasteItemDao tasteItemDao) {
		this.tasteItemDao = tasteItemDao;
	}

}
