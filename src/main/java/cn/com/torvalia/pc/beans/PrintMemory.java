/*
 * Serializable record tying a module name, printer name and dish name to a copy count, with a
 * string id and plain accessors.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class PrintMemory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String moduleName;
	private String printName;
	/**
	 * Boxed, so the copy count stays null until set and must be checked before unboxing.
	 */
	private Integer copye;
	private String dishName;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public Integer getCopye() {
		return copye;
	}

	public void setCopye(Integer copye) {
		this.copye = copye;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDishName() {
		return dishName;
	}

	public void setDishName(String dishName) {
		this.dishName = dishName;
	}

}
