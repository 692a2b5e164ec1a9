/*
 * Describes one consumption card as a serializable bean: its ID and number, Float amounts for face
 * value, surplus, total consumption, refund and realGot, several lifecycle Dates, status codes,
 * and an optional Member object. The only field with a non-null default is surplusStatus, taken
 * from FieldConstant. Every accessor just reads or writes one field, so no method here keeps the
 * amounts, dates or status consistent with each other; that is left to the callers that fill the
 * bean.
 */
package cn.com.torvalia.pc.dao.pojo;

import cn.com.torvalia.pc.dao.FieldConstant;

import java.io.Serializable;
import java.util.Date;

public class ConsumptionCard implements Serializable {

	private static final long serialVersionUID = 7156003917428587519L;

	// ID
	private String consumptionCardID;

	// 卡号
	private String consumptionCardNumber;

	// 面值
	private Float faceValue;

	// 余额
	private Float surplus;

	// 消费总额
	private Float totalConsumption;

	// 状态
	private Integer status;

	// 发卡时间
	private Date initialTime;

	// 最近消费时间
	private Date lastConsumeTime;

	// 冻结时间
	private Date lockTime;

	// 注销时间
	private Date cancelTime;

	// 备注
	private String comment;

	// AES
	private String AES;

	// 同步
	private String sync;

	// 同步时间戳
	private Long tsp;

	// 操作方
	private String income;

	// 卡物理卡号
	private String physicalCardNum;

	// 有效期
	private Date validity;

	/**
	 * The card type is held only as this string, not as a CardType object, and nothing here looks
	 * it up.
	 */
	private String cardTypeNO = null;

	// 会员
	private Member member = null;

	/**
	 * Null unless set; it is a bare ID string with no matching ConsumptionCard object kept
	 * alongside.
	 */
	private String oldConsumptionCardID = null;

	private String cashier = null;

	/**
	 * refund and realGot start null, unlike surplusStatus, so callers must test them before
	 * unboxing to float.
	 */
	private Float refund = null;

	private Float realGot = null;

	/**
	 * Defaults to FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_NORMAL, so a freshly built card
	 * reports that value until setSurplusStatus replaces it; setting null is accepted.
	 */
	private Integer surplusStatus = FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_NORMAL;

	public String getConsumptionCardID() {
		return consumptionCardID;
	}

	public void setConsumptionCardID(String consumptionCardID) {
		this.consumptionCardID = consumptionCardID;
	}

	public String getConsumptionCardNumber() {
		return consumptionCardNumber;
	}

	public void setConsumptionCardNumber(String consumptionCardNumber) {
		this.consumptionCardNumber = consumptionCardNumber;
	}

	public Float getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(Float faceValue) {
		this.faceValue = faceValue;
	}

	/**
	 * surplus, faceValue and totalConsumption are stored independently; no method here derives one
	 * from the others, so changing one leaves the rest as they were.
	 */
	public Float getSurplus() {
		return surplus;
	}

	public void setSurplus(Float surplus) {
		this.surplus = surplus;
	}

	public Float getTotalConsumption() {
		return totalConsumption;
	}

	public void setTotalConsumption(Float totalConsumption) {
		this.totalConsumption = totalConsumption;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * The Date getters on this bean return the stored mutable objects themselves, so changing a
	 * returned Date changes the card's value too.
	 */
	public Date getInitialTime() {
		return initialTime;
	}

	public void setInitialTime(Date initialTime) {
		this.initialTime = initialTime;
	}

	public Date getLastConsumeTime() {
		return lastConsumeTime;
	}

	public void setLastConsumeTime(Date lastConsumeTime) {
		this.lastConsumeTime = lastConsumeTime;
	}

	public Date getLockTime() {
		return lockTime;
	}

	public void setLockTime(Date lockTime) {
		this.lockTime = lockTime;
	}

	public Date getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(Date cancelTime) {
		this.cancelTime = cancelTime;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAES() {
		return AES;
	}

	/**
	 * Assigns to the AES field without a this prefix, which works because the parameter name aES
	 * differs in case.
	 */
	public void setAES(String aES) {
		AES = aES;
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
	 * The card keeps no memberID field, so its owner is reachable only through this object, which
	 * is null until setMember is called.
	 */
	public Member getMember() {
		return member;
	}

	public Float getRefund() {
		return refund;
	}

	public void setRefund(Float refund) {
		this.refund = refund;
	}

	public String getCashier() {
		return cashier;
	}

	public void setCashier(String cashier) {
		this.cashier = cashier;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getOldConsumptionCardID() {
		return oldConsumptionCardID;
	}

	public void setOldConsumptionCardID(String oldConsumptionCardID) {
		this.oldConsumptionCardID = oldConsumptionCardID;
	}

	public Float getRealGot() {
		return realGot;
	}

	public void setRealGot(Float realGot) {
		this.realGot = realGot;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public Integer getSurplusStatus() {
		return surplusStatus;
	}

	public void setSurplusStatus(Integer surplusStatus) {
		this.surplusStatus = surplusStatus;
	}

	/**
	 * validity is a Date on this bean, whereas CardType keeps its validity as an Integer.
	 */
	public Date getValidity() {
		return validity;
	}

	public void setValidity(Date validity) {
		this.validity = validity;
	}

	public String getPhysicalCardNum() {
		return physicalCardNum;
	}

	public void setPhysicalCardNum(String physicalCardNum) {
		this.physicalCardNum = physicalCardNum;
	}

	public String getCardTypeNO() {
		return cardTypeNO;
	}

	public void setCardTypeNO(String cardTypeNO) {
		this.cardTypeNO = cardTypeNO;
	}

}
