/*
 * Lost-and-found records pass through this class to an ILostFoundManager set via
 * setLostFoundManager. Every method forwards its argument and returns the manager's result
 * unchanged.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ILostFoundAction;
import cn.com.torvalia.pc.dao.pojo.LostFound;
import cn.com.torvalia.pc.service.ILostFoundManager;

import java.util.List;

public class LostFoundActionImp implements ILostFoundAction {

	private ILostFoundManager lostFoundManager;

	@Override
	public List<LostFound> getAllLostFound() {
		return lostFoundManager.getAllLostFound();
	}

	@Override
	public void addLostFound(LostFound lostFound) {
		lostFoundManager.addLostFound(lostFound);
	}

	@Override
	public void deleteLostFound(LostFound lostFound) {
		lostFoundManager.deleteLostFound(lostFound);
	}

	@Override
	public void updateLostFound(LostFound lostFound) {
		lostFoundManager.updateLostFound(lostFound);
	}
	
	/**
	 * Lists records not yet synchronised; which records count as synchronised is decided by the
	 * manager, not here.
	 */
	@Override
	public List<LostFound> getNotSyncLostFound() {
		return lostFoundManager.getNotSyncLostFound();
	}
	
	public ILostFoundManager getLostFoundManager() {
		return lostFoundManager;
	}

	public void setLostFoundManager(ILostFoundManager lostFoundManager) {
		this.lostFoundManager = lostFoundManager;
	}

}
