/*
 * Carries one card type's settings as a mutable bean: identifiers, a Float face value, Integer
 * validity, sequence and grant count, a creation Date, comment, status, sync, tsp and an exclusive
 * string. Every field starts null and each setter stores its argument unchecked, so callers must
 * test the wrapper values for null before unboxing them.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.util.Date;

/**
 * Unlike the other beans in this package it does not implement Serializable, so Java object
 * serialization of a CardType, or of any object holding one, throws NotSerializableException.
 */
public class CardType {

	//ID
	private String cardTypeID = null;

	//短ID
	private Integer cardTypeSN = null;

	//名称
	private String cardTypeNO = null;
	
	//面值
	private Float faceValue = null;
	
	//有效天数
	private Integer validity = null;

	//序号
	private Integer sequenceNO = null;

	//自动派发数量
	private Integer grantCardCount = null;

	//创建时间
	private Date createTime = null;

	//备注
	private String comment = null;

	//状态
	private Integer status = null;

	//同步
	private String sync = null;

	//同步时间戳
	private Long tsp = null;

	//独立刷卡
	private String exclusive = null;

	public String getCardTypeID() {
		return cardTypeID;
	}

	public void setCardTypeID(String cardTypeID) {
		this.cardTypeID = cardTypeID;
	}

	public String getCardTypeNO() {
		return cardTypeNO;
	}

	public void setCardTypeNO(String cardTypeNO) {
		this.cardTypeNO = cardTypeNO;
	}

	/**
	 * Returns the Float as stored; unboxing it into a float while it is still null throws
	 * NullPointerException.
	 */
	public Float getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(Float faceValue) {
		this.faceValue = faceValue;
	}

	/**
	 * validity is an Integer here, whereas ConsumptionCard keeps its own validity as a Date, so
	 * the two cannot be copied across directly.
	 */
	public Integer getValidity() {
		return validity;
	}

	public void setValidity(Integer validity) {
		this.validity = validity;
	}

	public Integer getSequenceNO() {
		return sequenceNO;
	}

	public void setSequenceNO(Integer sequenceNO) {
		this.sequenceNO = sequenceNO;
	}

	public Integer getGrantCardCount() {
		return grantCardCount;
	}

	public void setGrantCardCount(Integer grantCardCount) {
		this.grantCardCount = grantCardCount;
	}

	/**
	 * Returns the stored Date object itself, which is mutable, so a caller calling setTime on it
	 * also changes this card type's creation time.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getExclusive() {
		return exclusive;
	}

	/**
	 * The exclusive flag is kept as a raw string; no conversion to boolean is done here.
	 */
	public void setExclusive(String exclusive) {
		this.exclusive = exclusive;
	}

	public Integer getCardTypeSN() {
		return cardTypeSN;
	}

	public void setCardTypeSN(Integer cardTypeSN) {
		this.cardTypeSN = cardTypeSN;
	}
}
