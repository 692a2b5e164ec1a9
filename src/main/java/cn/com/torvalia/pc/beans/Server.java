/*
 * Serializable description of one server. It holds the name, address and port, FTP host, port and
 * login, an image path, an online flag and a status code. The primitive fields start at 0 or
 * false, while status is an Integer so that it can be null until set.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

/**
 * 局域网内广播的服务器信息。ip和port由客户端按收到的广播包填写，online标记其是否仍在广播
 */
public class Server implements Serializable {
	private static final long serialVersionUID = 8046127345216093581L;

	private String name = null;
	private String ip = null;
	/**
	 * 0 stands for unset; no range check is applied to the port here, and the same holds for
	 * ftpPort.
	 */
	private int port = 0;
	private String ftpAddress = null;
	private int ftpPort = 0;
	private String ftpUsername = null;
	private String ftpPassword = null;
	private String imagePath = null;
	private boolean online = false;
	/**
	 * Callers must null-check before unboxing this; comparing two Integer values with == compares
	 * references, not numbers.
	 */
	private Integer status = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getFtpAddress() {
		return ftpAddress;
	}

	public void setFtpAddress(String ftpAddress) {
		this.ftpAddress = ftpAddress;
	}

	public int getFtpPort() {
		return ftpPort;
	}

	public void setFtpPort(int ftpPort) {
		this.ftpPort = ftpPort;
	}

	public String getFtpUsername() {
		return ftpUsername;
	}

	public void setFtpUsername(String ftpUsername) {
		this.ftpUsername = ftpUsername;
	}

	public String getFtpPassword() {
		return ftpPassword;
	}

	public void setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
