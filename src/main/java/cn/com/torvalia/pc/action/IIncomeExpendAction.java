/*
 * Declares operations on IncomeExpend records, one type serving both the income and the expend
 * queries, since both return List<IncomeExpend>. Writes take a single IncomeExpend; paged reads
 * take pageNum and pageSize.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.IncomeExpend;

import java.util.List;

public interface IIncomeExpendAction {

	public List<IncomeExpend> getAllIncomeExpend();
	public List<IncomeExpend> getAllIncome();
	public List<IncomeExpend> getAllExpend();
	public List<IncomeExpend> getPagedIncome(int pageNum,int pageSize);
	public List<IncomeExpend> getPagedExpend(int pageNum,int pageSize);
	public void addIncomeExpend(IncomeExpend incomeExpend);
	public void updateIncomeExpend(IncomeExpend incomeExpend);
	public void deleteIncomeExpend(IncomeExpend incomeExpend);

	public List<IncomeExpend> getPagedIncomeExpend(int pageNum,int pageSize);

	public List<IncomeExpend> getPagedIncomeExpendSortedBySnAsc(int pageNum,int pageSize);

	/**
	 * The three if-methods return boolean for callers to branch on; ifSnExist checks by an Integer
	 * alone, while the other two take a whole IncomeExpend.
	 */
	public boolean ifSnExist(Integer sn);
	public boolean ifIncomeExist(IncomeExpend incomeExpend);
	public boolean ifExpendExist(IncomeExpend incomeExpend);
}
