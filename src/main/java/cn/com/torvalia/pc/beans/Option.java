/*
 * Serializable description of one settings entry, holding a display name, two image paths and an
 * optional Employee or Edition payload. The fields are independent, so nothing requires exactly
 * one payload to be set.
 */
package cn.com.torvalia.pc.beans;

import cn.com.torvalia.pc.dao.pojo.Employee;

import java.io.Serializable;

/**
 * 设置界面中的一个选项：名称、图标，及其所带的员工或版本信息
 */
public class Option implements Serializable {
	private static final long serialVersionUID = -7258362139410825473L;

	private String name = null;
	private String imagePath = null;
	private String image128Path = null;
	/**
	 * Employee and edition can both be set or both be null at once, so readers must check each
	 * one.
	 */
	private Employee employee = null;
	private Edition edition = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImage128Path() {
		return image128Path;
	}

	public void setImage128Path(String image128Path) {
		this.image128Path = image128Path;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public Edition getEdition() {
		return edition;
	}

	public void setEdition(Edition edition) {
		this.edition = edition;
	}
}
