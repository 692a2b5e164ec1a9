/*
 * Kitchen operations for callers, each one a direct pass-through to the IKitchenManager supplied
 * by setKitchenManager. Paging, ordering by serial number, writes and the in-use check are all
 * carried out by the manager. This class adds no checks of its own, so it must be wired before
 * use.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IKitchenAction;
import cn.com.torvalia.pc.dao.pojo.Kitchen;
import cn.com.torvalia.pc.service.IKitchenManager;

import java.util.List;

public class KitchenActionImp implements IKitchenAction {
	private IKitchenManager kitchenManager;
	@Override
	public List<Kitchen> getPagedKitchenSortedBySn(int pageNo, int pageSize) {
		return this.kitchenManager.getPagedKitchenSortedBySn(pageNo, pageSize);
	}

	@Override
	public List<Kitchen> getPagedKitchen(int pageNo, int pageSize) {
		return this.kitchenManager.getPagedKitchen(pageNo, pageSize);
	}
	@Override
	public void addKitchen(Kitchen kitchen) {
		this.kitchenManager.addKitchen(kitchen);
	}
	@Override
	public void updateKitchen(Kitchen kitchen) {
		this.kitchenManager.updateKitchen(kitchen);
	}
	@Override
	public void deleteKitchen(Kitchen kitchen) {
		this.kitchenManager.deleteKitchen(kitchen);
	}
	@Override
	public List<Kitchen> getAllKitchen() {
		return this.kitchenManager.getAllKitchen();
	}
	/**
	 * Lets callers ask the manager whether a kitchen is still in use; deleteKitchen does not run
	 * this check itself, so any guard before deleting is up to the caller.
	 */
	@Override
	public boolean isKitchenUsing(Kitchen kitchen) {
		return this.kitchenManager.isKitchenUsing(kitchen);
	}
	public IKitchenManager getKitchenManager() {
		return kitchenManager;
	}

	public void setKitchenManager(IKitchenManager kitchenManager) {
		this.kitchenManager = kitchenManager;
	}

}
