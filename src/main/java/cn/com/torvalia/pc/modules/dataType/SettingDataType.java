/*
 * Carries settings-module data: option lists, an employee, a map of cached accounts, print
 * servers, images, an edition and a Setting. It is a mutable holder on ModuleDataType with no
 * logic of its own, so each field reads null until its setter runs.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.beans.Edition;
import cn.com.torvalia.pc.beans.Option;
import cn.com.torvalia.pc.beans.PrintServer;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Setting;

import java.util.HashMap;
import java.util.List;

public class SettingDataType extends ModuleDataType {

	private List<Option> desgins;
	private Employee employee;
	/**
	 * Declared as a concrete HashMap from String to a list of Option, so callers must pass a
	 * HashMap, not any Map.
	 */
	private HashMap<String, List<Option>> cachedAccount;
	private List<PrintServer> printServers;
	private List<Image> greatImages;
	private Edition edition;
	private Setting setting;

	public List<Image> getGreatImages() {
		return greatImages;
	}

	public void setGreatImages(List<Image> greatImages) {
		this.greatImages = greatImages;
	}

	public List<Option> getDesgins() {
		return desgins;
	}

	/**
	 * Stores the caller's list reference as is, without copying.
	 */
	public void setDesgins(List<Option> desgins) {
		this.desgins = desgins;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public HashMap<String, List<Option>> getCachedAccount() {
		return cachedAccount;
	}

	public void setCachedAccount(HashMap<String, List<Option>> cachedAccount) {
		this.cachedAccount = cachedAccount;
	}

	public List<PrintServer> getPrintServers() {
		return printServers;
	}

	public void setPrintServers(List<PrintServer> printServers) {
		this.printServers = printServers;
	}

	public Edition getEdition() {
		return edition;
	}

	public void setEdition(Edition edition) {
		this.edition = edition;
	}

	/**
	 * Reads the value written by setSetting; the getter is named getSettting, so callers must use
	 * that exact name.
	 */
	public Setting getSettting() {
		return setting;
	}

	public void setSetting(Setting setting) {
		this.setting = setting;
	}
}
