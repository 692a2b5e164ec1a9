package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 单位
 */
public class Unit implements Serializable {
	/**
	 * Fixed serialization ID. Changing it breaks deserializing previously serialized Unit
	 * instances.
	 */
	private static final long serialVersionUID = 1413353559578276013L;
	// 单位ID
	private String unitID;
	// 单位SN
	private Integer unitSN;
	// 单位名
	private String name;
	// 单位详情
	private String detail;
	// 同步
	private String sync;
	private Long tsp;

	/**
	 * @return the unitId
	 */
	public String getUnitID() {
		return unitID;
	}

	/**
	 * @param unitId
	 *            the unitId to set
	 */
	public void setUnitID(String unitId) {
		this.unitID = unitId;
	}

	/**
	 * @return the unitSN
	 */
	public Integer getUnitSN() {
		return unitSN;
	}

	/**
	 * @param unitSN
	 *            the unitSN to set
	 */
	public void setUnitSN(Integer unitSN) {
		this.unitSN = unitSN;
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
