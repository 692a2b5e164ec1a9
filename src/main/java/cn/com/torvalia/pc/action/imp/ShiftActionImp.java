/*
 * Adds, updates, deletes, lists and pages Shift records, and checks whether one is in use. Each
 * call goes straight to the IShiftManager that setShiftManager puts in place.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IShiftAction;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.service.IShiftManager;

import java.util.List;

public class ShiftActionImp implements IShiftAction {

	private IShiftManager shiftManager;

	public IShiftManager getShiftManager() {
		return shiftManager;
	}

	public void setShiftManager(IShiftManager shiftManager) {
		this.shiftManager = shiftManager;
	}

	@Override
	public void addShift(Shift shift) {
		shiftManager.addShift(shift);
	}

	@Override
	public void updateShift(Shift shift) {
		shiftManager.updateShift(shift);
	}

	@Override
	public void deleteShift(Shift shift) {
		shiftManager.deleteShift(shift);
	}

	@Override
	public List<Shift> getAllShift() {
		return shiftManager.getAllShift();
	}

	@Override
	public List<Shift> getPagedShiftSortedBySn(int pageNo, int pageSize) {
		// The page number and size go to the manager unchanged; the order by Sn and how pages are
		// numbered are set there.
		return shiftManager.getPagedShiftSortedBySn(pageNo, pageSize);
	}

	@Override
	public boolean ifShiftUsed(Shift shift) {
		// The answer is the manager's boolean, unchanged, and callers can check it before
		// deleteShift.
		return shiftManager.ifShiftUsed(shift);
	}

}
