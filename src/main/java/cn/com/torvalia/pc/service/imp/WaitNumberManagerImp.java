/*
 * Keeps the queue of wait numbers: issuing them, paging through them with date, condition and sort
 * filters, and changing the status of today's entry for a given number. Most queries share one
 * date step: a DateBean with both dates gives a range clause from SQLHelper, a start date alone
 * gives a single-date clause, and no start date drops the time filter. Issuing works per day:
 * getNumber and getMaxSN find today's newest record whose number begins with the category name's
 * first character and the people-set SN, then use its WaitNumberSN plus one. Status updates
 * likewise search only today's records.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IWaitNumberDao;
import cn.com.torvalia.pc.dao.pojo.PeopleSet;
import cn.com.torvalia.pc.dao.pojo.WaitNumber;
import cn.com.torvalia.pc.service.IWaitNumberManager;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SQLHelper;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class WaitNumberManagerImp implements IWaitNumberManager {

	private IWaitNumberDao waitNumberDao;

	public void setWaitNumberDao(IWaitNumberDao waitNumberDao) {
		this.waitNumberDao = waitNumberDao;
	}

	@Override
	public Integer getCountWaitNumber() {
		return waitNumberDao.countAll();
	}

	@Override
	public void addWaitNumber(WaitNumber waitNumber) {
		waitNumberDao.save(waitNumber);
	}

	@Override
	public List<WaitNumber> getPageWaitNumber(int currentPageNo, int pageSize) {
		// Orders by MemberLevelSN descending, then WaitNumberID, so higher member level values
		// lead each page.
		return waitNumberDao.query("from WaitNumber a order by a.MemberLevelSN desc , a.WaitNumberID ", currentPageNo,
				pageSize);
	}

	@Override
	public List<WaitNumber> getPageWaitNumber(int currentPageNo, int pageSize, DateBean dateBean) {
		// An end date without a start date is ignored, because only startDate decides whether a
		// filter is added.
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
		// The always-true 1=1 lets the optional date clause start with and; results run newest
		// Time first.
		return waitNumberDao.query(
				"from WaitNumber a where 1=1" + (dateSql.equals("") ? "" : " and a.Time " + dateSql) + " order by Time desc ",
				currentPageNo, pageSize);
	}

	@Override
	public List<WaitNumber> getPageWaitNumber(int currentPageNo, int pageSize, DateBean dateBean, String order) {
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
		StringBuffer sb = new StringBuffer("from WaitNumber a where 1=1");
		if (!dateSql.equals("")) {
			sb.append(" and a.Time " + dateSql + " ");
		}
		// With order "CallNumber desc" the tail becomes "order by CallNumber desc  , Time desc",
		// so Time breaks ties; a null or blank order leaves just Time desc.
		sb.append("order by ");

		if (order != null && !order.trim().equals("")) {
			sb.append(order + "  ,");
		}
		sb.append(" Time desc");

		String hql = sb.toString();
		log.info("排序查询语句: " + hql);
		return waitNumberDao.query(hql, currentPageNo, pageSize);
	}

	/**
	 * Logs the assembled HQL for the sorted, conditional and people-set queries.
	 */
	private Logger log = LoggerUtil.getLogger(this.getClass());

	@Override
	public List<WaitNumber> getpageWaitNumberBycondition(int currentPageNo, int pageSize, DateBean dateBean,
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
		StringBuffer sb = new StringBuffer("from WaitNumber a where 1=1");

		if (!dateSql.equals("")) {
			sb.append(" and a.Time " + dateSql + " ");
		}
		// condition is appended after and with no checks, so it must be a complete HQL predicate
		// on alias a.
		sb.append(" and " + condition);
		sb.append(" order by   a.Time desc , a.WaitNumberID");

		String hql = sb.toString();
		log.info("排序查询语句: " + hql);
		return waitNumberDao.query(hql, currentPageNo, pageSize);
	}

	@Override
	public boolean updateWaitNumber(WaitNumber waitNumber) {
		waitNumberDao.update(waitNumber);
		return false;
	}

	@Override
	public List<WaitNumber> getWaitNumberByPeopleSet(PeopleSet peopleSet) {
		// Today serves as both start and end of the range, and the set is matched by name as
		// minfrom-maxto, so a set from 1 to 4 matches PeopleSetName '1-4'; only waiting entries,
		// by CategorySN then Time.
		Date date = new Date();
		String dateSql = SQLHelper.createSqlByDate(date, date);
		String hql = "select a from WaitNumber a " + "where a.Time " + dateSql + "  " + "and  a.PeopleSetName = '"
				+ peopleSet.getMinfrom() + "-" + peopleSet.getMaxto() + "' " + " and Status = "
				+ FieldConstant.USHER_WAITNUMBER_WAITING + "   order by CategorySN ,  Time ";
		log.info("   :" + hql);
		return waitNumberDao.query(hql);
	}

	@Override
	public void deleteWaitNumber(WaitNumber waitNumber) {
		waitNumberDao.delete(waitNumber);

	}

	@Override
	public void updateByWaitNumber(String waitNumber, Integer status) {

		// 查询今天最新时间的日期排号记录
		Date date = new Date();
		String dateSql = SQLHelper.createSqlByDate(date, date);
		String hql = " from WaitNumber where waitNumber = '" + escapeHql(waitNumber) + "' and Time " + dateSql
				+ " order  by  Time  desc";
		// Page 0 of size 1 takes only the newest of today's matches; with none, the call changes
		// nothing.
		List<WaitNumber> waitNumbers = waitNumberDao.query(hql, 0, 1);
		if (waitNumbers.size() != 0) {
			WaitNumber w = waitNumbers.get(0);
			w.setStatus(status);
			waitNumberDao.update(w);
		}
	}

	@Override
	public Integer getCountWaitNumber(WaitNumber waitNumber) {
		Date date = new Date();
		String dateSql = SQLHelper.createSqlByDate(date, date);
		// Counts today's numbers beginning with CategorySN followed by PeopleSetSN; CategorySN 3
		// and PeopleSetSN 2 give the pattern '32%'.
		String hql = " select count(*) from WaitNumber where " + "WaitNumber like '" + waitNumber.getCategorySN()
				+ waitNumber.getPeopleSetSN() + "%' and  Time " + dateSql;
		return waitNumberDao.countQuery(hql);
	}

	@Override
	public String getNumber(WaitNumber waitNumber) {
		Date date = new Date();
		String dateSql = SQLHelper.createSqlByDate(date, date);
		// The prefix here is the first character of the category name plus PeopleSetSN, not
		// CategorySN as in the count above; an empty category name makes substring throw.
		String hql = "  from WaitNumber  where " + "WaitNumber like '" + waitNumber.getCategoryName().substring(0, 1)
				+ waitNumber.getPeopleSetSN() + "%' and  Time " + dateSql + " order by Time desc";
		WaitNumber waitNumberMax = waitNumberDao.loadObject(hql);

		// A day's first number is prefix plus 01; otherwise the newest record's WaitNumberSN plus
		// one is zero-padded below 10, so with prefix B3, SN 4 gives B305 and SN 11 gives B312,
		// and SN 99 gives B3100.
		String number = waitNumber.getCategoryName().substring(0, 1) + waitNumber.getPeopleSetSN() + "01";
		if (waitNumberMax != null) {
			Integer n = waitNumberMax.getWaitNumberSN() + 1;
			if (n < 10) {
				number = waitNumber.getCategoryName().substring(0, 1) + waitNumber.getPeopleSetSN() + "0" + n;
			} else {
				number = waitNumber.getCategoryName().substring(0, 1) + waitNumber.getPeopleSetSN() + n;
			}
		}
		return number;
	}

	@Override
	public Integer getMaxSN(WaitNumber waitNumber) {
		Date date = new Date();
		String dateSql = SQLHelper.createSqlByDate(date, date);
		String hql = "  from WaitNumber  where " + "WaitNumber like '" + waitNumber.getCategoryName().substring(0, 1)
				+ waitNumber.getPeopleSetSN() + "%' and  Time " + dateSql + " order by Time desc";
		WaitNumber waitNumberMax = waitNumberDao.loadObject(hql);
		// Same lookup as getNumber but returns only the next SN: 1 when nothing matches today,
		// otherwise the newest record's WaitNumberSN plus one.
		Integer max = 1;
		if (waitNumberMax != null) {
			max = waitNumberMax.getWaitNumberSN() + 1;
		}
		return max;
	}

	@Override
	public void updateByWaitNumber(String waitNumber, Integer status, Date dateClient) {
		// 查询今天最新时间的日期排号记录
		Date date = new Date();
		String dateSql = SQLHelper.createSqlByDate(date, date);
		String hql = " from WaitNumber where waitNumber = '" + escapeHql(waitNumber) + "' and Time " + dateSql
				+ " order  by  Time  desc";
		List<WaitNumber> waitNumbers = waitNumberDao.query(hql, 0, 1);
		if (waitNumbers.size() != 0) {
			WaitNumber w = waitNumbers.get(0);
			// The wait time comes from the record's own dateFormat over its stored Time and the
			// client's date, and is saved together with the new status.
			w.setWaitTime(w.dateFormat(w.getTime(), dateClient));
			w.setStatus(status);
			waitNumberDao.update(w);
		}
	}

	@Override
	public List<WaitNumber> getPageWaitNumberByCallNumber(Integer pageNom, Integer pageSize, DateBean dateBean) {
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
		// Only waiting entries, highest CallNumber first.
		String hql = " from WaitNumber where Status = " + FieldConstant.USHER_WAITNUMBER_WAITING
				+ (dateSql.equals("") ? "" : " and Time " + dateSql) + " order  by  CallNumber  desc";
		return waitNumberDao.query(hql, pageNom, pageSize);

	}

	@Override
	public List<WaitNumber> getPageWaitNumberByConditionAndCurrentSort(int currentPageNo, int pageSize,
			DateBean dateBean, String condition, String currentSort) {
		StringBuffer sb = new StringBuffer("from WaitNumber where 1 = 1");
		String dateSql = "";
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		} else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		if (!dateSql.equals("")) {
			sb.append(" and Time " + dateSql + " ");
		}
		// condition is inserted verbatim with no leading and, so it must carry its own connective;
		// a null currentSort leaves the query without an order by.
		if (condition != null) {
			sb.append(" " + condition + " ");
		}
		if (currentSort != null) {
			sb.append(" order by " + currentSort + " ");
		}
		return waitNumberDao.query(sb.toString(), currentPageNo, pageSize);
	}

	@Override
	public WaitNumber getCallNumber(DateBean dateBean) {
		String dateSql = "";
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		} else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		// Without a start date the where clause is skipped entirely; loadObject receives the rows
		// ordered by highest CallNumber first.
		String hql = " from WaitNumber" + (dateSql.equals("") ? "" : " where Time " + dateSql) + " order  by  CallNumber  desc";
		return waitNumberDao.loadObject(hql);
	}

	@Override
	public WaitNumber getWaitNumberByWiatNumber(String waitNumber, DateBean dateBean) {
		String dateSql = "";
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		} else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		// Ordered by ascending Time, so when a number repeats in the range the earliest record
		// comes first.
		String hql = " from WaitNumber where WaitNumber ='" + escapeHql(waitNumber) + "'"
				+ (dateSql.equals("") ? "" : " and Time " + dateSql) + " order by Time";

		return waitNumberDao.loadObject(hql);

	}

	@Override
	public WaitNumber getWaitNumberById(String waitNumberID) {
		return waitNumberDao.getById(waitNumberID);
	}

	/**
	 * Doubles single quotes so a wait number sits inside its quoted HQL literal; null stays null.
	 */
	private static String escapeHql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
