/*
 * Records one consumption card entry as a serializable bean: the card and member IDs, a sequence
 * number, time, cashier, a movement code, Float amounts for realGot, before value, after value and
 * variation, review fields, an MD5 string, sync, tsp and income. It can also carry the loaded
 * ConsumptionCard and Member objects beside their ID strings. Each accessor only reads or writes
 * one field, so no derived values or cross-field checks happen here.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

public class ConsumptionCardRecord implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized records unreadable.
     */
    private static final long serialVersionUID = -231796836414676240L;

    private String consumptionCardRecordID;

    private String consumptionCardID;

    // 序号
    private Integer sequenceNumber;

    /**
     * setMember never updates memberID, nor does setConsumptionCard update consumptionCardID, so
     * the ID and object forms can disagree unless the caller sets both.
     */
    private String memberID;

    // Temporary field
    private String memberName;
    /**
     * getTime returns this mutable Date itself, not a copy.
     */
    private Date time;

    private String cashier;

    private String comment;

    /**
     * An Integer code whose values are not defined in this class; it stays null until set.
     */
    private Integer movement;

    private Float realGot;

    /**
     * beforeValue, afterValue and variation are set independently and none is computed from the
     * others: if a caller sets beforeValue 100 and afterValue 80 only, variation stays null rather
     * than becoming -20 or 20.
     */
    private Float beforeValue;

    private Float afterValue;

    private Float variation;

    // 审核人
    private String checker;

    // 审核时间
    private Date checkTime;

    // 审核标记
    private Integer checkFlag;

    /**
     * remark is a separate field from comment, each with its own accessor pair.
     */
    private String remark;

    // 指纹码
    private String MD5;

    private String sync;

    private Long tsp;

    private String income;
    
    //additional attribute 消费卡
    private ConsumptionCard consumptionCard;

    // 会员
    private Member member;

    public String getConsumptionCardRecordID() {
	return this.consumptionCardRecordID;
    }

    public void setConsumptionCardRecordID(String consumptionCardRecordID) {
	this.consumptionCardRecordID = consumptionCardRecordID;
    }

    public String getConsumptionCardID() {
	return this.consumptionCardID;
    }

    public void setConsumptionCardID(String consumptionCardID) {
	this.consumptionCardID = consumptionCardID;
    }

    public Integer getSequenceNumber() {
	return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
	this.sequenceNumber = sequenceNumber;
    }

    public String getMemberID() {
	return this.memberID;
    }

    public void setMemberID(String memberID) {
	this.memberID = memberID;
    }

    public Date getTime() {
	return time;
    }

    public Integer getCheckFlag() {
	return checkFlag;
    }

    public void setCheckFlag(Integer checkFlag) {
	this.checkFlag = checkFlag;
    }

    public String getRemark() {
	return remark;
    }

    public void setRemark(String remark) {
	this.remark = remark;
    }

    public String getMemberName() {
	return memberName;
    }

    public void setMemberName(String memberName) {
	this.memberName = memberName;
    }

    /**
     * Returns the MD5 string as it was set; this bean never computes or checks it against the
     * other fields.
     */
    public String getMD5() {
	return this.MD5;
    }

    public void setMD5(String mD5) {
	// Assigns without a this prefix, since the parameter name mD5 differs from the field MD5 in
	// case.
	MD5 = mD5;
    }

    public void setTime(Date time) {
	this.time = time;
    }

    public String getCashier() {
	return cashier;
    }

    public void setCashier(String cashier) {
	this.cashier = cashier;
    }

    public String getComment() {
	return comment;
    }

    public void setComment(String comment) {
	this.comment = comment;
    }

    public Integer getMovement() {
	return movement;
    }

    public void setMovement(Integer movement) {
	this.movement = movement;
    }

    public Float getRealGot() {
	return realGot;
    }

    public void setRealGot(Float realGot) {
	this.realGot = realGot;
    }

    public Float getBeforeValue() {
	return beforeValue;
    }

    public void setBeforeValue(Float beforeValue) {
	this.beforeValue = beforeValue;
    }

    public Member getMember() {
	return member;
    }

    public void setMember(Member member) {
	this.member = member;
    }

    public Float getAfterValue() {
	return afterValue;
    }

    /**
     * Null unless set; filling it does not change consumptionCardID.
     */
    public ConsumptionCard getConsumptionCard() {
        return consumptionCard;
    }

    public void setConsumptionCard(ConsumptionCard consumptionCard) {
        this.consumptionCard = consumptionCard;
    }

    public void setAfterValue(Float afterValue) {
	this.afterValue = afterValue;
    }

    public Float getVariation() {
	return variation;
    }

    public void setVariation(Float variation) {
	this.variation = variation;
    }

    public String getChecker() {
	return checker;
    }

    public void setChecker(String checker) {
	this.checker = checker;
    }

    public Date getCheckTime() {
	return checkTime;
    }

    public void setCheckTime(Date checkTime) {
	this.checkTime = checkTime;
    }

    public String getSync() {
	return this.sync;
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

    public String getIncome() {
	return income;
    }

    public void setIncome(String income) {
	this.income = income;
    }

}
