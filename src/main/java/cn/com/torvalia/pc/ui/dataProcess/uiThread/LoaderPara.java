/*
 * Carries pagination, a query date and a progress-bar flag as plain mutable fields. All are null
 * or false until set, and they match the same-named fields of LoaderRunnable.
 */
package cn.com.torvalia.pc.ui.dataProcess.uiThread;

import cn.com.torvalia.pc.utils.Pagination;

import java.util.Date;

/**
 * 
 * 加载器参数，此类只是个参数管道
 */
public class LoaderPara {
	private Pagination pagination = null;
	private Date date = null;
	private boolean withProgressBar = false;

	public Pagination getPagination() {
		return pagination;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean isWithProgressBar() {
		return withProgressBar;
	}

	public void setWithProgressBar(boolean withProgressBar) {
		this.withProgressBar = withProgressBar;
	}
}
