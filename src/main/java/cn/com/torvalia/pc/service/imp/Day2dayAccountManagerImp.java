/*
 * Serves paged reads and plain writes of daily account entries through one DAO. Each paged read
 * turns the start and end dates of a DateBean into an optional time filter. It then adds a sort
 * order or an income/expend type test and passes the page number and size straight to the DAO
 * query. Writes hand the entity directly to the DAO's save, update or delete. The DAO must be
 * injected before any call, because no method checks for it.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IDay2dayAccountDao;
import cn.com.torvalia.pc.dao.IIncomeExpendDao;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
import cn.com.torvalia.pc.service.IDay2dayAccountManager;
import cn.com.torvalia.pc.utils.SQLHelper;

import java.util.Date;
import java.util.List;

/**
 * Reads and writes daily account entries. Every paged read goes through the pass-through hook
 * below.
 */
public class Day2dayAccountManagerImp implements IDay2dayAccountManager {
	
	private IDay2dayAccountDao day2dayAccountDao;	//日常财务分类日志

	private IIncomeExpendDao   incomeExpendDao;


	public IIncomeExpendDao getIncomeExpendDao() {
		return incomeExpendDao;
	}


	public void setIncomeExpendDao(IIncomeExpendDao incomeExpendDao) {
		this.incomeExpendDao = incomeExpendDao;
	}


	public IDay2dayAccountDao getDay2dayAccountDao() {
		return day2dayAccountDao;
	}


	/**
	 * Every read and write in this class calls the DAO set here without a null check, so it has to
	 * be set first.
	 */
	public void setDay2dayAccountDao(IDay2dayAccountDao day2dayAccountDao) {
		this.day2dayAccountDao = day2dayAccountDao;
	}
	
	/**
	 * Returns the list unchanged. It is the one place every finance query result passes through.
	 */
	private List<Day2dayAccount> getDay2dayAccountForFinance(List<Day2dayAccount> list) {
		// No copy is made, so callers receive the very list object the DAO returned.
		return list;
	}


	/**
	 * Pages entries in ID order within the date filter.
	 */
	@Override
	public List<Day2dayAccount> getPagedDay2dayAccountForFinance(int pageNo, int pageSize, DateBean dateBean) {
		// Starts as null but every branch below assigns it, so the isEmpty test in the query never
		// sees null.
		String dateSql = null;
	
		// The DateBean itself must not be null, or this line throws NullPointerException.
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		// Both dates give a range and a start date alone gives the single-date form. An end date
		// without a start date is ignored.
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}		
		// With no start date the query is "from Day2dayAccount order by Day2dayAccountID asc". The
		// trailing space after the entity name supplies the gap. Otherwise dateSql is glued
		// directly after "Time", and "order by" directly after dateSql, so the fragment's own text
		// controls the spacing on both sides.
		List<Day2dayAccount> list = getDay2dayAccountForFinance(day2dayAccountDao.query((dateSql.isEmpty() ? "from Day2dayAccount " : "from Day2dayAccount where Time"
				+dateSql)+"order by Day2dayAccountID asc",pageNo,pageSize));
		return list;	
	}


	/**
	 * Same date filter, largest amount first.
	 */
	@Override
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByAmountDescForFinance(int pageNo, int pageSize,
			DateBean dateBean) {
		String dateSql = null;
		
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		// Equal amounts have no second sort key here, so their order within and across pages is
		// left to the database.
		List<Day2dayAccount> list = getDay2dayAccountForFinance(day2dayAccountDao.query((dateSql.isEmpty() ? "from Day2dayAccount " : "from Day2dayAccount where Time"
				+dateSql)+"order by Amount desc",pageNo,pageSize));
		return list;	
	}
	
	
	/**
	 * Same date filter, most recent entry first.
	 */
	@Override
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByTimeDescForFinance(int pageNo, int pageSize,
			DateBean dateBean) {
		String dateSql = null;
		
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		List<Day2dayAccount> list = getDay2dayAccountForFinance(day2dayAccountDao.query((dateSql.isEmpty() ? "from Day2dayAccount " : "from Day2dayAccount where Time"
				+dateSql)+"order by Time desc",pageNo,pageSize));
		return list;		
	}


	@Override
	public void updateDay2dayAccount(Day2dayAccount day2dayAccount) {
		// Delegated unchanged and with no checks, like the add and delete methods below.
		day2dayAccountDao.update(day2dayAccount);
	}


	@Override
	public void addDay2dayAccount(Day2dayAccount day2dayAccount) {
		day2dayAccountDao.save(day2dayAccount);
	}


	/**
	 * Only entries typed as income, most recent first.
	 */
	@Override
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByIncomeForFinance(int pageNo, int pageSize,
			DateBean dateBean) {
		String dateSql = null;
		
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}
		// The where clause is always present. With no dates it reduces to "where IncomeExpendType
		// = <income constant> order by Time desc". With dates it becomes "where Time<dateSql>and
		// IncomeExpendType = …". The constant is concatenated unquoted.
		List<Day2dayAccount> list = getDay2dayAccountForFinance(day2dayAccountDao.query("from Day2dayAccount where "
				+(dateSql.isEmpty() ? "" : "Time"+dateSql+"and ")+"IncomeExpendType = "+FieldConstant.DAY2DAYACCOUNT_INCOME_EXPEND_TYPE_INCOME+" order by Time desc",pageNo,pageSize));
		return list;	
	}


	/**
	 * Only entries typed as expend, most recent first.
	 */
	@Override
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByExpendForFinance(int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = null;
		
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		} else {
			dateSql = "";
		}		
		// Built exactly like the income query above and differs only in the type constant, so a
		// change to one usually belongs in both.
		List<Day2dayAccount> list = getDay2dayAccountForFinance(day2dayAccountDao.query("from Day2dayAccount where "
				+(dateSql.isEmpty() ? "" : "Time"+dateSql+"and ")+"IncomeExpendType = "+FieldConstant.DAY2DAYACCOUNT_INCOME_EXPEND_TYPE_EXPEND+" order by Time desc",pageNo,pageSize));
		return list;	
	}


	@Override
	public void deleteDay2dayAccount(Day2dayAccount day2dayAccount) {
		day2dayAccountDao.delete(day2dayAccount);
	}

	
}
