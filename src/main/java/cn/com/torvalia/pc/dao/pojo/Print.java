package cn.com.torvalia.pc.dao.pojo;

import java.util.Date;

/**
 * Print job record. Unlike the other classes in this package it does not implement Serializable,
 * so it cannot be passed through Java serialization.
 */
public class Print {
	private String printID;

	/**
	 * Starts at 1, not null, so a new job has a sequence number before one is assigned.
	 */
	private Integer printSN = 1;

	private Date time;
	// 打印类型
	private Integer type;

	/**
	 * Refers to the record being printed. Which table it points into depends on type.
	 */
	private String fkID;

	private String loginName;

	private String byName;

	private String userMachineIP;

	private String printer;

	// 打印的份数，默认1
	private Integer copy = 1; 
	
	/**
	 * New jobs start with status 2 without any setter call. Other states must be set explicitly.
	 */
	private Integer status = 2;

	private Integer size;

	private String sync;

	private Long tsp;

	/**
	 * @return the size
	 */
	public Integer getSize() {
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(Integer size) {
		this.size = size;
	}

	/**
	 * @return the byName
	 */
	public String getByName() {
		return byName;
	}

	/**
	 * @param byName
	 *            the byName to set
	 */
	public void setByName(String byName) {
		this.byName = byName;
	}

	/**
	 * @return the printID
	 */
	public String getPrintID() {
		return printID;
	}

	/**
	 * @param printID
	 *            the printID to set
	 */
	public void setPrintID(String printID) {
		this.printID = printID;
	}

	/**
	 * @return the printSN
	 */
	public Integer getPrintSN() {
		return printSN;
	}

	/**
	 * @param printSN
	 *            the printSN to set
	 */
	public void setPrintSN(Integer printSN) {
		this.printSN = printSN;
	}

	/**
	 * @return the time
	 */
	public Date getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * @return the type
	 */
	public Integer getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * @return the fkID
	 */
	public String getFkID() {
		return fkID;
	}

	/**
	 * @param fkID
	 *            the fkID to set
	 */
	public void setFkID(String fkID) {
		this.fkID = fkID;
	}

	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * @param loginName
	 *            the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * @return the printer
	 */
	public String getPrinter() {
		return printer;
	}

	/**
	 * @param printer
	 *            the printer to set
	 */
	public void setPrinter(String printer) {
		this.printer = printer;
	}

	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * @return the sync
	 */
	public String getSync() {
		return sync;
	}

	/**
	 * @param sync
	 *            the sync to set
	 */
	public void setSync(String sync) {
		this.sync = sync;
	}

	/**
	 * @return the userMachineIP
	 */
	public String getUserMachineIP() {
		return userMachineIP;
	}

	/**
	 * @param userMachineIP
	 *            the userMachineIP to set
	 */
	public void setUserMachineIP(String userMachineIP) {
		this.userMachineIP = userMachineIP;
	}

	/**
	 * @return the tsp
	 */
	public Long getTsp() {
		return tsp;
	}

	/**
	 * @param tsp
	 *            the tsp to set
	 */
	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}

	public Integer getCopy() {
		return copy;
	}

	public void setCopy(Integer copy) {
		this.copy = copy;
	}
	

}
