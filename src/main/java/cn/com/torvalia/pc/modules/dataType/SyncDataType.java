/*
 * Tracks the state of a table sync: the tables to process, the one being processed now, a
 * string-to-string sync map, a guid, and start and latest times. It has no logic of its own, so
 * callers advance curTable and latestTime themselves as the sync moves along.
 */
package cn.com.torvalia.pc.modules.dataType;

import java.util.HashMap;
import java.util.List;

public class SyncDataType extends ModuleDataType
{
	private List<String> tables = null;
	private HashMap<String, String> syncMap = null;
	private String curTable = null;
	private String guid = null;
	/**
	 * The initial time is a String while the latest time is a Long, so the two are not directly
	 * comparable without conversion.
	 */
	private String initialTime = null;
	/**
	 * Boxed Long that starts at 0L rather than null. If setLatestTime(null) is called, the getter
	 * returns null, and a caller that unboxes it throws NullPointerException.
	 */
	private Long latestTime = 0L;

	public List<String> getTables()
	{
		return tables;
	}

	public void setTables(List<String> tables)
	{
		this.tables = tables;
	}

	public HashMap<String, String> getSyncMap()
	{
		return syncMap;
	}

	public void setSyncMap(HashMap<String, String> syncMap)
	{
		this.syncMap = syncMap;
	}

	public String getCurTable()
	{
		return curTable;
	}

	public void setCurTable(String curTable)
	{
		this.curTable = curTable;
	}

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public String getInitialTime()
	{
		return initialTime;
	}

	public void setInitialTime(String initialTime)
	{
		this.initialTime = initialTime;
	}

	public Long getLatestTime()
	{
		return latestTime;
	}

	public void setLatestTime(Long latestTime)
	{
		this.latestTime = latestTime;
	}

}
