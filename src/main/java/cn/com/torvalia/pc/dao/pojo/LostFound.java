/*
 * Serializable bean describing a deleted record by table name, a time and the foreign-key ID held
 * in FKID, plus ID, sync and tsp fields. Every field starts null and is set only through plain
 * getters and setters.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 已删除记录
 */
public class LostFound implements Serializable{
	/**
	 * UID
	 */
	private static final long serialVersionUID = 3914932251270405139L;
	/** lostFoundID */
	private String lostFoundID;
	/** tableName */
	private String tableName;
	/** time */
	private Date time;
	/** foreignKeyID */
	private String FKID;
	/** sync */
	private String sync;
	private Long tsp;
	public String getLostFoundID() {
    	return lostFoundID;
    }
	public void setLostFoundID(String lostFoundID) {
    	this.lostFoundID = lostFoundID;
    }
	public String getTableName() {
    	return tableName;
    }
	public void setTableName(String tableName) {
    	this.tableName = tableName;
    }
	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this
	 * record's time.
	 */
	public Date getTime() {
    	return time;
    }
	public void setTime(Date time) {
    	this.time = time;
    }
	public String getFKID() {
    	return FKID;
    }
	/**
	 * The parameter differs from the field only in case, so the plain assignment reaches the field
	 * without this.
	 */
	public void setFKID(String fKID) {
    	FKID = fKID;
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
