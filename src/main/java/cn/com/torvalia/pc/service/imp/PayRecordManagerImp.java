/*
 * Service for payment records of orders. It builds HQL strings and passes them to the
 * payment-record DAO, filtering by order, income name, cashier, time and status. Most lookups
 * treat records whose status is the deleted, recovered or invalid constant as gone, while the
 * finance and recovery views query those statuses directly. The recovery listings also attach each
 * record's order, plus the member found by that order's member number, through the order and
 * member DAOs. They mark records whose member is missing as not recoverable. Every value placed
 * between single quotes passes through quote first.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.IMemberDao;
import cn.com.torvalia.pc.dao.IOrderDao;
import cn.com.torvalia.pc.dao.IPayRecordDao;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.service.IPayRecordManager;
import cn.com.torvalia.pc.utils.SQLHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The three DAOs are injected through setters and must all be set before use; only the methods
 * that call initParaStatus touch orderDao and memberDao.
 */
public class PayRecordManagerImp implements IPayRecordManager {
	
	public IPayRecordDao getPayRecordDao() {
		return payRecordDao;
	}
	public void setPayRecordDao(IPayRecordDao payRecordDao) {
		this.payRecordDao = payRecordDao;
	}
	
	public IOrderDao getOrderDao() {
		return orderDao;
	}
	public void setOrderDao(IOrderDao orderDao) {
		this.orderDao = orderDao;
	}
	
	public IMemberDao getMemberDao() {
		return memberDao;
	}
	public void setMemberDao(IMemberDao memberDao) {
		this.memberDao = memberDao;
	}
	@Override
	public List<PayRecord> getAllPayRecord() {
		return payRecordDao.listAll();
	}
	@Override
	public void addPayRecord(PayRecord payRecord) {
		payRecordDao.save(payRecord);
	}
	@Override
	public void deletePayRecord(PayRecord payRecord) {
		payRecordDao.delete(payRecord);
	}
	@Override
	public void updatePayRecord(PayRecord payRecord) {
		payRecordDao.update(payRecord);
	}
	
	/**
	 * Returns one page of the order's active records: anything whose status is deleted, recovered
	 * or invalid is excluded. The order ID goes through quote, so an apostrophe in it is doubled
	 * rather than ending the literal.
	 */
	@Override
	public List<PayRecord> getPagedPayRecordByOrder(Order order, int pageNo, int pageSize) {
		String sql = new StringBuilder("from PayRecord where OrderID = '")
							.append(quote(order.getOrderID()))
							.append("' and Status != ")
							.append(FieldConstant.PAYRECORD_STATUS_DELETED)
							.append(" and Status != ")
							.append(FieldConstant.PAYRECORD_STATUS_RECOVERED)
							.append(" and Status != ")
							.append(FieldConstant.PAYRECORD_STATUS_INVALID).toString();
		return payRecordDao.query(sql, pageNo, pageSize);
	}
	/**
	 * Unlike the paged query above, no status filter is added, so deleted, recovered and invalid
	 * records of the order come back too.
	 */
	@Override
	public List<PayRecord> getPagedPayRecordByOrderForFinance(Order order,
			int pageNo, int pageSize) {
		String sql = new StringBuilder("from PayRecord where OrderID = '")
							.append(quote(order.getOrderID()))
							.append("'").toString();
		return payRecordDao.query(sql, pageNo, pageSize);
	}
	/**
	 * True when at least one active record of the order carries this income name; a record in the
	 * deleted, recovered or invalid status alone gives false.
	 */
	@Override
	public boolean isPayUsed(Order order, String incomeExpendName) {
		
		String statusSql = new StringBuilder(" and Status != ")
		.append(FieldConstant.PAYRECORD_STATUS_DELETED)
		.append(" and Status != ")
		.append(FieldConstant.PAYRECORD_STATUS_RECOVERED)
		.append(" and Status != ")
		.append(FieldConstant.PAYRECORD_STATUS_INVALID).toString();
		
		
		// Only whether loadObject finds a record matters; the record itself is discarded.
		PayRecord payRecord = payRecordDao.loadObject(new StringBuilder("from PayRecord where OrderID = '")
								.append(quote(order.getOrderID()))
								.append("' and IncomeExpendName = '")
								.append(quote(incomeExpendName))
								.append("'")
								.append(statusSql).toString());
		if(payRecord != null){
			return true;
		}
		return false;
	}
	/**
	 * Same status filter as the paged version, but every matching record is returned in one list.
	 */
	@Override
	public List<PayRecord> getAllPayRecordByOrder(Order order) {
		String sql = new StringBuilder("from PayRecord where OrderID = '")
							.append(quote(order.getOrderID()))
							.append("' and Status != ")
							.append(FieldConstant.PAYRECORD_STATUS_DELETED)
							.append(" and Status != ")
							.append(FieldConstant.PAYRECORD_STATUS_RECOVERED)
							.append(" and Status != ")
							.append(FieldConstant.PAYRECORD_STATUS_INVALID).toString();
		return payRecordDao.query(sql);
	}
	
	/**
	 * Lists deducted records paid with either of the two income names in incomeSql whose status is
	 * any of deleted, recovered or invalid, newest first. Each record then gets its order, member
	 * and recover flags from initParaStatus.
	 */
	@Override
	public List<PayRecord> getPagedPayRecordToRecover(int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		// With both dates the two-argument helper is used, with only a start date the one-argument
		// helper; an end date given without a start date is ignored, leaving dateSql empty.
		if(startDate != null && endDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		String incomeSql = " and (IncomeExpendName = '余额' or IncomeExpendName = '积分') ";
		String statusSql = new StringBuilder(" and (Status = ")
		.append(FieldConstant.PAYRECORD_STATUS_DELETED)
		.append(" or Status = ")
		.append(FieldConstant.PAYRECORD_STATUS_RECOVERED)
		.append(" or Status = ")
		.append(FieldConstant.PAYRECORD_STATUS_INVALID)
		.append(") ").toString();
		// dateSql sits straight after "Time " and before "and Deduct", so the helper's fragment
		// has to supply the comparison on Time and end with a space.
		String sql = new StringBuilder("from PayRecord where Time ")
									.append(dateSql)
									.append("and Deduct = ")
									.append(FieldConstant.PAYRECORD_DEDUCT)
									.append(incomeSql)
									.append(statusSql).toString();
		// The ordering goes after all filters, so paging by pageNo and pageSize runs over records
		// sorted newest first.
		List<PayRecord> list = payRecordDao.query(sql + " order by Time desc", pageNo, pageSize);
		initParaStatus(list);
		return list;
	}
	//初始化状态
	private void initParaStatus(List<PayRecord> payRecords) {
		// Records are changed in place: each gets the order found by its OrderID, then the member
		// whose MemberNumber equals that order's member number. getById is expected to find the
		// order, since its member number is read straight away.
		for(PayRecord payRecord : payRecords){
			Order order = orderDao.getById(payRecord.getOrderID());
			payRecord.setOrder(order);
			//查询会员卡号的正确性
			String memberNumber = order.getMemberNumber();
			Member member = memberDao
					.loadObject(new StringBuilder("from Member where MemberNumber = '")
										.append(quote(memberNumber))
										.append("'").toString());
			payRecord.setMember(member);
			// A found member leaves the valid and recover flags as the record already had them;
			// only a missing member clears both.
			if(member == null){
				payRecord.setMemberNumberValid(false);
				//如果会员卡号不对则不能回收
				payRecord.setCanRecover(false);
			}
			
		}
	}
	/**
	 * Same query as getPagedPayRecordToRecover, but limited to the deleted status alone.
	 */
	@Override
	public List<PayRecord> getPagedPayRecordSortedByUntreated(int pageNo,
			int pageSize, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		String incomeSql = " and (IncomeExpendName = '余额' or IncomeExpendName = '积分') ";
		String statusSql = new StringBuilder(" and (Status = ")
		.append(FieldConstant.PAYRECORD_STATUS_DELETED)
		.append(") ").toString();
		String sql = new StringBuilder("from PayRecord where Time ")
									.append(dateSql)
									.append("and Deduct = ")
									.append(FieldConstant.PAYRECORD_DEDUCT)
									.append(incomeSql)
									.append(statusSql).toString();
		List<PayRecord> list = payRecordDao.query(sql + " order by Time desc", pageNo, pageSize);
		initParaStatus(list);
		return list;
	}
	/**
	 * Same query as getPagedPayRecordToRecover, but limited to the recovered status alone.
	 */
	@Override
	public List<PayRecord> getPagedPayRecordSortedByRecovered(int pageNo,
			int pageSize, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		String incomeSql = " and (IncomeExpendName = '余额' or IncomeExpendName = '积分') ";
		String statusSql = new StringBuilder(" and (Status = ")
		.append(FieldConstant.PAYRECORD_STATUS_RECOVERED)
		.append(") ").toString();
		String sql = new StringBuilder("from PayRecord where Time ")
									.append(dateSql)
									.append("and Deduct = ")
									.append(FieldConstant.PAYRECORD_DEDUCT)
									.append(incomeSql)
									.append(statusSql).toString();
		List<PayRecord> list = payRecordDao.query(sql + " order by Time desc", pageNo, pageSize);
		initParaStatus(list);
		return list;
	}
	/**
	 * Same query as getPagedPayRecordToRecover, but limited to the invalid status alone.
	 */
	@Override
	public List<PayRecord> getPagedPayRecordSortedByInvalid(int pageNo,
			int pageSize, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		String incomeSql = " and (IncomeExpendName = '余额' or IncomeExpendName = '积分') ";
		String statusSql = new StringBuilder(" and (Status = ")
		.append(FieldConstant.PAYRECORD_STATUS_INVALID)
		.append(") ").toString();
		String sql = new StringBuilder("from PayRecord where Time ")
									.append(dateSql)
									.append("and Deduct = ")
									.append(FieldConstant.PAYRECORD_DEDUCT)
									.append(incomeSql)
									.append(statusSql).toString();
		List<PayRecord> list = payRecordDao.query(sql + " order by Time desc", pageNo, pageSize);
		initParaStatus(list);
		return list;
	}
	@Override
	public PayRecord getPayRecordByID(String id) {
		return payRecordDao.getById(id);
	}
	/**
	 * Wraps the single record in a one-element list to reuse initParaStatus, so the returned
	 * record carries its order, member and recover flags like the listing results.
	 */
	@Override
	public PayRecord getByIdWithCheckRecover(String id) {
		PayRecord payRecord = payRecordDao.getById(id);
		List<PayRecord> payRecords = new ArrayList<PayRecord>();
		payRecords.add(payRecord);
		initParaStatus(payRecords);
		return payRecord;
	}
	
	/**
	 * Returns the distinct income names on this cashier's active records in the date range,
	 * ordered for display. The five names checked below come first, in that checking order and
	 * only when present, followed by every other name in the order the DAO returned. E.g. a result
	 * of a custom name, then the third and first checked names, becomes first checked, third
	 * checked, custom.
	 */
	@Override
	public List<String> getIncomeInPayRecordByCashier(Employee cashier,
			DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		// The cashier is matched by name, not by ID, against the Cashier column.
		List<String> incomeList = payRecordDao.querySingleField(new StringBuilder("select distinct IncomeExpendName from PayRecord where Time ")
				.append(dateSql)
				.append("and Cashier = '")
				.append(quote(cashier.getName()))
				.append("' and Status != ")
				.append(FieldConstant.PAYRECORD_STATUS_DELETED)
				.append(" and Status != ")
				.append(FieldConstant.PAYRECORD_STATUS_RECOVERED)
				.append(" and Status != ")
				.append(FieldConstant.PAYRECORD_STATUS_INVALID).toString(), "IncomeExpendName");
		
		List<String> incomes = new ArrayList<String>();
		// A null result from the DAO gives an empty list rather than null.
		if(incomeList != null){
			if(incomeList.contains("现金"))
				incomes.add("现金");
			if(incomeList.contains("余额"))
				incomes.add("余额");
			if(incomeList.contains("积分"))
				incomes.add("积分");
			if(incomeList.contains("优惠券"))
				incomes.add("优惠券");
			if(incomeList.contains("团购"))
				incomes.add("团购");
			// The contains check keeps the already placed fixed names from being added a second
			// time.
			for(String income : incomeList){
				if(incomes.contains(income) == false){
					incomes.add(income);
				}
			}
			return incomes;
		}else{
			return incomes;
		}
		
	}
	/**
	 * Active records of one cashier and income name in the date range, unpaged and with no
	 * explicit ordering.
	 */
	@Override
	public List<PayRecord> getPayRecordOfCashierByIncome(String income,
			Employee cashier, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if(startDate != null && endDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}else if(startDate != null){
			dateSql = SQLHelper.createSqlByDate(startDate);
		}else{
			dateSql = "";
		}
		
		List<PayRecord> payRecords = payRecordDao.query(new StringBuilder("from PayRecord where Time ")
				.append(dateSql)
				.append("and IncomeExpendName = '")
				.append(quote(income))
				.append("' and Cashier = '")
				.append(quote(cashier.getName()))
				.append("' and Status != ")
				.append(FieldConstant.PAYRECORD_STATUS_DELETED)
				.append(" and Status != ")
				.append(FieldConstant.PAYRECORD_STATUS_RECOVERED)
				.append(" and Status != ")
				.append(FieldConstant.PAYRECORD_STATUS_INVALID).toString());
		return payRecords;
	}
	/**
	 * Set only through the setters above; until then they are null, so a query method called first
	 * throws.
	 */
	private IPayRecordDao payRecordDao;
	private IOrderDao orderDao;
	private IMemberDao memberDao;
	
	/**
	 * Doubles each single quote so the value stays one literal inside '...'; null comes back as
	 * null, which StringBuilder.append writes as the text null.
	 */
	private static String quote(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}
	
}
