/*
 * Serializable record of one category (meal period) row: a string key, serial number, name,
 * status, start and end hour and minute, a custom condition, a sync marker and tsp. Every property
 * is a String or a boxed type with both getter and setter, so BeanInfoCollector takes all eleven
 * as columns and treats categoryID as the key under the Category plus ID rule.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 餐段（分类）
 */
public class Category implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -7504739316246497878L;

	// 分类ID
	private String categoryID;
	// 分类SN
	private Integer categorySN;
	// 分类名
	private String name;
	// 状态
	private Integer status;
	// 开始时
	private Integer startHour;
	// 开始分
	private Integer startMinute;
	// 结束时
	private Integer endHour;
	// 结束分
	private Integer endMinute;
	// 自定义条件
	private Integer customCondition;
	// 同步
	private String sync;
	/**
	 * Is a Long, so it counts as a column under BeanInfoCollector's Number check.
	 */
	private Long tsp;

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public Integer getCategorySN() {
		return categorySN;
	}

	public void setCategorySN(Integer categorySN) {
		this.categorySN = categorySN;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Stores start and end times as separate hour and minute Integers; no setter checks ranges, so
	 * values such as 25 or -1 are kept as given, and null means unset.
	 */
	public Integer getStartHour() {
		return startHour;
	}

	public void setStartHour(Integer startHour) {
		this.startHour = startHour;
	}

	public Integer getStartMinute() {
		return startMinute;
	}

	public void setStartMinute(Integer startMinute) {
		this.startMinute = startMinute;
	}

	public Integer getEndHour() {
		return endHour;
	}

	public void setEndHour(Integer endHour) {
		this.endHour = endHour;
	}

	public Integer getEndMinute() {
		return endMinute;
	}

	public void setEndMinute(Integer endMinute) {
		this.endMinute = endMinute;
	}

	public Integer getCustomCondition() {
		return customCondition;
	}

	public void setCustomCondition(Integer customCondition) {
		this.customCondition = customCondition;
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
