/*
 * Holds the state of a table download pass: the list of tables, a string-to-string sync map, the
 * table currently being handled, a guid, an initial time string and the latest LatestSynchronize
 * record and timestamp, each read or replaced with no checks.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.dao.pojo.LatestSynchronize;

import java.util.HashMap;
import java.util.List;

public class DownloadDataType extends ModuleDataType {
	private List<String> tables = null;
	private HashMap<String,String> syncMap = null;
	private String curTable = null;
	private String guid = null;
	private String initialTime = null;
	private LatestSynchronize latestSync = null;
	/**
	 * A boxed Long that starts at 0L, but setLatestTime accepts null, and unboxing a null result
	 * to long throws a NullPointerException.
	 */
	private Long latestTime = 0L;
	
	public List<String> getTables() {
		return tables;
	}

	public void setTables(List<String> tables) {
		this.tables = tables;
	}

	public HashMap<String, String> getSyncMap() {
		return syncMap;
	}

	public void setSyncMap(HashMap<String, String> syncMap) {
		this.syncMap = syncMap;
	}

	public String getCurTable() {
		return curTable;
	}

	public void setCurTable(String curTable) {
		this.curTable = curTable;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getInitialTime() {
		return initialTime;
	}

	public void setInitialTime(String initialTime) {
		this.initialTime = initialTime;
	}

	public Long getLatestTime() {
		return latestTime;
	}

	public void setLatestTime(Long latestTime) {
		this.latestTime = latestTime;
	}

    public LatestSynchronize getLatestSync() {
        return latestSync;
    }

    public void setLatestSync(LatestSynchronize latestSync) {
        this.latestSync = latestSync;
    }
}
