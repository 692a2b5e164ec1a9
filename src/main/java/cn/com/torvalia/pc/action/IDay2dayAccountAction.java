/*
 * Declares Day2dayAccount writes and paged finance reads filtered by a DateBean, either in plain
 * order or sorted by amount, time, income or expend.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Day2dayAccount;

import java.util.List;

public interface IDay2dayAccountAction {
	public List<Day2dayAccount> getPagedDay2dayAccountForFinance(int pageNo, int pageSize,DateBean date);
	/**
	 * The amount and time sorts are named as descending, while the income and expend sorts further
	 * down name no direction.
	 */
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByAmountDescForFinance(int pageNo, int pageSize,DateBean date);
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByTimeDescForFinance(int pageNo, int pageSize,DateBean date);
	
	
	public void updateDay2dayAccount(Day2dayAccount day2dayAccount);
	public void addDay2dayAccount(Day2dayAccount day2dayAccount);
	public void deleteDay2dayAccount(Day2dayAccount day2dayAccount);
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByIncomeForFinance(int pageNo, int pageSize,DateBean date);
	public List<Day2dayAccount> getPagedDay2dayAccountSortedByExpendForFinance(int pageNo, int pageSize,DateBean date);
}
