/*
 * Declares shift writes, a full list, the paged getPagedShiftSortedBySn, and ifShiftUsed, a
 * boolean check on one Shift.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Shift;

import java.util.List;

public interface IShiftAction {
	
	public void addShift(Shift shift);
	
	public void updateShift(Shift shift);
	
	public void deleteShift(Shift shift);
	
	public List<Shift> getAllShift();

	public List<Shift> getPagedShiftSortedBySn(int pageNum,int pageSize);

	public boolean ifShiftUsed(Shift shift);
}
