/*
 * Adds, updates, deletes, pages and lists Unit records, and checks whether a unit is in use. Each
 * call goes to the IUnitManager held in unitManager.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IUnitAction;
import cn.com.torvalia.pc.dao.pojo.Unit;
import cn.com.torvalia.pc.service.IUnitManager;

import java.util.List;

public class UnitActionImp implements IUnitAction {

	/**
	 * This is null until setUnitManager is called, and every method below depends on it.
	 */
	private IUnitManager unitManager;

	public IUnitManager getUnitManager() {
		return unitManager;
	}

	public void setUnitManager(IUnitManager unitManager) {
		this.unitManager = unitManager;
	}

	@Override
	public void addUnit(Unit unit) {
		unitManager.addUnit(unit);
	}

	@Override
	public void updateUnit(Unit unit) {
		unitManager.updateUnit(unit);
	}

	@Override
	public void deleteUnit(Unit unit) {
		unitManager.deleteUnit(unit);
	}

	@Override
	public List<Unit> getUnit(int pageNo, int pageSize) {
		// Unlike other paged lists, no sort order is named here; any ordering comes from the
		// manager.
		return unitManager.getUnit(pageNo, pageSize);
	}

	@Override
	public List<Unit> getAllUnit() {
		return unitManager.getAllUnit();
	}

	@Override
	public boolean isUnitUsed(Unit unit) {
		// The answer is the manager's boolean, unchanged, and callers can check it before
		// deleteUnit.
		return unitManager.isUnitUsed(unit);
	}

}
