/*
 * Holds one supplier as a serializable bean with name, address, phone, detail, sync mark and a
 * list of images. Getters and setters pass values through unchanged, and all fields start null.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商
 */
public class Supplier implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -4675932383006138434L;

	// 供应商ID
	private String supplierID;
	// 供应商SN
	private Integer supplierSN;
	// 供应商名
	private String supplierName;
	// 地址
	private String address;
	// 电话
	private String phone;
	// 详情
	private String detail;
	// 同步
	private String sync;
	/**
	 * Boxed Long with no comment; null until setTsp runs.
	 */
	private Long tsp;
	// 图片
	private List<Image> images = null;

	public String getSupplierID() {
		return supplierID;
	}

	public void setSupplierID(String supplierID) {
		this.supplierID = supplierID;
	}

	public Integer getSupplierSN() {
		return supplierSN;
	}

	public void setSupplierSN(Integer supplierSN) {
		this.supplierSN = supplierSN;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The phone is a String, so leading zeros and separators are kept exactly as set.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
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
	 * Returns the held list itself, or null when none was set, so callers should check for null
	 * before iterating.
	 */
	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}
}
