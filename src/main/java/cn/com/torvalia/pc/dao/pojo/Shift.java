/*
 * Holds one work shift as a serializable bean whose start and end are split into four Integer
 * fields for hour and minute; getters and setters store and return them as given.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 班次
 */
public class Shift implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -1450185627555751829L;

	// 班次ID
	private String shiftID;
	// 班次SN
	private Integer shiftSN;
	// 名称
	private String name;
	// 详情
	private String detail;
	// 开始时
	private Integer startHour;
	// 开始分
	private Integer startMinute;
	// 结束时
	private Integer endHour;
	// 结束分
	private Integer endMinute;
	// 同步
	private String sync;
	/**
	 * Boxed Long with no comment; null until setTsp runs.
	 */
	private Long tsp;

	public String getShiftID() {
		return shiftID;
	}

	public void setShiftID(String shiftID) {
		this.shiftID = shiftID;
	}

	public Integer getShiftSN() {
		return shiftSN;
	}

	public void setShiftSN(Integer shiftSN) {
		this.shiftSN = shiftSN;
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

	/**
	 * No range or ordering check exists here. For example, a shift from 22:30 to 06:00 is stored
	 * as startHour 22, startMinute 30, endHour 6 and endMinute 0, and any reader must decide how
	 * to treat an end earlier than the start.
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
