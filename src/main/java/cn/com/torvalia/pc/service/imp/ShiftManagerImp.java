/*
 * Manages Shift records through IShiftDao, and uses IEmployee2ShiftDao to check whether any
 * Employee2Shift rows still reference a shift. Both listings order by ShiftSN; the paged one
 * passes the page number and size to the DAO unchanged.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IEmployee2ShiftDao;
import cn.com.torvalia.pc.dao.IShiftDao;
import cn.com.torvalia.pc.dao.pojo.Employee2Shift;
import cn.com.torvalia.pc.dao.pojo.Shift;
import cn.com.torvalia.pc.service.IShiftManager;

import java.util.List;

public class ShiftManagerImp implements IShiftManager {

	private IShiftDao shiftDao;

	private IEmployee2ShiftDao employee2ShiftDao;

	public IShiftDao getShiftDao() {
		return shiftDao;
	}

	public void setShiftDao(IShiftDao shiftDao) {
		this.shiftDao = shiftDao;
	}

	public IEmployee2ShiftDao getEmployee2ShiftDao() {
		return employee2ShiftDao;
	}

	public void setEmployee2ShiftDao(IEmployee2ShiftDao employee2ShiftDao) {
		this.employee2ShiftDao = employee2ShiftDao;
	}

	@Override
	public void addShift(Shift shift) {
		this.shiftDao.save(shift);
	}

	@Override
	public void updateShift(Shift shift) {
		this.shiftDao.update(shift);
	}

	@Override
	public void deleteShift(Shift shift) {
		this.shiftDao.delete(shift);
	}

	@Override
	public List<Shift> getAllShift() {
		return shiftDao.query("from Shift order by ShiftSN");
	}

	@Override
	public List<Shift> getPagedShiftSortedBySn(int pageNo, int pageSize) {
		return shiftDao.query("from Shift order by ShiftSN", pageNo, pageSize);
	}

	@Override
	public boolean ifShiftUsed(Shift shift) {
		// The ID is wrapped in quotes and compared as text. Every matching link row is loaded, but
		// only the list size is checked: one or more rows means the shift is in use.
		List<Employee2Shift> list = employee2ShiftDao.query("from Employee2Shift where ShiftID = '" + (shift.getShiftID()) + "'");
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
}
