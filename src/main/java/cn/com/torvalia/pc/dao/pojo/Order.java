/*
 * Holds one order as a serializable bean: desk, people and dish counts, the three money totals,
 * times for hand-in, payment, check and deletion, cashier and checker, member and card references,
 * and two child lists for detail lines and payment records. Every getter returns its field
 * unchanged and every setter overwrites it. Nothing here keeps the totals, the dish count or the
 * child lists consistent with each other, so callers must set them together. All fields start
 * null, and the Date and List fields are shared by reference with whoever set them.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 订单
 */
public class Order implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 3543024389816081152L;

	// 订单ID
	private String orderID;
	// 状态
	private Integer status;
	// 桌号
	private String deskNumber;
	// 条码
	private String barcode;
	// 人数
	private Integer people;
	// 菜品数
	private Integer dishNumber;
	// 餐段名
	private String categoryName;
	// 下单时间
	private Date handInTime;
	// 结账时间
	private Date payTime;
	// 合计
	private Float summary;
	// 折后合计
	private Float summaryAfterDiscount;
	// 实收
	private Float realGot;
	// 折扣
	private Integer discount;
	// 是否打折
	private Integer donD;
	// 积分
	private Integer points;
	// 收银员
	private String cashier;
	// 审核人
	private String checker;
	// 审核标记
	private Integer checkFlag;
	// 审核时间
	private Date checkTime;
	// 会员名
	private String memberName;
	// 会员号
	private String memberNumber;
	// 会员等级名
	private String memberLevelName;
	// 消费卡号
	private String consumptionCardNumber;
	// 等位号
	private String waitNumber;
	// 预订号
	private String preBookNumber;
	// 备注
	private String comment;
	// 删除时间
	private Date deleteTime;
	// 删除原因
	private String deleteReason;
	// 删除人
	private String deleteOperator;
	// MD5
	private String MD5;
	// 同步
	private String sync;
	/**
	 * Boxed Long with no comment of its own and no default. Like the other wrappers here, it reads
	 * null until setTsp runs.
	 */
	private Long tsp;
	// 订单明细
	private List<OrderDetail> orderDetails = null;
	// 支付记录
	private List<PayRecord> payRecords = null;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Accepts any Integer, including null; no set of allowed status values is checked here.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getDeskNumber() {
		return deskNumber;
	}

	public void setDeskNumber(String deskNumber) {
		this.deskNumber = deskNumber;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public Integer getPeople() {
		return people;
	}

	public void setPeople(Integer people) {
		this.people = people;
	}

	public Integer getDishNumber() {
		return dishNumber;
	}

	public void setDishNumber(Integer dishNumber) {
		this.dishNumber = dishNumber;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Returns the stored Date object itself, so calling setTime on it changes this order's hand-in
	 * time without going through the setter. The same holds for payTime, checkTime and deleteTime.
	 */
	public Date getHandInTime() {
		return handInTime;
	}

	public void setHandInTime(Date handInTime) {
		this.handInTime = handInTime;
	}

	public Date getPayTime() {
		return payTime;
	}

	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}

	/**
	 * The three totals (summary, summaryAfterDiscount, realGot) are independent Floats. For
	 * example, setting summary to 100.0 leaves summaryAfterDiscount and realGot unchanged until
	 * each is set separately.
	 */
	public Float getSummary() {
		return summary;
	}

	public void setSummary(Float summary) {
		this.summary = summary;
	}

	public Float getSummaryAfterDiscount() {
		return summaryAfterDiscount;
	}

	public void setSummaryAfterDiscount(Float summaryAfterDiscount) {
		this.summaryAfterDiscount = summaryAfterDiscount;
	}

	public Float getRealGot() {
		return realGot;
	}

	public void setRealGot(Float realGot) {
		this.realGot = realGot;
	}

	/**
	 * Here the discount is an Integer, unlike the Discount object held by MemberLevel, so one
	 * cannot be assigned to the other.
	 */
	public Integer getDiscount() {
		return discount;
	}

	public void setDiscount(Integer discount) {
		this.discount = discount;
	}

	public Integer getDonD() {
		return donD;
	}

	public void setDonD(Integer donD) {
		this.donD = donD;
	}

	public Integer getPoints() {
		return points;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	public String getCashier() {
		return cashier;
	}

	public void setCashier(String cashier) {
		this.cashier = cashier;
	}

	public String getChecker() {
		return checker;
	}

	public void setChecker(String checker) {
		this.checker = checker;
	}

	public Integer getCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(Integer checkFlag) {
		this.checkFlag = checkFlag;
	}

	public Date getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(Date checkTime) {
		this.checkTime = checkTime;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public String getMemberLevelName() {
		return memberLevelName;
	}

	public void setMemberLevelName(String memberLevelName) {
		this.memberLevelName = memberLevelName;
	}

	public String getConsumptionCardNumber() {
		return consumptionCardNumber;
	}

	public void setConsumptionCardNumber(String consumptionCardNumber) {
		this.consumptionCardNumber = consumptionCardNumber;
	}

	public String getWaitNumber() {
		return waitNumber;
	}

	public void setWaitNumber(String waitNumber) {
		this.waitNumber = waitNumber;
	}

	public String getPreBookNumber() {
		return preBookNumber;
	}

	public void setPreBookNumber(String preBookNumber) {
		this.preBookNumber = preBookNumber;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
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

	/**
	 * java.beans.Introspector keeps a property name whose first two letters are capitals as it is,
	 * so bean tools see this property as MD5, not mD5 or md5.
	 */
	public String getMD5() {
		return MD5;
	}

	public void setMD5(String MD5) {
		this.MD5 = MD5;
	}

	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public Long getTsp() {
		return tsp;
	}

	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

	/**
	 * Returns the held list itself, or null when none was set. Adding to it changes this order,
	 * and its size is not checked against dishNumber.
	 */
	public List<OrderDetail> getOrderDetails() {
		return orderDetails;
	}

	public void setOrderDetails(List<OrderDetail> orderDetails) {
		this.orderDetails = orderDetails;
	}

	public List<PayRecord> getPayRecords() {
		return payRecords;
	}

	/**
	 * Stores the caller's list reference. Passing null drops the payment records, and a later
	 * change to the passed list shows through getPayRecords.
	 */
	public void setPayRecords(List<PayRecord> payRecords) {
		this.payRecords = payRecords;
	}
}
