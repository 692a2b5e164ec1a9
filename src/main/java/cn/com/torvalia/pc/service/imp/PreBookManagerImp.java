/*
 * Builds HQL for PreBook records from a DateBean range, a page window, an optional sort and an
 * optional extra condition, then hands it to the injected IPreBookDao; saves, updates and deletes
 * go straight through. The three date-filtered queries choose their date clause the same way: both
 * dates use SQLHelper's two-date form, a start date alone uses the one-date form, and otherwise no
 * date clause is added. Booking numbers come from the highest stored PreBookNumber.
 * updateByPreBookNumber changes the Result of the newest record that carries a given number.
 * setPreBookDao has to run first, because every method reads preBookDao.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IPreBookDao;
import cn.com.torvalia.pc.dao.pojo.PreBook;
import cn.com.torvalia.pc.service.IPreBookManager;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SQLHelper;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class PreBookManagerImp implements IPreBookManager {
	private IPreBookDao preBookDao;

	public void setPreBookDao(IPreBookDao preBookDao) {
		this.preBookDao = preBookDao;
	}

	@Override
	public Integer getCountByDateBean(DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		// An end date without a start date is ignored, so the count then covers every PreBook row.
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		} else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}

		StringBuilder sb = new StringBuilder();
		// The always-true 1=1 lets each optional clause start with " and " whatever came before
		// it.
		sb.append("select count(*) from  PreBook  a where 1=1");
		if (!dateSql.equals("")) {
			sb.append(" and  a.BookDate  ").append(dateSql);
		}

		String hql = sb.toString();
		log.info(hql);
		return preBookDao.countQuery(hql);
	}

	/**
	 * The logger is taken from getClass(), so a subclass logs under its own class name.
	 */
	private Logger log = LoggerUtil.getLogger(getClass());

	@Override
	public List<PreBook> getPagePreBookByCurrentSort(DateBean dateBean,
			int currentPageNo, int pageSize, String currentSort,
			String condition) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		} else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}

		StringBuffer sb = new StringBuffer(
				"select a from PreBook a where 1=1");

		if (!dateSql.equals("")) {
			sb.append(
					" and a.BookDate  ")
					.append(dateSql);
		}

		// condition is appended raw after a single space, so it has to be a complete HQL fragment
		// that can follow the where clause.
		if (condition != null) {
			sb.append(" ").append(condition);
		}

		sb.append(" order by ");

		// A non-blank sort becomes the leading key with a trailing comma, e.g. "a.BookDate asc"
		// yields "order by a.BookDate asc , Time desc". Time desc is always the last key, so ties
		// come out newest first.
		if (currentSort != null && !currentSort.trim().equals("")) {
			sb.append(currentSort).append(" ,");
		}

		sb.append(" Time desc");
		log.info(sb.toString());
		return preBookDao.query(sb.toString(), currentPageNo, pageSize);
	}

	@Override
	public void save(PreBook preBook) {
		preBookDao.save(preBook);
	}

	@Override
	public void modifyPreBook(PreBook preBook) {
		preBookDao.update(preBook);
	}

	@Override
	public void deletePreBook(PreBook preBook) {
		preBookDao.delete(preBook);
	}

	@Override
	public List<PreBook> getPreBookByDateBean(DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		} else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		StringBuilder sb = new StringBuilder(
				"select a from PreBook a where 1=1");
		// Only bookings whose Result equals FieldConstant.RESULT_SCHEDULE are returned, and they
		// are ordered by PreBookSN rather than by time.
		sb.append(" and  Result = ").append(FieldConstant.RESULT_SCHEDULE);
		if (!dateSql.equals("")) {
			sb.append(" and   a.BookDate   ").append(dateSql);
		}
		               sb.append(" order by a.PreBookSN");
		String hql = sb.toString();
		log.info("  "+hql);
		return preBookDao.query(hql);
	}

	@Override
	public void updateByPreBookNumber(Integer preBookNumber, Integer preBookNumberResult) {
		String dateSql = null;
		Date date = new Date();
		dateSql = SQLHelper.createSqlByDate(date, date);
		String hql = "from PreBook where PreBookNumber= " + preBookNumber + " order by Time desc";

		// With the Time desc ordering and a page size of 1, at most one booking is changed: the
		// newest with this number. Older ones with the same number keep their Result, and an empty
		// list changes nothing.
		List<PreBook> preBooks = preBookDao.query(hql, 0, 1);

		if (preBooks.size() != 0) {
			PreBook p = preBooks.get(0);
			p.setResult(preBookNumberResult);
			preBookDao.update(p);
		}
	}

	@Override
	public Integer getPreBookNumber() {
		// The subquery finds the largest PreBookNumber and the next number is that plus one, e.g.
		// a maximum of 41 gives 42. An empty table makes loadObject return null, which gives 1.
		String hql = "from PreBook where PreBookNumber =( select Max(PreBookNumber) from PreBook )";
		PreBook preBook = preBookDao.loadObject(hql);
		if(preBook==null){
			return 1;
		}
		return preBook.getPreBookNumber()+1;
	}

	@Override
	public PreBook getPreBookByPreBookNumber(Integer preBookNumber) {
		StringBuilder sb = new StringBuilder("from PreBook where PreBookNumber = " + preBookNumber + " ");
		return preBookDao.loadObject(sb.toString());
	}

	@Override
	public void update(PreBook p) {
		preBookDao.update(p);
	}

}
