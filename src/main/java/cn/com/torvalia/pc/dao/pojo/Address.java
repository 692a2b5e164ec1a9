/*
 * Serializable record of one address row with a string key, a serial number, a sync marker and
 * tsp, each with a getter and setter. All four properties meet BeanInfoCollector's column rules,
 * and addressID fits the class name plus ID key rule.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 地址
 */
public class Address implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 4029574721923260793L;

	// 地址ID
	private String addressID;
	// 地址SN
	private Integer addressSN;
	// 同步
	private String sync;
	/**
	 * Is a Long, so it passes BeanInfoCollector's Number check as a column.
	 */
	private Long tsp;

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}

	public Integer getAddressSN() {
		return addressSN;
	}

	public void setAddressSN(Integer addressSN) {
		this.addressSN = addressSN;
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
