/*
 * Serializable bean that pairs a table name with a latest-time value, plus its own ID, sync and
 * tsp fields. Every field starts null and is read and written only through plain getters and
 * setters.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 最新同步ID
 */
public class LatestSynchronize implements Serializable{
	/**
	 * UID
	 */
	private static final long serialVersionUID = 8931147765126680434L;
	/** latestSynchronizeID */
	private String latestSynchronizeID;
	/** tableName */
	private String tableName;
	/** latestTime */
	private Long latestTime;
	/** sync */
	private String sync;
	/**
	 * A separate field from latestTime; both start null.
	 */
	private Long tsp;
	public String getTableName() {
		return tableName;
	}
	/**
	 * Returns null if never set, so unboxing to long without a check throws NullPointerException.
	 */
	public Long getLatestTime() {
		return latestTime;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public void setLatestTime(Long latestTime) {
		this.latestTime = latestTime;
	}
	public String getLatestSynchronizeID() {
    	return latestSynchronizeID;
    }
	public void setLatestSynchronizeID(String latestSynchronizeID) {
    	this.latestSynchronizeID = latestSynchronizeID;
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
