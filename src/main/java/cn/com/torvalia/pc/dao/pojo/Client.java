/*
 * Holds one client record as a serializable bean. Each field has a plain getter and setter with no
 * checks or derived values, and every field starts null. Width, height, type and status are boxed
 * Integers, so unboxing any of them before it is set throws NullPointerException.
 */
package cn.com.torvalia.pc.dao.pojo;

import java.io.Serializable;

/**
 * 客户端
 */
public class Client implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = -7463272327675488788L;

	// 客户端ID
	private String clientID;
	// 类型
	private Integer type;
	// 操作系统
	private String system;
	// 屏幕宽
	private Integer width;
	// 屏幕高
	private Integer height;
	// 状态
	private Integer status;
	// IP地址
	private String IP;
	// MAC地址
	private String MAC;
	// 同步
	private String sync;
	/**
	 * tsp is a Long with no initializer, so a new Client returns null from getTsp until setTsp
	 * runs.
	 */
	private Long tsp;

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getIP() {
		return IP;
	}

	/**
	 * IP and MAC are free-form strings stored exactly as passed; no address format is checked.
	 */
	public void setIP(String IP) {
		this.IP = IP;
	}

	public String getMAC() {
		return MAC;
	}

	public void setMAC(String MAC) {
		this.MAC = MAC;
	}

	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public Long getTsp() {
		return tsp;
	}

	public void setTsp(Long tsp) {
		this.tsp = tsp;
	}
}
