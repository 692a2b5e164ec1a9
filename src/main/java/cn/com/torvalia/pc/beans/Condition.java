/*
 * Mutable serializable holder for a query condition, given as a single string, a list of strings
 * or a date string; all three start null and nothing enforces which one is set.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.List;

public class Condition implements Serializable {
	private static final long serialVersionUID = -3824752575283562954L;
	/**
	 * for the date fields
	 */
	public static final String DATE_STR_TODAY = "today";
	public static final String DATE_STR_YESTERDAY = "yesterday";

	/**
	 * for the ordinary usage
	 */
	private String conStr = null;

	private List<String> conStrList = null;

	/**
	 * The two DATE_STR constants above are the named values defined for this field.
	 */
	private String dateStr = null;

	public String getConStr() {
		return conStr;
	}

	public void setConStr(String conStr) {
		this.conStr = conStr;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public List<String> getConStrList() {
		return conStrList;
	}

	public void setConStrList(List<String> conStrList) {
		this.conStrList = conStrList;
	}
}
