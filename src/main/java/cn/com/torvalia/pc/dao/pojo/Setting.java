/*
 * Holds one setting entry as a serializable bean: a type code, a name and a String value, with
 * detail text and a time. Getters and setters pass these through unchanged, and every field is
 * null until set.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 设置
 */
public class Setting implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -7164030503255793461L;

	// 设置ID
	private String settingID;
	// 设置SN
	private Integer settingSN;
	// 类型
	private Integer type;
	// 名称
	private String name;
	// 值
	private String value;
	// 详情
	private String detail;
	// 时间
	private Date time;
	// 同步
	private String sync;
	/**
	 * Boxed Long with no comment of its own; null until setTsp runs.
	 */
	private Long tsp;

	public String getSettingID() {
		return settingID;
	}

	public void setSettingID(String settingID) {
		this.settingID = settingID;
	}

	public Integer getSettingSN() {
		return settingSN;
	}

	public void setSettingSN(Integer settingSN) {
		this.settingSN = settingSN;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The value is always kept as a String. Callers that need a number must parse it and handle a
	 * null or unparsable value themselves.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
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
