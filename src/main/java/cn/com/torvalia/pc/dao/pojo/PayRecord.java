package cn.com.torvalia.pc.dao.pojo;

import cn.com.torvalia.pc.dao.FieldConstant;

import java.io.Serializable;
import java.util.Date;

/**
 * Payment line of an order. orderID and the order object are stored separately, and neither setter
 * keeps the other in step.
 */
public class PayRecord implements Serializable {
	/**
	 * Fixed serialization ID. Changing it breaks deserializing previously serialized PayRecord
	 * instances.
	 */
	private static final long serialVersionUID = 5596880859314223664L;

	private String payRecordID;

	private Integer payRecordSN;

	private String orderID;

	private Order order;

	private String incomeExpendName;

	// 收取会员时，此字段为收取的会员卡号。
	// 收取过渡解决支付使用中时，此字段为支付使用的单号。
	// 收取其余超过两个字的无意义。其余随便填数字。
	private String number;

	private Integer money;

	private String cashier;

	private String detail;

	private Date time;

	private String MD5;

	/**
	 * A new record starts in the generated state without any setter call. Code building a record
	 * must set status explicitly to get any other state.
	 */
	private Integer status = FieldConstant.PAYRECORD_STATUS_GENERATED;

	private Integer deduct;
	// 删除时间
	private Date deleteTime = null;
	// 删除原因
	private String deleteReason = null;
	// 删除操作员
	private String deleteOperator = null;

	private String sync;

	private Long tsp;

	/**
	 * Starts true, so the member number counts as valid until a check clears it.
	 */
	private boolean memberNumberValid = true;
	private boolean canRecover = true;
	/**
	 * Starts at 0 rather than null, so reading it as an int is safe on a fresh record.
	 */
	private Integer storageAbnormal = 0;// 是否同步异常标志


	/**
	 * Filled only when a member is attached. It stays null for records that do not store a member
	 * number.
	 */
	private Member member = null;// 如果存储了会员号，那么这里为所以会员



	/**
	 * @return the payRecordID
	 */
	public String getPayRecordID() {
		return payRecordID;
	}

	/**
	 * @param payRecordID
	 *            the payRecordID to set
	 */
	public void setPayRecordID(String payRecordID) {
		this.payRecordID = payRecordID;
	}

	/**
	 * @return the payRecordSN
	 */
	public Integer getPayRecordSN() {
		return payRecordSN;
	}

	/**
	 * @param payRecordSN
	 *            the payRecordSN to set
	 */
	public void setPayRecordSN(Integer payRecordSN) {
		this.payRecordSN = payRecordSN;
	}

	/**
	 * @return the orderID
	 */
	public String getOrderID() {
		return orderID;
	}

	/**
	 * @param orderID
	 *            the orderID to set
	 */
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * @return the order
	 */
	public Order getOrder() {
		return order;
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(Order order) {
		this.order = order;
	}

	/**
	 * @return the incomeExpendName
	 */
	public String getIncomeExpendName() {
		return incomeExpendName;
	}

	/**
	 * @param incomeExpendName
	 *            the incomeExpendName to set
	 */
	public void setIncomeExpendName(String incomeExpendName) {
		this.incomeExpendName = incomeExpendName;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @param number
	 *            the number to set
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * @return the money
	 */
	public Integer getMoney() {
		return money;
	}

	/**
	 * @param money
	 *            the money to set
	 */
	public void setMoney(Integer money) {
		this.money = money;
	}

	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * @param detail
	 *            the detail to set
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * @return the sync
	 */
	public String getSync() {
		return sync;
	}

	/**
	 * @param sync
	 *            the sync to set
	 */
	public void setSync(String sync) {
		this.sync = sync;
	}

	/**
	 * @return the time
	 */
	public Date getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * @return the mD5
	 */
	public String getMD5() {
		return MD5;
	}

	/**
	 * @param mD5
	 *            the mD5 to set
	 */
	public void setMD5(String mD5) {
		MD5 = mD5;
	}

	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * @return the deduct
	 */
	public Integer getDeduct() {
		return deduct;
	}

	/**
	 * @param deduct
	 *            the deduct to set
	 */
	public void setDeduct(Integer deduct) {
		this.deduct = deduct;
	}

	/**
	 * @return the memberNumberValid
	 */
	public boolean isMemberNumberValid() {
		return memberNumberValid;
	}

	/**
	 * @param memberNumberValid
	 *            the memberNumberValid to set
	 */
	public void setMemberNumberValid(boolean memberNumberValid) {
		this.memberNumberValid = memberNumberValid;
	}

	/**
	 * @return the canRecover
	 */
	public boolean isCanRecover() {
		return canRecover;
	}

	/**
	 * @param canRecover
	 *            the canRecover to set
	 */
	public void setCanRecover(boolean canRecover) {
		this.canRecover = canRecover;
	}

	/**
	 * @return the member
	 */
	public Member getMember() {
		return member;
	}

	/**
	 * @param member
	 *            the member to set
	 */
	public void setMember(Member member) {
		this.member = member;
	}

	/**
	 * @return the storageAbnormal
	 */
	public Integer getStorageAbnormal() {
		return storageAbnormal;
	}

	/**
	 * @param storageAbnormal
	 *            the storageAbnormal to set
	 */
	public void setStorageAbnormal(Integer storageAbnormal) {
		this.storageAbnormal = storageAbnormal;
	}

	/**
	 * @return the tsp
	 */
	public Long getTsp() {
		return tsp;
	}

	/**
	 * @param tsp
	 *            the tsp to set
	 */
	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

	/**
	 * @return the cashier
	 */
	public String getCashier() {
		return cashier;
	}

	/**
	 * @param cashier
	 *            the cashier to set
	 */
	public void setCashier(String cashier) {
		this.cashier = cashier;
	}

	public Date getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	public String getDeleteOperator() {
		return deleteOperator;
	}

	public void setDeleteOperator(String deleteOperator) {
		this.deleteOperator = deleteOperator;
	}

}
