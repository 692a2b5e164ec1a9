/*
 * Lazily created single supplier of server settings. It stores an IP and a port set by callers,
 * and maps five integer type codes to connection settings loaded through PropertiesHelper.
 * getConnectorConfig does not read the stored IP or port.
 */
package cn.com.torvalia.pc.community;

import cn.com.torvalia.pc.configBeans.ConnectorConfig;
import cn.com.torvalia.pc.utils.connectTools.PropertiesHelper;

/**
 * 服务器IP提供者
 */
public class ServIPSupplior {

	/**
	 * 本地的FTPclient登陆服务器(ie：通过主界面进行FTP服务)
	 */
	public static final int LOCAL_FTP_CLIENT = 1;
	
	/**
	 * 远程FTP，也就是服务器客户端发命令过来同步数据
	 */
	public static final int REMOTE_FTP_CLIENT = 2;
	
	/**
	 * 可用于web服务器等
	 */
	public static final int TCP_CLIENT = 3;
	
	 /**
	  * 服务器与服务器之间
	  */
	public static final int SERVER_TO_SERVER = 4;
	
	/**
	 * 服务器为虚拟FTPClient登陆
	 */
	public static final int SERVER_FTPCONFIG_LOGIN = 5;
	
	/**
	 * Created on the first getInstance call and reused after that; the private constructor keeps
	 * other code from making more instances.
	 */
	private static ServIPSupplior instance = null;
	
	private ServIPSupplior() {
		
	}
	
	public static ServIPSupplior getInstance() {
		if (instance == null) {
			instance = new ServIPSupplior();
		}
		return instance;
	}
	
	/**
	 * 服务器IP地址
	 */
	private String IP = null;
	
	/**
	 * 服务器端口
	 */
	private int port = 0;
	
	/**
	 * 设置服务器IP地址
	 * @param IP
	 */
	public void setIP(String IP) {
		this.IP = IP;
	}
	
	/**
	 * 设置服务器端口
	 * @param port
	 */
	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * 获取服务器IP地址
	 * @return IP
	 */
	public String getIP() {
		return IP;
	}
	
	/**
	 * 获取服务器端口
	 * @return port
	 */
	public int getPort() {
		return port;
	}
	
	/**
	 * 获取连接配置
	 * @param type
	 * @return
	 */
	public ConnectorConfig getConnectorConfig(int type) {
		
		// Example: type 3 (TCP_CLIENT) returns PropertiesHelper.getTcpConnectorConfig(). Codes
		// outside 1 to 5, such as 0, return null, so callers must check the result.
		switch (type) {
		case LOCAL_FTP_CLIENT:
			return PropertiesHelper.getFtpConnectorConfig();
		case REMOTE_FTP_CLIENT:
			return PropertiesHelper.getRemoteFtpConnectorConfig();
		case TCP_CLIENT:
			return PropertiesHelper.getTcpConnectorConfig();
		case SERVER_TO_SERVER:
			return PropertiesHelper.getServerFtpConfig();
		case SERVER_FTPCONFIG_LOGIN:
			return PropertiesHelper.getServerFtpConfig4Login();
		default:
			return null;
		}
		
	}
	
}
