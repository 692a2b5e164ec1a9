package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * Phone record optionally tied to a member.
 */
public class Phone implements Serializable {
	/**
	 * Fixed serialization ID. Changing it breaks deserializing previously serialized Phone
	 * instances.
	 */
	private static final long serialVersionUID = 7700339444953520101L;
	// 电话ID
	private String phoneID;
	// 电话SN
	private Integer phoneSN;

	private String name;

	/**
	 * Stored separately from the member object below. Setting one does not set the other.
	 */
	private String memberID;

	// 会员
	private Member member;
	// 同步
	private String sync;
	// 最后一次打电话时间
	private Date lastCallTime;

	private Long tsp;

	/**
	 * @return the phoneID
	 */
	public String getPhoneID() {
		return phoneID;
	}

	/**
	 * @param phoneID
	 *            the phoneID to set
	 */
	public void setPhoneID(String phoneID) {
		this.phoneID = phoneID;
	}

	/**
	 * @return the phoneSN
	 */
	public Integer getPhoneSN() {
		return phoneSN;
	}

	/**
	 * @param phoneSN
	 *            the phoneSN to set
	 */
	public void setPhoneSN(Integer phoneSN) {
		this.phoneSN = phoneSN;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the memberID
	 */
	public String getMemberID() {
		return memberID;
	}

	/**
	 * @param memberID
	 *            the memberID to set
	 */
	public void setMemberID(String memberID) {
		this.memberID = memberID;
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
	 * @return the lastCallTime
	 */
	public Date getLastCallTime() {
		return lastCallTime;
	}

	/**
	 * @param lastCallTime
	 *            the lastCallTime to set
	 */
	public void setLastCallTime(Date lastCallTime) {
		this.lastCallTime = lastCallTime;
	}

	/**
	 * @return the tsp
	 */
	public Long getTsp() {
		return tsp;
	}

	/**
	 * @param tsp the tsp to set
	 */
	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

}
