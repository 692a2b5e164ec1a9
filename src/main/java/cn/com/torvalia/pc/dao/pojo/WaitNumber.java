/*
 * Carries one queue entry: numeric keys for partition, people set and member level next to their
 * names stored as plain text, member details, a status code, the ticket time, the call time used
 * for ordering and a text wait time. dateFormat renders the gap between two Dates as a short label
 * such as 1h, 15' or 2'5", and addTime renders the same format after advancing the stored
 * counters. Neither method writes the dateFormat String field; only its setter changes it.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable bean for one queue number. It also keeps hour, minute and second counters that
 * dateFormat sets and addTime changes in place, so the output of addTime depends on earlier calls
 * on the same instance.
 */
public class WaitNumber implements Serializable{
	

	
	
	private static final long serialVersionUID = 3655370258656908872L;
	private String waitNumberID;
	private Integer waitNumberSN;
	
	private String waitNumber;
	/**
	 * 分区编号
	 */
	private Integer categorySN;
	/**
	 * 人数集合
	 */
	private Integer peopleSetSN;
	/**
	 * 状态，1：等待中，2：已呼号，3：已用餐
	 */
	private Integer status;
	/**
	 * 时间
	 */
	private Date time;
	/**
	 * 操作人员
	 */
	private String operator;
	/**
	 * 会员等级 ，只存sn，不存id
	 */
	private Integer memberLevelSN;
	/**
	 * 会员名称
	 */
	private String memberName;
	/**
	 * 会员编号 
	 */
	private String memberNumber;
	/**
	 * 会员等级名称 ，冗余字段
	 */
	private String memberLevelName;
	/**
	 * 会员性别 ， 冗余字段
	 */
	private String memberGender;
	
	/**
	 * 人数集合名称
	 */
	private String peopleSetName;
	
	/**
	 * 分区名称
	 */
	private String categoryName;
	
	/**
	 * 等待时间
	 */
	private String waitTime;
	
	/**
	 * 呼号时间（用来做排序）
	 */
	private Date callNumber;
	
	private String sync;
	
	public String getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}

	public Date getCallNumber() {
		return callNumber;
	}

	public void setCallNumber(Date callNumber) {
		this.callNumber = callNumber;
	}

	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public String getPeopleSetName() {
		return peopleSetName;
	}

	public void setPeopleSetName(String peopleSetName) {
		this.peopleSetName = peopleSetName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getMemberLevelName() {
		return memberLevelName;
	}

	public void setMemberLevelName(String memberLevelName) {
		this.memberLevelName = memberLevelName;
	}

	public String getMemberGender() {
		return memberGender;
	}

	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}

	public String getWaitNumberID() {
		return waitNumberID;
	}

	public void setWaitNumberID(String waitNumberID) {
		this.waitNumberID = waitNumberID;
	}

	public Integer getWaitNumberSN() {
		return waitNumberSN;
	}

	public void setWaitNumberSN(Integer waitNumberSN) {
		this.waitNumberSN = waitNumberSN;
	}

	public Integer getCategorySN() {
		return categorySN;
	}

	public void setCategorySN(Integer categorySN) {
		this.categorySN = categorySN;
	}

	public Integer getPeopleSetSN() {
		return peopleSetSN;
	}

	public void setPeopleSetSN(Integer peopleSetSN) {
		this.peopleSetSN = peopleSetSN;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	
	

	public Integer getMemberLevelSN() {
		return memberLevelSN;
	}

	public void setMemberLevelSN(Integer memberLevelSN) {
		this.memberLevelSN = memberLevelSN;
	}

	

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	

	public String getWaitNumber() {
		return waitNumber;
	}

	public void setWaitNumber(String waitNumber) {
		this.waitNumber = waitNumber;
	}

	
	
	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}
	

	public Long getTsp() {
		return tsp;
	}

	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}
	
	
	private Long tsp;
	
	
	@Override
	public String toString() {
		// Leaves out waitTime, callNumber, sync, tsp, the dateFormat field and the counters, so
		// two instances that differ only there print the same text.
		return "WaitNumber [waitNumberID=" + waitNumberID + ", waitNumberSN="
				+ waitNumberSN + ", waitNumber=" + waitNumber + ", categorySN="
				+ categorySN + ", peopleSetSN=" + peopleSetSN + ", status="
				+ status + ", time=" + time + ", operator=" + operator
				+ ", memberLevelSN=" + memberLevelSN + ", memberName="
				+ memberName + ", memberNumber=" + memberNumber
				+ ", memberLevelName=" + memberLevelName + ", memberGender="
				+ memberGender + ", peopleSetName=" + peopleSetName
				+ ", categoryName=" + categoryName + "]";
	}

	/**
	 * Works on whole seconds of nowDate minus date. A 3725 s gap gives local hour 1, minute 60 + 2
	 * = 62 and second 5; the carry below turns minute 62 into hour 1 and minute 2, so the label is
	 * 1h. A 125 s gap gives 2'5", and a 15 minute gap gives 15' because seconds are shown only
	 * while minute is 10 or less.
	 */
	public String dateFormat(Date date,Date nowDate){
		StringBuffer sb = new StringBuffer();
		long wait = date.getTime();
		long now = nowDate.getTime();
		// The local hour shadows the field and only feeds the minute total, while the unqualified
		// minute and second here are the fields themselves.
		long hour = (now-wait)/1000/60/60;
		minute = 60*hour + (now-wait)/1000/60%60;
		second = (now-wait)/1000%60;
		// When date is at least a second after nowDate the truncated differences turn negative;
		// the zero label is returned with minute and second already holding those negative values
		// and the hour field unchanged.
		if(hour<0 || minute<0 || second<0){
			return "0'0\"";
		}
		this.hour = 0;
		if(minute>=60){
			this.hour+=minute/60;
			this.minute = minute%60;
		}
		// this.hour holds only the hours of this difference.
		if(this.hour>0){
			sb.append(this.hour+"h");
		}
		else{
			// The test is strictly greater than 10, so at exactly 10 minutes the seconds still
			// show, as in 10'30".
			if(minute>10){
				sb.append(this.minute+"'");
			}
			else{
				sb.append(this.minute+"'"+this.second+"\"");
			}
		}
		return sb.toString();
	}
	
	private long second;
	private long minute;
	private long hour;
	
	/**
	 * Adds the given seconds to the stored counters and carries each overflow up in one step,
	 * since division handles any multiple of 60. From 0h 9' 50", addTime(15) gives second 65, then
	 * minute 10 and second 5, and returns 10'5"; from 59' 30", addTime(40) carries to hour 1 and
	 * minute 0 and returns 1h. A new instance starts every counter at 0.
	 */
	public String addTime(long second){
		this.second += second;
		StringBuffer sb = new StringBuffer();
		if(this.second>=60){
			this.minute+=this.second/60;
			this.second = this.second%60;
		}
		if(this.minute>=60){
			this.hour+=this.minute/60;
			this.minute = this.minute%60;
		}
		// Once hour is positive the label drops minutes and seconds, but those fields keep
		// counting, so later calls stay exact.
		if(this.hour>0){
			sb.append(this.hour+"h");
		}
		else{
			if(this.minute>10){
				sb.append(this.minute+"'");
			}
			else{
				sb.append(this.minute+"'"+this.second+"\"");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Starts as the zero label; only setDateFormat assigns it.
	 */
	private String dateFormat="0'0\"";
	
	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String date) {
		this.dateFormat = date;
	}

	public static void main(String[] arg){
		String str ="0'0\"";
		
		System.out.println(str);
	}
}
