/*
 * Answers order lookups for the cashier, finance and per-desk views. Each method builds an HQL
 * string from status constants, a date condition from SQLHelper and escaped values, then passes it
 * to the order DAO, either whole or with a page number and page size. For some results, follow-up
 * queries attach each order's live order details and pay records. The DAO fields are filled
 * through setters and read directly by the query methods, so the DAOs a method uses must be set
 * before it is called.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.ICategoryDao;
import cn.com.torvalia.pc.dao.IDeskDao;
import cn.com.torvalia.pc.dao.IDish2AttributeDao;
import cn.com.torvalia.pc.dao.IDishDao;
import cn.com.torvalia.pc.dao.IEmployeeDao;
import cn.com.torvalia.pc.dao.IIncomeExpendDao;
import cn.com.torvalia.pc.dao.IOrderDao;
import cn.com.torvalia.pc.dao.IOrderDetailDao;
import cn.com.torvalia.pc.dao.IPayRecordDao;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.service.IOrderManager;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.SQLHelper;
import cn.com.torvalia.pc.utils.SortUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderManagerImp implements IOrderManager {

	/**
	 * Collaborators set through the setters below. Every method here calls its DAO without a null
	 * check, so an unset DAO fails with a NullPointerException on first use.
	 */
	private IOrderDao orderDao;
	private IDeskDao deskDao;
	private IDishDao dishDao;
	private IIncomeExpendDao incomeExpendDao;
	private IOrderDetailDao orderDetailDao;
	private IEmployeeDao employeeDao;
	private IDish2AttributeDao dish2AttributeDao;
	private ICategoryDao categoryDao;
	private IPayRecordDao payRecordDao;

	public IOrderDao getOrderDao() {
		return orderDao;
	}

	public void setOrderDao(IOrderDao orderDao) {
		this.orderDao = orderDao;
	}

	public IDeskDao getDeskDao() {
		return deskDao;
	}

	public void setDeskDao(IDeskDao deskDao) {
		this.deskDao = deskDao;
	}

	public IDishDao getDishDao() {
		return dishDao;
	}

	public void setDishDao(IDishDao dishDao) {
		this.dishDao = dishDao;
	}

	public IIncomeExpendDao getIncomeExpendDao() {
		return incomeExpendDao;
	}

	public void setIncomeExpendDao(IIncomeExpendDao incomeExpendDao) {
		this.incomeExpendDao = incomeExpendDao;
	}

	public IOrderDetailDao getOrderDetailDao() {
		return orderDetailDao;
	}

	public void setOrderDetailDao(IOrderDetailDao orderDetailDao) {
		this.orderDetailDao = orderDetailDao;
	}

	public IEmployeeDao getEmployeeDao() {
		return employeeDao;
	}

	public void setEmployeeDao(IEmployeeDao employeeDao) {
		this.employeeDao = employeeDao;
	}

	public IDish2AttributeDao getDish2AttributeDao() {
		return dish2AttributeDao;
	}

	public void setDish2AttributeDao(IDish2AttributeDao dish2AttributeDao) {
		this.dish2AttributeDao = dish2AttributeDao;
	}

	public ICategoryDao getCategoryDao() {
		return categoryDao;
	}

	public void setCategoryDao(ICategoryDao categoryDao) {
		this.categoryDao = categoryDao;
	}

	public IPayRecordDao getPayRecordDao() {
		return payRecordDao;
	}

	public void setPayRecordDao(IPayRecordDao payRecordDao) {
		this.payRecordDao = payRecordDao;
	}

	// 转义HQL字符串字面量中的单引号
	private static String escapeHql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	// 数值型HQL字面量只接受整数
	private static long numericHql(Object value) {
		return Long.parseLong(String.valueOf(value).trim());
	}

	@Override
	public List<Order> getAllOrder() {
		List<Order> orderList = orderDao.listAll();
		return orderList;
	}

	@Override
	public void addOrder(Order order) {
		orderDao.save(order);
	}

	/**
	 * Runs one detail query per order and stores the result on that same order object, so the
	 * caller's list is changed in place. Details whose status is deleted, recovered or invalid are
	 * left out. The filter string starts with " and" so it can follow the OrderID clause directly.
	 * A null entry in the list throws NullPointerException at getOrderID.
	 */
	@SuppressWarnings("unchecked")
	private void getOrderWithOrderDetail(List<Order> orderList) {
		for (Order order : orderList) {
			String sql = new StringBuilder(" and Status != ")
					.append(FieldConstant.ORDERDETAIL_STATUS_DELETED)
					.append(" and Status != ")
					.append(FieldConstant.ORDERDETAIL_STATUS_RECOVERED)
					.append(" and Status != ")
					.append(FieldConstant.ORDERDETAIL_STATUS_INVALID)
					.toString();
			List<OrderDetail> orderDetailList = orderDetailDao.query(new StringBuilder(
					"from OrderDetail where OrderID='").append(escapeHql(order.getOrderID())).append("'")
					.append(sql).toString());
			order.setOrderDetails(orderDetailList);
		}
	}

	/**
	 * Selects checked-out orders whose PayTime matches the single-date condition, in ascending
	 * OrderID order, one page at a time. Order details are then attached to each order on the
	 * page.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedOrderForFinance(int pageNo, int pageSize, Date date) {
		List<Order> orderList = orderDao
				.query(new StringBuilder("from Order where Status = ")
						.append(FieldConstant.ORDER_STATUS_CHECKOUT).append(" and PayTime")
						.append(SQLHelper.createSqlByDate(date)).append("order by OrderID asc")
						.toString(), pageNo, pageSize);
		getOrderWithOrderDetail(orderList);
		return orderList;
	}

	/**
	 * Same filter and detail loading as the OrderID-ordered variant, but the highest Summary
	 * values come first.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedOrderSortedBySumDescForFinance(int pageNo, int pageSize, Date date) {
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where Status = ")
				.append(FieldConstant.ORDER_STATUS_CHECKOUT).append(" and PayTime")
				.append(SQLHelper.createSqlByDate(date)).append("order by Summary desc")
				.toString(), pageNo, pageSize);
		getOrderWithOrderDetail(orderList);
		return orderList;
	}

	/**
	 * Picks the date condition from the bean: a range when both dates are set, the single-date
	 * form when only the start is set, and an empty condition when the start is null, even if an
	 * end date is present. Unlike the Date-parameter variants, no order details are attached.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedOrderSortedByPayTimeAscForFinance(int pageNo, int pageSize,
			DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where Status = ")
				.append(FieldConstant.ORDER_STATUS_CHECKOUT).append(" and PayTime")
				.append(dateSql).append("order by Paytime asc").toString(), pageNo, pageSize);
		return orderList;
	}

	/**
	 * Same filter as the other single-date finance queries, sorted by Comment descending, with
	 * order details attached.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedOrderSortedByCommentDescForFinance(int pageNo, int pageSize,
			Date date) {
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where Status = ")
				.append(FieldConstant.ORDER_STATUS_CHECKOUT).append(" and PayTime")
				.append(SQLHelper.createSqlByDate(date)).append("order by Comment desc")
				.toString(), pageNo, pageSize);
		getOrderWithOrderDetail(orderList);
		return orderList;
	}

	public void updateOrder(Order order) {
		orderDao.update(order);
	}

	public void deleteOrder(Order order) {
		orderDao.delete(order);
	}

	/**
	 * Builds the date condition the same way as the other DateBean methods and keeps only
	 * checked-out orders with CheckFlag 1, oldest PayTime first. No details are attached.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedUnauditedOrderSortedByPayTimeAscForFinance(int pageNo,
			int pageSize, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where Status = ")
				.append(FieldConstant.ORDER_STATUS_CHECKOUT).append(" and CheckFlag = 1 ")
				.append("and PayTime").append(dateSql).append("order by Paytime asc").toString(),
				pageNo, pageSize);
		return orderList;
	}

	/**
	 * Restricted to CheckFlag 2 and sorted by CheckTime, newest first, even though the filter is
	 * on PayTime.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedCorrectOrderSortedByPayTimeDescForFinance(int pageNo, int pageSize,
			DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}

		List<Order> orderList = orderDao.query(new StringBuilder("from Order where Status = ")
				.append(FieldConstant.ORDER_STATUS_CHECKOUT).append(" and CheckFlag = 2 ")
				.append("and PayTime").append(dateSql).append("order by CheckTime desc").toString(),
				pageNo, pageSize);
		return orderList;
	}

	/**
	 * Same as the CheckFlag 2 query but with CheckFlag 3, also sorted by CheckTime descending.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedIncorrectOrderSortedByPayTimeDescForFinance(int pageNo,
			int pageSize, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}

		List<Order> orderList = orderDao.query(new StringBuilder("from Order where Status = ")
				.append(FieldConstant.ORDER_STATUS_CHECKOUT).append(" and CheckFlag = 3 ")
				.append("and PayTime").append(dateSql).append("order by CheckTime desc").toString(),
				pageNo, pageSize);
		return orderList;
	}

	/**
	 * Returns every order paid in the range, whatever its status, with no paging and newest
	 * PayTime first.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getOrderBetween(Date start, Date end) {
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where PayTime")
				.append(SQLHelper.createSqlByDate(start, end)).append("order by Paytime desc")
				.toString());
		return orderList;
	}

	/**
	 * Filters on the escaped desk number, the founding status and HandInTime. The date condition
	 * is chosen from the bean as in the other DateBean methods. Newest hand-in comes first.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedFoundingOrderByDesk(Desk desk, int pageNo, int pageSize,
			DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where DeskNumber = '")
				.append(escapeHql(desk.getNumber())).append("' and Status = ")
				.append(FieldConstant.ORDER_STATUS_FOUNDING).append(" and HandInTime")
				.append(dateSql).append("order by HandInTime desc").toString(), pageNo, pageSize);
		return orderList;
	}

	/**
	 * Same as the founding-orders-by-desk query but for the ordering status.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedOrderingOrderByDesk(Desk desk, int pageNo, int pageSize,
			DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where DeskNumber = '")
				.append(escapeHql(desk.getNumber())).append("' and Status = ")
				.append(FieldConstant.ORDER_STATUS_ORDERING).append(" and HandInTime")
				.append(dateSql).append("order by HandInTime desc").toString(), pageNo, pageSize);
		return orderList;
	}

	/**
	 * Checked-out orders for one desk, filtered and sorted by PayTime rather than HandInTime,
	 * newest first.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedCheckoutOrderByDesk(Desk desk, int pageNo, int pageSize,
			DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where DeskNumber = '")
				.append(escapeHql(desk.getNumber())).append("' and Status = ")
				.append(FieldConstant.ORDER_STATUS_CHECKOUT).append(" and PayTime")
				.append(dateSql).append("order by PayTime desc").toString(), pageNo, pageSize);
		return orderList;
	}

	/**
	 * Any status other than checkout, handed in before the given date, newest first. Details are
	 * attached to each order on the page.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedNotCheckoutOrderBefore(int pageNo, int pageSize, Date date) {
		List<Order> orderList = orderDao
				.query(new StringBuilder("from Order where Status != ")
						.append(FieldConstant.ORDER_STATUS_CHECKOUT).append(" and HandInTime")
						.append(SQLHelper.sqlBeforeDate(date)).append("order by HandInTime desc")
						.toString(), pageNo, pageSize);
		getOrderWithOrderDetail(orderList);
		return orderList;
	}

	/**
	 * All statuses except deleted for one desk. Here the date condition comes before the status
	 * clause, and the order-by text carries its own leading space.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedOrderByDesk(Desk desk, int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where DeskNumber = '")
				.append(escapeHql(desk.getNumber())).append("' and HandInTime").append(dateSql)
				.append(" and Status != ").append(FieldConstant.ORDER_STATUS_DELETED)
				.append(" order by HandInTime desc").toString(), pageNo, pageSize);
		return orderList;
	}

	public Order getOrderByID(String orderID) {
		return orderDao.getById(orderID);
	}

	/**
	 * Returns false as soon as one detail is in the GET, FINISH or SERVE status. An order with no
	 * details at all, or only details in other statuses, counts as deletable.
	 */
	public boolean isOrderDeleteable(Order order) {
		@SuppressWarnings("unchecked")
		List<OrderDetail> orderDetails = orderDetailDao.query(new StringBuilder(
				"from OrderDetail where OrderID = '").append(escapeHql(order.getOrderID()))
				.append("' and (Status = ").append(FieldConstant.ORDERDETAIL_STATUS_GET)
				.append(" or Status = ").append(FieldConstant.ORDERDETAIL_STATUS_FINISH)
				.append(" or Status = ").append(FieldConstant.ORDERDETAIL_STATUS_SERVE)
				.append(")").toString());
		if (orderDetails.size() > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Wraps the single order in a list so the two list-based helpers can fill its details and its
	 * pay records. A missing ID reaches those helpers as a null entry.
	 */
	public Order getOrderByIDWithOrderDetail(String orderID) {
		Order order = orderDao.getById(orderID);
		List<Order> list = new ArrayList<Order>();
		list.add(order);
		getOrderWithOrderDetail(list);

		getOrderWithPayRecord(list);

		return order;
	}

	/**
	 * Loads pay records with one query per order, leaving out the deleted, recovered and invalid
	 * statuses, and stores them on the order in place.
	 */
	@SuppressWarnings("unchecked")
	private void getOrderWithPayRecord(List<Order> list) {
		for (Order order : list) {

			String sql = new StringBuilder("from PayRecord where OrderID = '")
					.append(escapeHql(order.getOrderID())).append("' and Status != ")
					.append(FieldConstant.PAYRECORD_STATUS_DELETED).append(" and Status != ")
					.append(FieldConstant.PAYRECORD_STATUS_RECOVERED).append(" and Status != ")
					.append(FieldConstant.PAYRECORD_STATUS_INVALID).toString();

			List<PayRecord> payRecords = payRecordDao.query(sql);

			order.setPayRecords(payRecords);

		}
	}

	/**
	 * Every order except deleted ones whose HandInTime matches the date condition, oldest first,
	 * for the cashier view.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedOrderForCashier(int pageNo, int pageSize, DateBean dateBean) {

		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}

		List<Order> orderList = orderDao.query(new StringBuilder("from Order where HandInTime")
				.append(dateSql).append(" and Status != ")
				.append(FieldConstant.ORDER_STATUS_DELETED)
				.append(" order by HandInTime asc").toString(), pageNo, pageSize);
		return orderList;
	}

	/**
	 * Founding orders only, filtered and sorted by HandInTime ascending across all desks.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedFoundingOrder(int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}

		List<Order> orderList = orderDao.query(new StringBuilder("from Order where HandInTime")
				.append(dateSql).append(" and Status = ")
				.append(FieldConstant.ORDER_STATUS_FOUNDING).append(" order by HandInTime asc")
				.toString(), pageNo, pageSize);
		return orderList;
	}

	/**
	 * Ordering-status orders only, same filtering and ordering as the founding query.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedOrderingOrder(int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where HandInTime")
				.append(dateSql).append(" and Status = ")
				.append(FieldConstant.ORDER_STATUS_ORDERING).append(" order by HandInTime asc")
				.toString(), pageNo, pageSize);
		return orderList;
	}

	/**
	 * Checked-out orders across all desks, filtered on PayTime and newest first.
	 */
	@SuppressWarnings("unchecked")
	public List<Order> getPagedCheckoutOrder(int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where PayTime")
				.append(dateSql).append(" and Status = ")
				.append(FieldConstant.ORDER_STATUS_CHECKOUT).append(" order by PayTime desc")
				.toString(), pageNo, pageSize);
		return orderList;
	}

	/**
	 * Counts today's non-deleted orders that share the given order's wait number or pre-book
	 * number. The method returns true when the count is positive.
	 */
	@Override
	public boolean exist(Order order) {

		String dateSql = null;
		// 只查当天的订单
		dateSql = SQLHelper.createSqlByDate(DateUtil.today(), DateUtil.today());

		String hql = "";
		// A non-empty wait number takes precedence, so the pre-book number is ignored when both
		// are set. The wait number is compared as a quoted string, while the pre-book number must
		// parse as an integer or numericHql throws.
		if (order.getWaitNumber() != null && !order.getWaitNumber().equals("")) {
			hql = new StringBuilder("select count(*) from Order where WaitNumber = '")
					.append(escapeHql(order.getWaitNumber())).append("' and HandInTime").append(dateSql)
					.append("and Status != ")
					.append(FieldConstant.ORDER_STATUS_DELETED)
					.toString();
		}
		else if (order.getPreBookNumber() != null && !order.getPreBookNumber().equals("")) {
			hql = new StringBuilder("select count(*) from Order where  PreBookNumber = ")
					.append(numericHql(order.getPreBookNumber())).append(" and HandInTime").append(dateSql)
					.append(" and Status != ")
					.append(FieldConstant.ORDER_STATUS_DELETED)
					.toString();
		}

		// When neither number is set, the method answers false without querying the database.
		if (hql.equals("")) {
			return false;
		}
		Integer count = orderDao.countQuery(hql);
		if (count > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Builds the date condition from the bean, then finds non-deleted orders with this exact wait
	 * number. They are ordered newest hand-in first before the query is passed to loadObject.
	 */
	@Override
	public Order getOrderByWaitNumber(String waitNumber, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		String hql = new StringBuilder(
				"  from Order where HandInTime ").append(dateSql).append(" and Status != ")
				.append(FieldConstant.ORDER_STATUS_DELETED).append(" and  WaitNumber = '")
				.append(escapeHql(waitNumber)).append("' order by  HandInTime  desc ")
				.toString();
		return orderDao.loadObject(hql);
	}

	/**
	 * The pre-book number is parsed into an integer literal, so a non-numeric value throws
	 * NumberFormatException before any query runs.
	 */
	@Override
	public Order getOrderByPreBookNumber(String preBookNumber, DateBean dateBean) {
		String dateSql = null;
		Date startDate = dateBean.getStartDate();
		Date endDate = dateBean.getEndDate();
		if (startDate != null && endDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate, endDate);
		}
		else if (startDate != null) {
			dateSql = SQLHelper.createSqlByDate(startDate);
		}
		else {
			dateSql = "";
		}
		String hql = new StringBuilder(
				"  from Order where HandInTime ").append(dateSql).append(" and Status != ")
				.append(FieldConstant.ORDER_STATUS_DELETED).append(" and  PreBookNumber = ")
				.append(numericHql(preBookNumber)).append(" order by HandInTime desc")
				.toString();
		return orderDao.loadObject(hql);
	}

	/**
	 * Reads the distinct cashier names on checked-out orders paid in the bean's date range and
	 * resolves each name to an Employee. Names with no matching Employee still appear, so every
	 * cashier found on an order is returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Employee> getAllCahiser(DateBean dateBean) {
		String dateSql = SQLHelper.createSqlByDateBean(dateBean);

		List<Employee> employees = new ArrayList<Employee>();

		List<String> cashierNames = orderDao
				.querySingleField(new StringBuilder(
						"select distinct Cashier from Order where PayTime").append(dateSql)
						.append(" and Status = ")
						.append(FieldConstant.ORDER_STATUS_CHECKOUT).toString(), "Cashier");
		for (String cashierName : cashierNames) {
			Employee employee = employeeDao.loadObject(new StringBuilder(
					"from Employee where Name = '").append(escapeHql(cashierName)).append("'").toString());
			if (employee == null) {
				// 找不到员工时按订单中的收银员姓名构造
				employee = new Employee();
				employee.setName(cashierName);
				employee.setEmployeeSN(0);
			}
			employees.add(employee);
		}

		// The placeholder employees carry EmployeeSN 0, so they are ordered by that value next to
		// the real employees in the ascending sort.
		SortUtil.sortList(employees, "getEmployeeSN", "asc");
		return employees;
	}

	/**
	 * Paged form of the per-cashier query. Orders are matched on the escaped cashier name, so an
	 * employee returned as a placeholder still finds its orders.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Order> getPagedOrderByCashier(Employee employee, int currentPageNo, int pageSize,
			DateBean dateBean) {

		String dateSql = SQLHelper.createSqlByDateBean(dateBean);

		List<Order> orders = orderDao.query(new StringBuilder("from Order where Cashier = '")
				.append(escapeHql(employee.getName())).append("' and PayTime").append(dateSql)
				.append(" and Status = ").append(FieldConstant.ORDER_STATUS_CHECKOUT)
				.append(" order by PayTime asc").toString(), currentPageNo, pageSize);
		return orders;
	}

	/**
	 * Same filter and PayTime ordering as the paged per-cashier query, but every matching order is
	 * returned in one list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Order> getAllOrderByCashier(Employee employee, DateBean dateBean) {
		String dateSql = SQLHelper.createSqlByDateBean(dateBean);

		List<Order> orders = orderDao.query(new StringBuilder("from Order where Cashier = '")
				.append(escapeHql(employee.getName())).append("' and PayTime").append(dateSql)
				.append(" and Status = ").append(FieldConstant.ORDER_STATUS_CHECKOUT)
				.append(" order by PayTime asc").toString());
		return orders;
	}

	/**
	 * Collects the distinct category names on non-deleted orders handed in within the date range
	 * and turns each into a Category for the cashier view.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Category> getAllCategoryInOrder(DateBean dateBean) {
		String dateSql = SQLHelper.createSqlByDateBean(dateBean);
		List<Category> categorys = new ArrayList<Category>();

		List<String> categoryNames = orderDao
				.querySingleField(new StringBuilder(
						"select distinct CategoryName from Order where HandInTime")
						.append(dateSql).append(" and Status != ")
						.append(FieldConstant.ORDER_STATUS_DELETED).toString(), "CategoryName");
		Category otherCategory = null;
		// Null names are dropped. For example, the names Drinks, other, null and Mains give Drinks
		// and Mains looked up and sorted by CategorySN, followed by a synthetic other.
		for (String categoryName : categoryNames) {
			Category category = null;
			if (categoryName != null) {
				// The other name gets a fresh Category with no database lookup. It is held aside
				// rather than added, so the sort below cannot move it.
				if (categoryName.equals("other")) {
					category = new Category();
					category.setName(categoryName);
					otherCategory = category;
				}
				else {
					// A name with no matching Category gets a placeholder with CategorySN 0, so it
					// takes part in the sort with that number.
					category = categoryDao.loadObject(new StringBuilder(
							"from Category where Name = '").append(escapeHql(categoryName)).append("'")
							.toString());
					if (category == null) {
						// 找不到分类时按订单中的分类名构造
						category = new Category();
						category.setName(categoryName);
						category.setCategorySN(0);
					}
					categorys.add(category);
				}
			}
		}

		SortUtil.sortList(categorys, "getCategorySN", "asc");

		// Appending after the sort keeps the other category last whenever it appears in the
		// orders.
		if (otherCategory != null) {
			categorys.add(otherCategory);
		}

		return categorys;
	}

	/**
	 * Non-deleted orders whose CategoryName equals the escaped category name, handed in within the
	 * date range, oldest first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Order> getPagedOrderByCategoryForCashier(Category category, int currentPageNo,
			int pageSize, DateBean dateBean) {
		String dateSql = SQLHelper.createSqlByDateBean(dateBean);

		List<Order> orderList = orderDao.query(new StringBuilder("from Order where HandInTime")
				.append(dateSql).append(" and CategoryName = '")
				.append(escapeHql(category.getName())).append("' and Status != ")
				.append(FieldConstant.ORDER_STATUS_DELETED).append(" order by HandInTime asc")
				.toString(), currentPageNo, pageSize);
		return orderList;
	}

	/**
	 * Every status except checkout, which includes deleted orders, filtered and sorted by
	 * HandInTime ascending.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Order> getPagedUncheckoutOrder(int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = SQLHelper.createSqlByDateBean(dateBean);
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where HandInTime")
				.append(dateSql).append(" and Status != ")
				.append(FieldConstant.ORDER_STATUS_CHECKOUT).append(" order by HandInTime asc")
				.toString(), pageNo, pageSize);
		return orderList;
	}

	/**
	 * Only deleted orders in the date range, oldest hand-in first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Order> getPagedDeletedOrder(int pageNo, int pageSize, DateBean dateBean) {
		String dateSql = SQLHelper.createSqlByDateBean(dateBean);
		List<Order> orderList = orderDao.query(new StringBuilder("from Order where HandInTime")
				.append(dateSql).append(" and Status = ")
				.append(FieldConstant.ORDER_STATUS_DELETED).append(" order by HandInTime asc")
				.toString(), pageNo, pageSize);
		return orderList;
	}

}
