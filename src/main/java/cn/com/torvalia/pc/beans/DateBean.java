/*
 * Serializable holder for a start Date and an end Date, both null until set.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * 时间段：开始时间与结束时间
 */
public class DateBean implements Serializable {
	private static final long serialVersionUID = -4967204851638804215L;

	/**
	 * Nothing here checks that start comes before end or that either one is present.
	 */
	private Date startDate = null;
	private Date endDate = null;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
