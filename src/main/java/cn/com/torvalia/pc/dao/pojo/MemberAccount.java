/*
 * Records one member account adjustment as a serializable bean: the amount, the resulting balance,
 * the member's name and number, and an optional order ID, all stored as given. number and surplus
 * are separate Integers. Nothing here computes surplus from number or from a previous balance, so
 * the two stay consistent only if the caller sets both.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员账户调整记录
 */
public class MemberAccount implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -4103530959136041067L;

	// 记录ID
	private String memberAccountID;
	// 类型
	private Integer type;
	// 数额
	private Integer number;
	// 余额
	private Integer surplus;
	// 会员名
	private String memberName;
	// 会员号
	private String memberNumber;
	// 订单ID
	private String orderID;
	// 操作人
	private String operator;
	// 备注
	private String remark;
	// 时间
	private Date time;
	// MD5
	private String MD5;
	// 同步
	private String sync;
	private Long tsp;

	public String getMemberAccountID() {
		return memberAccountID;
	}

	public void setMemberAccountID(String memberAccountID) {
		this.memberAccountID = memberAccountID;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	/**
	 * surplus is a boxed Integer that is null until set. Int arithmetic such as surplus + number
	 * throws NullPointerException if either value is still null.
	 */
	public Integer getSurplus() {
		return surplus;
	}

	public void setSurplus(Integer surplus) {
		this.surplus = surplus;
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

	/**
	 * orderID can stay null for adjustments not tied to an order; this class holds no order
	 * object, only the ID string.
	 */
	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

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
}
