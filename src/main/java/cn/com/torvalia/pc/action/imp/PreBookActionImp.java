/*
 * Puts an action-layer front on pre-book records, and every method hands its work to an
 * IPreBookManager set through setPreBookManager. That manager must be set before any other call.
 * preBookExist builds a yes/no answer from getCountByDateBean. The four paged-listing methods fill
 * in empty sort and condition strings and all end in one manager call. getPreBookByNowDate builds
 * its own DateBean from the current time instead of taking one from the caller.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IPreBookAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.PreBook;
import cn.com.torvalia.pc.service.IPreBookManager;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class PreBookActionImp implements IPreBookAction {

	/**
	 * No constructor sets this field, so it stays null until setPreBookManager is called, and
	 * every method below reads it.
	 */
	private IPreBookManager preBookManager;

	public void setPreBookManager(IPreBookManager preBookManager) {
		this.preBookManager = preBookManager;
	}

	@Override
	public Boolean preBookExist(DateBean dateBean) {
		// This goes through this class's own getCountByDateBean rather than the manager directly,
		// so both paths return the same count.
		Integer count = getCountByDateBean(dateBean);

		// Any non-zero count, negative included, counts as existing. A null count from the manager
		// would throw NullPointerException when unboxed here.
		if (count != 0) {
			log.info("count :" + count);
			return true;
		} else {

			return false;
		}

	}

	@Override
	public Integer getCountByDateBean(DateBean dateBean) {
		return preBookManager.getCountByDateBean(dateBean);
	}

	/**
	 * This is an instance field initializer, so it runs at construction even though it is declared
	 * after preBookExist, and log is ready before any method uses it.
	 */
	private Logger log = LoggerUtil.getLogger(getClass());

	@Override
	public List<PreBook> getPagePreBooksByCurrentSort(DateBean dateBean,
			int currentPageNo, int pageSize) {
		// The overloads chain down to one call. For example, (d, 2, 10) becomes (d, 2, 10, "") and
		// then (d, 2, 10, "", ""), so the manager gets an empty sort and an empty condition.
		return getPagePreBooksByCurrentSort(dateBean, currentPageNo, pageSize,
				"");
	}

	@Override
	public List<PreBook> getPagePreBooksByCurrentSort(DateBean dateBean,
			int currentPageNo, int pageSize, String currentSort) {
		// The empty string goes in the condition slot, so only the caller's sort reaches the
		// manager.
		return getPagePreBooksByConditionAndCurrentSort(dateBean,
				currentPageNo, pageSize, currentSort, "");
	}

	@Override
	public void save(PreBook preBook) throws Exception {
		preBookManager.save(preBook);

	}

	@Override
	public List<PreBook> getPagePreBooksByCondition(DateBean dateBean,
			int currentPageNo, int pageSize, String condition) {
		// The empty string goes in the sort slot, before condition, to match the parameter order
		// of getPagePreBooksByConditionAndCurrentSort.
		return getPagePreBooksByConditionAndCurrentSort(dateBean,
				currentPageNo, pageSize, "", condition);
	}

	@Override
	public List<PreBook> getPagePreBooksByConditionAndCurrentSort(
			DateBean dateBean, int currentPageNo, int pageSize,
			String currentSort, String condition) {
		// Sort comes before condition here, in the same order the manager method takes them.
		return preBookManager.getPagePreBookByCurrentSort(dateBean,
				currentPageNo, pageSize, currentSort, condition);
	}

	@Override
	public void modifyPreBook(PreBook preBook) throws Exception {
		preBookManager.modifyPreBook(preBook);

	}

	@Override
	public void deletePreBook(PreBook preBook) throws Exception {
		preBookManager.deletePreBook(preBook);
	}

	@Override
	public List<PreBook> getPreBookByNowDate() {
		DateBean dateBean = new DateBean();
		// One Date is taken and used for both bounds, so start and end are the same instant, the
		// same object, with no gap between two clock reads.
		Date date = new Date();
		dateBean.setEndDate(date);
		dateBean.setStartDate(date);
		return preBookManager.getPreBookByDateBean(dateBean);
	}

	@Override
	public void udateByPreBookNumber(Integer preBookNumber,
			Integer preBookNumberResult) throws Exception {
		// Both numbers go to the manager unchanged; what is matched and what is written is decided
		// there.
		preBookManager.updateByPreBookNumber(preBookNumber, preBookNumberResult);
	}

	@Override
	public Integer getPreBookNumber() throws Exception {
		return preBookManager.getPreBookNumber();
	}

	@Override
	public PreBook getPreBookByPreBookNumber(Integer preBookNumber) {
		return preBookManager.getPreBookByPreBookNumber(preBookNumber);
	}

	@Override
	public void update(PreBook p) {
		preBookManager.update(p);

	}

}
