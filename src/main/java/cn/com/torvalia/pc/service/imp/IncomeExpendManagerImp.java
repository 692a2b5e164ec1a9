/*
 * Service for IncomeExpend records that forwards create, update and delete to the DAO and builds
 * fixed HQL queries for listing, paging and existence checks. Queries separate records by the type
 * column, using the values 1 and 2, and several of them sort by IncomeExpendSN.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.IIncomeExpendDao;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.service.IIncomeExpendManager;

import java.util.List;

public class IncomeExpendManagerImp implements IIncomeExpendManager {
	private IIncomeExpendDao incomeExpendDao;
	
	public IIncomeExpendDao getIncomeExpendDao() {
		return incomeExpendDao;
	}
	public void setIncomeExpendDao(IIncomeExpendDao incomeExpendDao) {
		this.incomeExpendDao = incomeExpendDao;
	}

	// Doubles single quotes so the value stays inside an HQL string literal
	private static String escapeQuotes(String value) {
		// Example: Bob's becomes Bob''s. Only name values pass through this helper.
		return value == null ? null : value.replace("'", "''");
	}
	
	@Override
	public List<IncomeExpend> getAllIncomeExpend() {
		return incomeExpendDao.query("from IncomeExpend order by IncomeExpendSN");
	}
	
	@Override
	public List<IncomeExpend> getAllIncome() {
		// Unlike getPagedIncome, this query has no ORDER BY, so row order is left to the database.
		return incomeExpendDao.query("from IncomeExpend where type = 1");
	}
	
	@Override
	public List<IncomeExpend> getAllExpend() {
		return incomeExpendDao.query("from IncomeExpend where type = 2");
	}

	@Override
	public void addIncomeExpend(IncomeExpend incomeExpend) {
		incomeExpendDao.save(incomeExpend);
	}

	@Override
	public void updateIncomeExpend(IncomeExpend incomeExpend) {
		incomeExpendDao.update(incomeExpend);
	}

	@Override
	public void deleteIncomeExpend(IncomeExpend incomeExpend) {
		incomeExpendDao.delete(incomeExpend);
	}
	
	@Override
	public List<IncomeExpend> getPagedIncomeExpend(final int pageNo, final int pageSize) {
		// Unsorted counterpart of getPagedIncomeExpendSortedBySnAsc. Without an ORDER BY, page
		// boundaries follow the database's default order.
		return incomeExpendDao.query("from IncomeExpend", pageNo, pageSize);
	}
	
	@Override
	public List<IncomeExpend> getPagedIncomeExpendSortedBySnAsc(
			int pageNo, int pageSize) {
		
		return incomeExpendDao.query("from IncomeExpend order by IncomeExpendSN", pageNo, pageSize);
	}
	
	
	@Override
	public boolean ifSnExist(Integer sn) {
		// Loads every matching row only to test whether one exists. The result is true when at
		// least one record already has this SN.
		List<IncomeExpend> list = incomeExpendDao.query("from IncomeExpend where IncomeExpendSN = " + sn);
		if (list.size() >0) 
			return true;
		else
			return false;
	}
	
	@Override
	public List<IncomeExpend> getPagedIncome(final int pageNo, final int pageSize){
		return incomeExpendDao.query("from IncomeExpend where type = 1 order by IncomeExpendSN", pageNo, pageSize);
	}
	
	@Override
	public List<IncomeExpend> getPagedExpend(final int pageNo, final int pageSize)	{
		return incomeExpendDao.query("from IncomeExpend where type = 2 order by IncomeExpendSN", pageNo, pageSize);
	}
	
	@Override
	public boolean ifIncomeExist(IncomeExpend incomeExpend){
		// Matches the exact name within type 1 only, so the same name stored under type 2 does not
		// count. The name is quote-escaped first.
		List<IncomeExpend> list = incomeExpendDao.query("from IncomeExpend where Type = 1"+
				" and Name = '"+escapeQuotes(incomeExpend.getName())+"'");
		if(list.size()!=0) return true;
		else return false;
	}
	
	@Override
	public boolean ifExpendExist(IncomeExpend incomeExpend){
		// Mirror of ifIncomeExist, checking for the same name within type 2 instead.
		List<IncomeExpend> list = incomeExpendDao.query("from IncomeExpend where Type = 2"+
				" and Name = '"+escapeQuotes(incomeExpend.getName())+"'");
		if(list.size()!=0) return true;
		else return false;
	}
	
}
