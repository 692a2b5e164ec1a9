/*
 * Reads and writes per-table latest-synchronisation records by delegating each call to an
 * ILatestSynchronizeManager. The manager must first be supplied through setLatestSyncManager. The
 * field starts as null, so any earlier call throws NullPointerException.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ILatestSynchronizeAction;
import cn.com.torvalia.pc.dao.pojo.LatestSynchronize;
import cn.com.torvalia.pc.service.ILatestSynchronizeManager;

import java.util.List;

@SuppressWarnings("unchecked")
public class LatestSynchronizeActionImp implements ILatestSynchronizeAction {
	
	private ILatestSynchronizeManager latestSyncManager = null;

	public ILatestSynchronizeManager getLatestSyncManager() {
		return latestSyncManager;
	}

	public void setLatestSyncManager(
			ILatestSynchronizeManager latestSyncManager) {
		this.latestSyncManager = latestSyncManager;
	}

	@Override
	public List<LatestSynchronize> getAll() {
		return this.latestSyncManager.getAll();
	}

	/**
	 * The table name is forwarded exactly as given; what comes back for an unknown name is decided
	 * by the manager.
	 */
	@Override
	public LatestSynchronize getByTbName(String tbName) {

		return this.latestSyncManager.getByTbName(tbName);
	}

	@Override
	public void update(LatestSynchronize ls) {
		this.latestSyncManager.update(ls);
	}

	@Override
	public void add(LatestSynchronize ls) {
		this.latestSyncManager.add(ls);
		
	}

}
