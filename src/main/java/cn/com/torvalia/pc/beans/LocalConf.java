/*
 * Snapshot of the local machine's IP, host name, system type, MAC address and screen size. The
 * first public construction builds one private instance that reads these values, and each later
 * instance copies that cached instance's fields. The machine is therefore queried once, provided
 * that first read does not throw.
 */
package cn.com.torvalia.pc.beans;

import cn.com.torvalia.pc.utils.client.GenerateClientIDUtil;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 本机信息：ip、主机名、操作系统、mac地址及屏幕分辨率，创建时即取本机的值
 */
public class LocalConf implements Serializable {
	private static final long serialVersionUID = -3882617109253749135L;

	private String ip = null;
	private String hostName = null;
	private String system = null;
	private String mac = null;
	private int screenWidth = 0;
	private int screenHeight = 0;

	/** 本机的值不会变，只在第一次创建时取一次（每条消息及其Gson还原都会创建本对象） */
	private static LocalConf local = null;

	/**
	 * When Gson restores an instance it runs this no-argument constructor first and then
	 * overwrites the fields from the JSON, so restored objects keep the sender's values.
	 */
	public LocalConf() {
		LocalConf conf = local();
		ip = conf.ip;
		hostName = conf.hostName;
		system = conf.system;
		mac = conf.mac;
		screenWidth = conf.screenWidth;
		screenHeight = conf.screenHeight;
	}

	/**
	 * The boolean only tells this constructor apart from the public one; its value is never read.
	 */
	private LocalConf(boolean read) {
		ip = GenerateClientIDUtil.getIPAddress();
		try {
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		system = GenerateClientIDUtil.getSystemType();
		mac = GenerateClientIDUtil.getMACAddress();
		screenWidth = GenerateClientIDUtil.getScreenWidth();
		screenHeight = GenerateClientIDUtil.getScreenHeight();
	}

	/**
	 * Synchronized so that two threads creating their first LocalConf at the same time do not both
	 * read the machine values.
	 */
	private static synchronized LocalConf local() {
		if (local == null) {
			local = new LocalConf(true);
		}
		return local;
	}

	public String getIp() {
		return ip;
	}

	public String getHostName() {
		return hostName;
	}

	public String getSystem() {
		return system;
	}

	public String getMac() {
		return mac;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}
}
