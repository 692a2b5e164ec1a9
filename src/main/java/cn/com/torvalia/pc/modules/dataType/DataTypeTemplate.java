/*
 * Stamps each data object with the value of SessionUtil.getSessionID() at construction and reports
 * success only when its integer notice equals 1.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.utils.SessionUtil;

public abstract class DataTypeTemplate implements IDataType {
	/**
	 * Starts at 0, so isSuccess() is false until setNotice(1); any other value, such as 2 or -1,
	 * also reads as not successful.
	 */
	private int notice = 0;
	private String label = null;

	public DataTypeTemplate() {
		this.label = SessionUtil.getSessionID();
	}

	/**
	 * 获取label
	 * 
	 * @return 返回label
	 */
	public String getLabel() {
		return label;
	}

	public boolean isSuccess() {
		boolean flag = false;

		if (this.getNotice() == 1) {
			flag = true;
		}

		return flag;
	}

	public void setNotice(int notice) {
		this.notice = notice;
	}

	public int getNotice() {
		return this.notice;
	}
}
