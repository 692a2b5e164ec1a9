/*
 * Serializable record for one printer, holding its order number, names, size, state and copy
 * count. The numeric fields are stored as Integer, so an unset value is null.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

/**
 * 一台打印机的配置(xml/printServer.xml中的一个printService)。
 * 各项都以字符串写入；序号和份数按整数保存，空字符串记为null。
 */
public class PrintServer implements Serializable {
	private static final long serialVersionUID = 1640875236980121457L;

	private Integer orderNumber = null;
	private String name = null;
	private String byname = null;
	private String size = null;
	private String state = null;
	private Integer copies = null;

	public Integer getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = toInteger(orderNumber);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getByname() {
		return byname;
	}

	public void setByname(String byname) {
		this.byname = byname;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Integer getCopies() {
		return copies;
	}

	public void setCopies(String copies) {
		this.copies = toInteger(copies);
	}

	/**
	 * Trims before both the blank check and the parse, so " 2 " gives 2 and "   " gives null.
	 */
	private Integer toInteger(String value) {
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		// Text that is not a number, such as "two", makes Integer.valueOf throw
		// NumberFormatException, which reaches the setter's caller.
		return Integer.valueOf(value.trim());
	}
}
