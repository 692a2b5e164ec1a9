/*
 * Serializable record of an edition: a local version string, a guid and five counts for servers,
 * clients, dishes, modules and employees.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class Edition implements Serializable {
	private static final long serialVersionUID = -1721366214879088961L;
	private String locaVersion;
	private String guid;
	/**
	 * Counts are boxed Integers, so each is null until set, and unboxing one into an int before
	 * then throws NullPointerException.
	 */
	private Integer serverCount;
	private Integer clientCount;
	private Integer dishCount;
	private Integer moduleCount;
	private Integer employeeCount;

	public Integer getEmployeeCount() {
		return employeeCount;
	}

	public void setEmployeeCount(Integer employeeCount) {
		this.employeeCount = employeeCount;
	}

	public String getLocaVersion() {
		return locaVersion;
	}

	public void setLocaVersion(String locaVersion) {
		this.locaVersion = locaVersion;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public Integer getServerCount() {
		return serverCount;
	}

	public void setServerCount(Integer serverCount) {
		this.serverCount = serverCount;
	}

	public Integer getClientCount() {
		return clientCount;
	}

	public void setClientCount(Integer clientCount) {
		this.clientCount = clientCount;
	}

	public Integer getDishCount() {
		return dishCount;
	}

	public void setDishCount(Integer dishCount) {
		this.dishCount = dishCount;
	}

	public Integer getModuleCount() {
		return moduleCount;
	}

	public void setModuleCount(Integer moduleCount) {
		this.moduleCount = moduleCount;
	}

	/**
	 * Lists every field, printing an unset one as null; for example, with only serverCount set to
	 * 3 the result is "Edition [locaVersion=null, guid=null, serverCount=3, clientCount=null,
	 * dishCount=null, moduleCount=null, employeeCount=null]".
	 */
	@Override
	public String toString() {
		return "Edition [locaVersion=" + locaVersion + ", guid=" + guid
				+ ", serverCount=" + serverCount + ", clientCount="
				+ clientCount + ", dishCount=" + dishCount + ", moduleCount="
				+ moduleCount + ", employeeCount=" + employeeCount + "]";
	}

}
