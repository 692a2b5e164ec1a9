/*
 * Gives the action layer day-to-day account operations by delegating each call, arguments
 * unchanged, to the injected IDay2dayAccountManager. The paged queries differ only in which
 * manager method they pick, so the ordering for each lives entirely in the manager. The setter
 * must run before any call, since the field starts null.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IDay2dayAccountAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;
import cn.com.torvalia.pc.service.IDay2dayAccountManager;

import java.util.List;

public class Day2dayAccountActionImp implements IDay2dayAccountAction
{

	/**
	 * Only setDay2dayAccountManager writes it and every method reads it. Nothing here guards
	 * against it being null.
	 */
	private IDay2dayAccountManager day2dayAccountManager;

	public IDay2dayAccountManager getDay2dayAccountManager()
	{
		return day2dayAccountManager;
	}

	public void setDay2dayAccountManager(IDay2dayAccountManager day2dayAccountManager)
	{
		this.day2dayAccountManager = day2dayAccountManager;
	}

	/**
	 * get paged d2d by times
	 */
	@Override
	public List<Day2dayAccount> getPagedDay2dayAccountForFinance(int currentPageNo, int pageSize, DateBean dateBean)
	{
		// Every paged query in this class forwards the same currentPageNo, pageSize and DateBean
		// triple in that order. Because these methods override the interface, changing a signature
		// means changing the interface and the manager together.
		return day2dayAccountManager.getPagedDay2dayAccountForFinance(currentPageNo, pageSize, dateBean);
	}

	/**
	 * paged d2d sort by amount desc
	 */
	@Override
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByAmountDescForFinance(int currentPageNo, int pageSize,
			DateBean dateBean)
	{
		return day2dayAccountManager.getPagedDay2dayAccountSortedByAmountDescForFinance(currentPageNo, pageSize,
				dateBean);
	}

	/**
	 * paged d2d sort by time desc
	 */
	@Override
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByTimeDescForFinance(int currentPageNo, int pageSize,
			DateBean dateBean)
	{
		return day2dayAccountManager.getPagedDay2dayAccountSortedByTimeDescForFinance(currentPageNo, pageSize, dateBean);
	}

	/**
	 * update d2d
	 */
	@Override
	public void updateDay2dayAccount(Day2dayAccount day2dayAccount)
	{
		day2dayAccountManager.updateDay2dayAccount(day2dayAccount);
	}

	/**
	 * add d2d
	 */
	@Override
	public void addDay2dayAccount(Day2dayAccount day2dayAccount)
	{
		day2dayAccountManager.addDay2dayAccount(day2dayAccount);
	}

	/**
	 * paged d2d sort by income
	 */
	@Override
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByIncomeForFinance(int currentPageNo, int pageSize,
			DateBean dateBean)
	{
		return day2dayAccountManager.getPagedDay2dayAccountSortedByIncomeForFinance(currentPageNo, pageSize, dateBean);
	}

	/**
	 * paged d2d sort by expend
	 */
	@Override
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByExpendForFinance(int currentPageNo, int pageSize,
			DateBean dateBean)
	{
		return day2dayAccountManager.getPagedDay2dayAccountSortedByExpendForFinance(currentPageNo, pageSize, dateBean);
	}

	/**
	 * delete d2d
	 */
	@Override
	public void deleteDay2dayAccount(Day2dayAccount day2dayAccount)
	{
		// Delete returns nothing, so this action does not report whether a row was removed.
		day2dayAccountManager.deleteDay2dayAccount(day2dayAccount);
	}
}
