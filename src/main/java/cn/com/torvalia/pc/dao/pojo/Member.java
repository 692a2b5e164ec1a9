/*
 * Serializable bean for one member, holding identity and contact details, a surplus, points and
 * total consumption, and links to a member level, images, phones and consumption cards. Surplus,
 * points and total consumption each start at 0 and each have their own status field. Points and
 * total consumption also have a companion AES string. Every value is stored separately, and no
 * setter updates a related field, so a caller changing an amount must keep its companions in step
 * itself.
 */
package cn.com.torvalia.pc.dao.pojo;

import cn.com.torvalia.pc.dao.FieldConstant;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Member implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -383766186243268005L;

	private String memberID;
	private Integer memberSN;
	private String name;
	private String pinyin;
	private String memberNumber;
	private String detail;
	private String memberCardID;
	/**
	 * Starts at 0 rather than null, like points and totalConsumption, so a new member can be
	 * unboxed or added to without a null check.
	 */
	private Integer surplus = 0;
	private MemberLevel memberLevel;
	/**
	 * String form of memberLevel; the two are set separately and can disagree.
	 */
	private String memberLevelID;
	private Integer points = 0;
	private Date birth;
	private String qq;
	private String company;
	private String AES;
	private String pointsAES;
	private String password;
	private Integer totalConsumption = 0;
	private String totalConsumptionAES;
	/**
	 * No default, so status is null until set, unlike the three status fields below, which start
	 * at constants.
	 */
	private Integer status;
	private String gender = null;
	private Date lastConsumeTime;
	private String sync;
	private Long tsp;
	private String identification;

	/**
	 * All three lists start null rather than empty, so callers must check before iterating.
	 */
	private List<Image> images = null;
	private List<Phone> phones = null;
	private List<ConsumptionCard> consumptionCards = null;
	/**
	 * Each of these three starts at its own normal-status constant from FieldConstant, so a new
	 * member has a defined status for surplus, points and total consumption.
	 */
	private Integer surplusStatus = FieldConstant.MEMBER_SURPLUS_STATUS_NORMAL;
	private Integer pointsStatus = FieldConstant.MEMBER_POINTS_STATUS_NORMAL;
	private Integer totalConsumptionStatus = FieldConstant.MEMBER_TOTAL_CONSUMPTION_STATUS_NORMAL;

	public String getMemberLevelID() {
    	return memberLevelID;
    }

	public void setMemberLevelID(String memberLevelID) {
    	this.memberLevelID = memberLevelID;
    }

	public String getMemberID() {
    	return memberID;
    }

	public void setMemberID(String memberID) {
    	this.memberID = memberID;
    }

	public Integer getMemberSN() {
    	return memberSN;
    }

	public void setMemberSN(Integer memberSN) {
    	this.memberSN = memberSN;
    }

	public String getName() {
    	return name;
    }

	public void setName(String name) {
    	this.name = name;
    }

	public String getDetail() {
    	return detail;
    }

	public void setDetail(String detail) {
    	this.detail = detail;
    }

	public Integer getSurplus() {
    	return surplus;
    }

	/**
	 * Accepts null, which replaces the 0 default and will throw if later unboxed.
	 */
	public void setSurplus(Integer surplus) {
    	this.surplus = surplus;
    }

	public MemberLevel getMemberLevel() {
    	return memberLevel;
    }

	public void setMemberLevel(MemberLevel memberLevel) {
    	this.memberLevel = memberLevel;
    }

	public Integer getPoints() {
    	return points;
    }

	/**
	 * Changes only the number; pointsAES and pointsStatus are not touched here.
	 */
	public void setPoints(Integer points) {
    	this.points = points;
    }

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this
	 * member's birth date.
	 */
	public Date getBirth() {
    	return birth;
    }

	public void setBirth(Date birth) {
    	this.birth = birth;
    }

	/**
	 * The accessors spell QQ in capitals while the field is qq, so bean tools that take property
	 * names from getters see a property named QQ.
	 */
	public String getQQ() {
    	return qq;
    }

	public void setQQ(String qq) {
    	this.qq = qq;
    }

	public String getSync() {
    	return sync;
    }

	public void setSync(String sync) {
    	this.sync = sync;
    }

	/**
	 * Returns the list itself, which may be null; changes made through it change this member's
	 * list.
	 */
	public List<Image> getImages() {
    	return images;
    }

	public void setImages(List<Image> images) {
    	this.images = images;
    }

	public String getCompany() {
    	return company;
    }

	public void setCompany(String company) {
    	this.company = company;
    }

	public String getAES() {
    	return AES;
    }

	/**
	 * The parameter differs from the field only in case, so the plain assignment reaches the field
	 * without this.
	 */
	public void setAES(String aES) {
    	AES = aES;
    }

	public String getPassword() {
    	return password;
    }

	public void setPassword(String password) {
    	this.password = password;
    }

	public Integer getSurplusStatus() {
    	return surplusStatus;
    }

	public void setSurplusStatus(Integer surplusStatus) {
    	this.surplusStatus = surplusStatus;
    }

	public Integer getPointsStatus() {
    	return pointsStatus;
    }

	public void setPointsStatus(Integer pointsStatus) {
    	this.pointsStatus = pointsStatus;
    }

	public String getPointsAES() {
    	return pointsAES;
    }

	public void setPointsAES(String pointsAES) {
    	this.pointsAES = pointsAES;
    }

	public String getMemberNumber() {
    	return memberNumber;
    }

	public void setMemberNumber(String memberNumber) {
    	this.memberNumber = memberNumber;
    }

	public String getMemberCardID() {
    	return memberCardID;
    }

	public void setMemberCardID(String memberCardID) {
    	this.memberCardID = memberCardID;
    }

	public Integer getStatus() {
    	return status;
    }

	public void setStatus(Integer status) {
    	this.status = status;
    }

	public String getGender() {
    	return gender;
    }

	public void setGender(String gender) {
    	this.gender = gender;
    }

	/**
	 * Returns the stored Date itself, so changing it changes this member's last consume time.
	 */
	public Date getLastConsumeTime() {
    	return lastConsumeTime;
    }

	public void setLastConsumeTime(Date lastConsumeTime) {
    	this.lastConsumeTime = lastConsumeTime;
    }

	public List<Phone> getPhones() {
    	return phones;
    }

	public void setPhones(List<Phone> phones) {
    	this.phones = phones;
    }

	public Long getTsp() {
    	return tsp;
    }

	public void setTsp(Long tsp) {
    	this.tsp = tsp;
    }

	public String getPinyin() {
    	return pinyin;
    }

	public void setPinyin(String pinyin) {
    	this.pinyin = pinyin;
    }

	public Integer getTotalConsumption() {
    	return totalConsumption;
    }

	/**
	 * Sets only the number; totalConsumptionAES and totalConsumptionStatus are separate fields and
	 * are left as they were.
	 */
	public void setTotalConsumption(Integer totalConsumption) {
    	this.totalConsumption = totalConsumption;
    }

	public String getTotalConsumptionAES() {
    	return totalConsumptionAES;
    }

	public void setTotalConsumptionAES(String totalConsumptionAES) {
    	this.totalConsumptionAES = totalConsumptionAES;
    }

	public Integer getTotalConsumptionStatus() {
    	return totalConsumptionStatus;
    }

	public void setTotalConsumptionStatus(Integer totalConsumptionStatus) {
    	this.totalConsumptionStatus = totalConsumptionStatus;
    }

	public List<ConsumptionCard> getConsumptionCards() {
    	return consumptionCards;
    }

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getConsumptionCards.
	 */
	public void setConsumptionCards(List<ConsumptionCard> consumptionCards) {
    	this.consumptionCards = consumptionCards;
    }

	public String getIdentification() {
    	return identification;
    }

	public void setIdentification(String identification) {
    	this.identification = identification;
    }

}
