package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 用餐人数
 */
public class PeopleSet implements Serializable {
	/**
	 * Fixed serialization ID. Changing it breaks deserializing previously serialized PeopleSet
	 * instances.
	 */
	private static final long serialVersionUID = 6847729920318044653L;

	// 用餐人数ID
	private String peopleSetID;
	// 用餐人数SN
	private Integer peopleSetSN;
	// 最小出发点
	private Integer minfrom;
	// 最大终点
	private Integer maxto;
	// 状态
	private Integer status;
	// 候餐数量
	private Integer waitCount = 0;
	// 同步
	private String Sync;
	
	private Long tsp;
	
	
	/**
	 * @return the peopleSetID
	 */
	public String getPeopleSetID() {
		return peopleSetID;
	}

	/**
	 * @param peopleSetID
	 *            the peopleSetID to set
	 */
	public void setPeopleSetID(String peopleSetID) {
		this.peopleSetID = peopleSetID;
	}
	

	/**
	 * @return the peopleSetSN
	 */
	public Integer getPeopleSetSN() {
		return peopleSetSN;
	}

	/**
	 * @param peopleSetSN
	 *            the peopleSetSN to set
	 */
	public void setPeopleSetSN(Integer peopleSetSN) {
		this.peopleSetSN = peopleSetSN;
	}

	/**
	 * @return the minfrom
	 */
	public Integer getMinfrom() {
		return minfrom;
	}

	/**
	 * @param minfrom
	 *            the minfrom to set
	 */
	public void setMinfrom(Integer minfrom) {
		this.minfrom = minfrom;
	}
	/**
	 * @return the maxto
	 */
	public Integer getMaxto() {
		return maxto;
	}

	/**
	 * @param maxto
	 *            the maxto to set
	 */
	public void setMaxto(Integer maxto) {
		this.maxto = maxto;
	}
	/**
	 * @return the Sync
	 */
	public String getSync() {
		return Sync;
	}

	/**
	 * @param sync
	 *            the Sync to set
	 */
	public void setSync(String sync) {
		// The parameter differs from the field only in case, so this. is required to reach the
		// field.
		this.Sync = sync;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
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

	/**
	 * @return the waitCount
	 */
	public Integer getWaitCount() {
		return waitCount;
	}

	/**
	 * @param waitCount the waitCount to set
	 */
	public void setWaitCount(Integer waitCount) {
		this.waitCount = waitCount;
	}

}
