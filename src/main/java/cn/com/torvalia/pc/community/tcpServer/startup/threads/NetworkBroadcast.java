/*
 * Startup task that broadcasts this server's description over UDP. start() reads the interval and
 * port from serverConfig.properties, serializes the result of getServerInfo() to JSON and gives
 * both to the shared sender before starting it. getServerInfo() takes the first restaurant, or
 * stores a default one, and adds the display name, image path, FTP host and port, and
 * AES-encrypted FTP credentials. update() rebuilds only the payload, and stop() stops the sender.
 */
package cn.com.torvalia.pc.community.tcpServer.startup.threads;

import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.beans.Server;
import cn.com.torvalia.pc.community.tcpServer.startup.Istartup;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.utils.AESEncrypter;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DBHelper;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.connectTools.UdpBroadcastSender;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.log4j.Logger;

public class NetworkBroadcast implements Istartup {

	private String level = "3";

	/**
	 * One sender shared by start(), update() and stop(), so update() changes what an already
	 * running broadcast sends.
	 */
	private UdpBroadcastSender sender = new UdpBroadcastSender();

	private boolean open = true;

	private static Logger log = LoggerUtil.getLogger(NetworkBroadcast.class);
	@Override
	public void start() {
		String interval = PropertiesUtil.getProperty(
				"serverConfig.properties", "interval");
		String udp_port = PropertiesUtil.getProperty(
				"serverConfig.properties", "udp_port");

		String data = GsonUtil.setObject2Gson(getServerInfo());
		sender.setData(data);
		// The interval has no fallback, so a missing or non-numeric value makes parseInt throw
		// NumberFormatException before the sender starts.
		sender.setInterval(Integer.parseInt(interval));
		// An empty or missing udp_port falls back to port 7878.
		if (udp_port != null && udp_port.length() > 0) {
			sender.setPort(Integer.parseInt(udp_port));
		} else {
			sender.setPort(FieldConstant.DEFAULT_UDP_PORT);
		}
		sender.start();
	}

	/**
	 * Builds the broadcast payload; calling it may write to the database when no restaurant exists
	 * yet.
	 */
	public Server getServerInfo() {
		IRestaurantAction action = (IRestaurantAction) SpringFactory
				.getBean("restaurantAction");
		List<Restaurant> restaurants = action.getFirstRestaurant();
		Restaurant me = null;
		// With no restaurant stored, the default from DBHelper is saved so later calls find it;
		// otherwise only the first entry in the list is used.
		if (restaurants.size() == 0) {
			me = DBHelper.initRestaurant();
			action.addRestaurant(me);
		} else {
			me = restaurants.get(0);
		}
		Server server = new Server();
		me = Check.checkRestaurant(me);
		server.setStatus(me.getDataStatus());
		String alia = me.getAlia();
		// A null or empty alias falls back to the fixed default name.
		if (alia != null && alia.length() > 0) {
			server.setName(alia);
		} else {
			server.setName("未命名酒家");
		}
		server.setImagePath(me.getImagePath());
		String ftp_hostname = PropertiesUtil.getProperty(
				"serverConfig.properties", "ftp_hostname");
		String ftp_port = PropertiesUtil.getProperty(
				"serverConfig.properties", "ftp_port");

		if (ftp_hostname == null || ftp_hostname.length() <= 0||ftp_hostname.equals("127.0.0.1")) {
			ftp_hostname = getLocalHost();
		}
		server.setFtpAddress(ftp_hostname);
		// A blank ftp_port uses FieldConstant.DEFAULT_FTP_PORT; a non-numeric value makes parseInt
		// throw NumberFormatException.
		if (ftp_port == null || ftp_port.length() <= 0) {
			server.setFtpPort(FieldConstant.DEFAULT_FTP_PORT);
		} else {
			server.setFtpPort(Integer.parseInt(ftp_port));
		}

		String ftp_username = PropertiesUtil.getProperty(
				"ftpAccount.properties", "ftp_username");
		String ftp_password = PropertiesUtil.getProperty(
				"ftpAccount.properties", "ftp_password");

		// Credentials are encrypted before they go into the payload, and a missing one is logged
		// and sent as an empty string instead of null.
		if (ftp_username != null && ftp_username.length() > 0) {
			ftp_username = AESEncrypter.encrypt(ftp_username);
		} else {
			log.error("ftp账号为空。请到对应配置文件配置");
			ftp_username = "";
		}

		if (ftp_password != null && ftp_password.length() > 0) {
			ftp_password = AESEncrypter.encrypt(ftp_password);
		} else {
			log.error("ftp密码为空。请到对应配置文件配置");
			ftp_password = "";
		}

		server.setFtpUsername(ftp_username);
		server.setFtpPassword(ftp_password);
		return server;
	}

	/**
	 * Returns "" when the local host name cannot be resolved, after printing the stack trace.
	 */
	public String getLocalHost() {
		String ip = "";
		InetAddress addr;
		try {
			addr = InetAddress.getLocalHost();
			ip = addr.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * Replaces only the payload; the interval and port set in start() stay as they were.
	 */
	public void update() {
		Server server = getServerInfo();
		String data = GsonUtil.setObject2Gson(server);
		sender.setData(data);
	}

	public void stop() {
		sender.stop();
	}

	@Override
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	@Override
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

}
