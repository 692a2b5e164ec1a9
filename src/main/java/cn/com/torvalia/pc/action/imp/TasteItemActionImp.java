/*
 * Adds, updates and deletes TasteItem records through an ITasteItemManager that
 * setTasteItemManager must set first.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ITasteItemAction;
import cn.com.torvalia.pc.dao.pojo.TasteItem;
import cn.com.torvalia.pc.service.ITasteItemManager;

public class TasteItemActionImp implements ITasteItemAction {

	/**
	 * This is null until the setter runs, and the getter returns it unchanged.
	 */
	private ITasteItemManager tasteItemManager;

	public ITasteItemManager getTasteItemManager() {
		return tasteItemManager;
	}

	public void setTasteItemManager(ITasteItemManager tasteItemManager) {
		this.tasteItemManager = tasteItemManager;
	}

	@Override
	public void addTasteItem(TasteItem tasteItem) {
		// No list or lookup is offered here, only the three writes, each passing its TasteItem
		// unchanged.
		tasteItemManager.addTasteItem(tasteItem);
	}

	@Override
	public void updateTasteItem(TasteItem tasteItem) {
		tasteItemManager.updateTasteItem(tasteItem);
	}

	@Override
	public void deleteTasteItem(TasteItem tasteItem) {
		tasteItemManager.deleteTasteItem(tasteItem);
	}

}
