/*
 * Relays payment-record operations from IPayRecordAction callers to an injected IPayRecordManager.
 * Each overridden method passes its arguments unchanged to the same-named manager method and
 * returns its result. The manager reference is the only state, so setPayRecordManager must be
 * called first. Paging, recover-state filtering and the per-cashier income breakdown are all
 * computed by the manager.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IPayRecordAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.service.IPayRecordManager;

import java.util.List;

public class PayRecordActionImp implements IPayRecordAction {
	/**
	 * Null until setPayRecordManager runs. Calling any method before then throws
	 * NullPointerException.
	 */
	private IPayRecordManager payRecordManager;

	public IPayRecordManager getPayRecordManager() {
		return payRecordManager;
	}

	public void setPayRecordManager(IPayRecordManager payRecordManager) {
		this.payRecordManager = payRecordManager;
	}

	@Override
	public List<PayRecord> getAllPayRecord() {
		return payRecordManager.getAllPayRecord();
	}

	@Override
	public void addPayRecord(PayRecord payRecord) {
		payRecordManager.addPayRecord(payRecord);
	}

	@Override
	public void deletePayRecord(PayRecord payRecord) {
		payRecordManager.deletePayRecord(payRecord);
	}

	@Override
	public void updatePayRecord(PayRecord payRecord) {
		payRecordManager.updatePayRecord(payRecord);
	}

	@Override
	public List<PayRecord> getPagedPayRecordByOrder(Order order, int currentPageNo, int pageSize) {
		return payRecordManager.getPagedPayRecordByOrder(order, currentPageNo, pageSize);
	}

	@Override
	public List<PayRecord> getPagedPayRecordByOrderForFinance(
			Order order, int currentPageNo, int pageSize) {
		return payRecordManager.getPagedPayRecordByOrderForFinance(order, currentPageNo, pageSize);
	}

	/**
	 * Passes the order together with a payment name as a String and returns the manager's boolean
	 * unchanged.
	 */
	@Override
	public boolean isPayUsed(Order order, String payName) {
		return payRecordManager.isPayUsed(order, payName);
	}

	@Override
	public List<PayRecord> getAllPayRecordByOrder(Order order) {
		return payRecordManager.getAllPayRecordByOrder(order);
	}

	/**
	 * These four paged queries share the shape (page, size, DateBean). They differ only in the
	 * manager query they reach.
	 */
	@Override
	public List<PayRecord> getPagedPayRecordToRecover(int currentPageNo, int pageSize, DateBean dateBean) {
		return payRecordManager.getPagedPayRecordToRecover(currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<PayRecord> getPagedPayRecordSortedByUntreated(int currentPageNo, int pageSize, DateBean dateBean) {
		return payRecordManager.getPagedPayRecordSortedByUntreated(currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<PayRecord> getPagedPayRecordSortedByRecovered(int currentPageNo, int pageSize, DateBean dateBean) {
		return payRecordManager.getPagedPayRecordSortedByRecovered(currentPageNo, pageSize, dateBean);
	}

	@Override
	public List<PayRecord> getPagedPayRecordSortedByInvalid(int currentPageNo, int pageSize, DateBean dateBean) {
		return payRecordManager.getPagedPayRecordSortedByInvalid(currentPageNo, pageSize, dateBean);
	}

	@Override
	public PayRecord getPayRecordByID(String payRecordID) {
		return payRecordManager.getPayRecordByID(payRecordID);
	}

	@Override
	public PayRecord getByIdWithCheckRecover(String payRecordID) {
		return payRecordManager.getByIdWithCheckRecover(payRecordID);
	}

	/**
	 * Returns plain strings rather than records. Each value can be passed back as selectedIncome
	 * to getPayRecordOfCashierByIncome, together with the same employee and DateBean.
	 */
	@Override
	public List<String> getIncomeInPayRecordByCashier(Employee thisEmployee, DateBean dateBean) {
		return payRecordManager.getIncomeInPayRecordByCashier(thisEmployee, dateBean);
	}

	@Override
	public List<PayRecord> getPayRecordOfCashierByIncome(String selectedIncome, Employee thisEmployee, DateBean dateBean) {
		return payRecordManager.getPayRecordOfCashierByIncome(selectedIncome, thisEmployee, dateBean);
	}
}
