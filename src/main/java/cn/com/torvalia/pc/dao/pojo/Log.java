/*
 * Holds one log entry as a serializable bean. It records the client as a clientID string and a
 * clientType Integer copied in by callers, not as a Client reference, so later changes to a Client
 * record do not alter past entries.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 日志
 */
public class Log implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 4124076811160691511L;

	// 日志ID
	private String logID;
	// 类型
	private Integer type;
	// 级别
	private Integer level;
	// 登录名
	private String loginName;
	// 来源
	private String source;
	// 时间
	private Date time;
	// 客户端ID
	private String clientID;
	// 客户端类型
	private Integer clientType;
	// 同步
	private String sync;
	private Long tsp;

	public String getLogID() {
		return logID;
	}

	public void setLogID(String logID) {
		this.logID = logID;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * type and level are unchecked Integers, null until set.
	 */
	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * time is a mutable java.util.Date, stored and returned as the same instance, so a caller that
	 * changes the returned Date changes the entry's time.
	 */
	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public Integer getClientType() {
		return clientType;
	}

	public void setClientType(Integer clientType) {
		this.clientType = clientType;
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
