/*
 * Exposes income and expense records by forwarding every call, unchanged, to an
 * IIncomeExpendManager injected through setIncomeExpendManager. No method here filters, validates
 * or transforms arguments or results. Listing, paging, existence checks and writes all take their
 * behaviour from the manager. The manager must be set before any interface method is called,
 * otherwise each call throws NullPointerException.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IIncomeExpendAction;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.service.IIncomeExpendManager;

import java.util.List;

public class IncomeExpendActionImp implements IIncomeExpendAction{

	/**
	 * The class's only state, written only by the setter, so an instance cannot serve any request
	 * until it has been wired.
	 */
	private IIncomeExpendManager incomeExpendManager;
	@Override
	public List<IncomeExpend> getAllIncomeExpend() {
		return this.incomeExpendManager.getAllIncomeExpend();
	}
	@Override
	public List<IncomeExpend> getAllIncome() {
		return this.incomeExpendManager.getAllIncome();
	}
	@Override
	public List<IncomeExpend> getAllExpend() {
		return this.incomeExpendManager.getAllExpend();
	}
	@Override
	public void addIncomeExpend(IncomeExpend incomeExpend) {
		this.incomeExpendManager.addIncomeExpend(incomeExpend);
	}
	@Override
	public void updateIncomeExpend(IncomeExpend incomeExpend) {
		this.incomeExpendManager.updateIncomeExpend(incomeExpend);
	}
	@Override
	public void deleteIncomeExpend(IncomeExpend incomeExpend) {
		this.incomeExpendManager.deleteIncomeExpend(incomeExpend);
	}
	/**
	 * Page number and size pass through as given; what a zero or negative value means is decided
	 * by the manager, not here.
	 */
	@Override
	public List<IncomeExpend> getPagedIncomeExpend(int currentPageNo,
			int pageSize) {
		return this.incomeExpendManager.getPagedIncomeExpend(currentPageNo, pageSize);
	}
	@Override
	public List<IncomeExpend> getPagedIncomeExpendSortedBySnAsc(int currentPageNo, int pageSize) {
		return this.incomeExpendManager.getPagedIncomeExpendSortedBySnAsc(currentPageNo,pageSize);
	}
	/**
	 * Returns the manager's answer directly; nothing is cached, so each call asks the manager
	 * again.
	 */
	@Override
	public boolean ifSnExist(Integer sn) {
		return this.incomeExpendManager.ifSnExist(sn);
	}
	@Override
	public List<IncomeExpend> getPagedIncome(int currentPageNo, int pageSize) {
		return this.incomeExpendManager.getPagedIncome(currentPageNo, pageSize);
	}
	@Override
	public List<IncomeExpend> getPagedExpend(int currentPageNo, int pageSize) {
		return this.incomeExpendManager.getPagedExpend(currentPageNo, pageSize);
	}
	/**
	 * Whether an income or an expense record counts as existing is decided by the manager from the
	 * whole object passed in; this class sends the object as is.
	 */
	@Override
	public boolean ifIncomeExist(IncomeExpend incomeExpend) {
		return this.incomeExpendManager.ifIncomeExist(incomeExpend);
	}
	@Override
	public boolean ifExpendExist(IncomeExpend incomeExpend) {
		return this.incomeExpendManager.ifExpendExist(incomeExpend);
	}
	public IIncomeExpendManager getIncomeExpendManager() {
		return incomeExpendManager;
	}
	public void setIncomeExpendManager(IIncomeExpendManager incomeExpendManager) {
		this.incomeExpendManager = incomeExpendManager;
	}
}
