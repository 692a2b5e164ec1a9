/*
 * Handles wait-number records: add, update, delete, counts, lookups and many paged lists. Every
 * call goes to the IWaitNumberManager set through setWaitNumberManager. Most overloads pass their
 * arguments straight on. The one exception is the String page-number overload, which converts its
 * page number to an int before the call. The paged variants differ in their filters: by date
 * range, by date range with an order, by condition, by call number, or by condition and sort.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IWaitNumberAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.PeopleSet;
import cn.com.torvalia.pc.dao.pojo.WaitNumber;
import cn.com.torvalia.pc.service.IWaitNumberManager;

import java.util.Date;
import java.util.List;

public class WaitNumberActionImp implements IWaitNumberAction {

	/**
	 * There is no getter and no constructor for this field, so it is null until the setter runs.
	 */
	private IWaitNumberManager waitNumberManager;

	public void setWaitNumberManager(IWaitNumberManager waitNumberManager) {
		this.waitNumberManager = waitNumberManager;
	}

	@Override
	public void addWaitNumber(WaitNumber waitNumber) {
		waitNumberManager.addWaitNumber(waitNumber);

	}

	@Override
	public Integer getCountWaitNumber() {

		return waitNumberManager.getCountWaitNumber();
	}

	@Override
	public List<WaitNumber> getPageWaitNumber(int currentPageNo, int pageSize) {

		return waitNumberManager.getPageWaitNumber(currentPageNo, pageSize);
	}

	@Override
	public List<WaitNumber> getPageWaitNumber(String pageNom, int pageSize,
			DateBean dateBean) {
		// Integer.parseInt turns the page text into an int, so "3" becomes page 3. Null, blank or
		// non-numeric text throws NumberFormatException, and then the manager is not called.
		return waitNumberManager.getPageWaitNumber(Integer.parseInt(pageNom),
				pageSize, dateBean);
	}

	@Override
	public List<WaitNumber> getPageWaitNumber(int currentPageNo, int pageSize,
			DateBean dateBean, String order) {
		return waitNumberManager.getPageWaitNumber(currentPageNo, pageSize,
				dateBean, order);
	}

	@Override
	public List<WaitNumber> getPageWaitNumberByCondition(int currentPageNo,
			int pageSize, DateBean dateBean, String condition) {
		// This calls the manager method spelled getpageWaitNumberBycondition, which is not the
		// same name as this method.
		return waitNumberManager.getpageWaitNumberBycondition(currentPageNo,
				pageSize, dateBean, condition);
	}

	@Override
	public boolean updateWaitNumber(WaitNumber waitNumber) {
		// The boolean comes from the manager unchanged; this class adds no meaning to true or
		// false.
		boolean t = waitNumberManager.updateWaitNumber(waitNumber);

		return t;

	}

	@Override
	public List<WaitNumber> getWaitNumberByPeopleSet(PeopleSet peopleSet) {
		
		return waitNumberManager.getWaitNumberByPeopleSet(peopleSet);
	}

	@Override
	public void deleteWaitNumber(WaitNumber waitNumber) {
		
		waitNumberManager.deleteWaitNumber(waitNumber);
	}

	@Override
	public void updateByWaitNumber(String waitNumber, Integer status) {
		
		// This overload sets no date; the one below also passes a Date with the number and status.
		waitNumberManager.updateByWaitNumber(waitNumber, status);
		
	}

	@Override
	public Integer getCountWaitNumber(WaitNumber waitNumber) {
		// Unlike the no-argument getCountWaitNumber, this count uses a WaitNumber as its criteria.
		return waitNumberManager.getCountWaitNumber(waitNumber);
	}

	@Override
	public String getNumber(WaitNumber waitNumber) {
		return waitNumberManager.getNumber(waitNumber);
	}

	@Override
	public Integer getMaxSN(WaitNumber waitNumber) {
		// The maximum Sn comes back boxed, so callers should be ready for a null from the manager.
		return waitNumberManager.getMaxSN(waitNumber);
	}

	@Override
	public void updateByWaitNumber(String waitNumber, Integer status, Date date) {
		waitNumberManager.updateByWaitNumber(waitNumber, status, date);

	}

	@Override
	public List<WaitNumber> getPageWaitNumberByCallNumber(Integer pageNom,
			Integer pageSize, DateBean dateBean) {
		// Page number and size come in boxed, and they are passed on boxed with no null check.
		return waitNumberManager.getPageWaitNumberByCallNumber(pageNom,
				pageSize, dateBean);
	}

	@Override
	public List<WaitNumber> getPageWaitNumberByConditionAndCurrentSort(
			Integer pageNum, Integer pageSize, DateBean dateBean,
			String condition, String currentSort) {
		// The condition comes before currentSort here, the reverse of PreBookActionImp, so keep
		// the argument order in mind when switching between them.
		return waitNumberManager.getPageWaitNumberByConditionAndCurrentSort(	pageNum, pageSize,dateBean,condition, currentSort);
	
	}

	@Override
	public WaitNumber getCallNumber(DateBean dateBean) {
		
		// This returns one WaitNumber, not a list, chosen by the manager from within the date
		// range.
		return waitNumberManager.getCallNumber(dateBean);
		
	}

	@Override
	public WaitNumber getWaitNumberByWiatNumber(String waitNumber,
			DateBean dateBean) {
		// The wait number is matched within the given DateBean range, so the same number on
		// another day is not found.
		return waitNumberManager.getWaitNumberByWiatNumber(waitNumber, dateBean);
	}

	@Override
	public WaitNumber getWaitNumberById(String waitNumberID) {
		// The lookup by ID takes a String key and passes it on unchanged.
		return waitNumberManager.getWaitNumberById(waitNumberID);
	}
	
}
