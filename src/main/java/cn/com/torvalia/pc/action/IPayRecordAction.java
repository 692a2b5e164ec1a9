/*
 * Declares pay record writes, lookups by String id, and lists scoped by Order, by cashier Employee
 * with a DateBean, or by DateBean with paging.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;

import java.util.List;

public interface IPayRecordAction {
	
	public List<PayRecord> getAllPayRecord();
	public PayRecord getPayRecordByID(String id);
	/**
	 * Takes the same String id as getPayRecordByID and likewise returns one PayRecord.
	 */
	public PayRecord getByIdWithCheckRecover(String id);
	public void addPayRecord(PayRecord payRecord);
	public void deletePayRecord(PayRecord payRecord);
	public void updatePayRecord(PayRecord payRecord);
	public List<PayRecord> getPagedPayRecordByOrder(Order order,int pageNum,int pageSize);
	public List<PayRecord> getPagedPayRecordByOrderForFinance(Order order,int pageNum,int pageSize);
	
	public boolean isPayUsed(Order order,String paytype);
	
	public List<PayRecord> getAllPayRecordByOrder(Order order);

	public List<String> getIncomeInPayRecordByCashier(Employee cashier,DateBean dateBean);
	
	public List<PayRecord> getPagedPayRecordToRecover(int pageNum,int pageSize,DateBean dateBean);

	public List<PayRecord> getPagedPayRecordSortedByUntreated(int pageNum,int pageSize,DateBean dateBean);

	public List<PayRecord> getPagedPayRecordSortedByRecovered(int pageNum,int pageSize,DateBean dateBean);

	public List<PayRecord> getPagedPayRecordSortedByInvalid(int pageNum,int pageSize,DateBean dateBean);

	/**
	 * Takes an income String, the element type getIncomeInPayRecordByCashier returns, together
	 * with the same cashier and DateBean arguments as that method.
	 */
	public List<PayRecord> getPayRecordOfCashierByIncome(String income,Employee cashier,DateBean dateBean);
}
