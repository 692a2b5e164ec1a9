/*
 * Lazily created single holder of the TCP and UDP endpoints. startClient and startServer only
 * check that those endpoints report a working state, then log the outcome.
 */
package cn.com.torvalia.pc.community;

import cn.com.torvalia.pc.community.tcpClient.port.TCPConnector;
import cn.com.torvalia.pc.community.tcpServer.port.TCPAcceptor;
import cn.com.torvalia.pc.community.udpClient.port.UDPConnector;
import cn.com.torvalia.pc.community.udpServer.port.UDPAcceptor;

/**
 * 通讯模块初始化
 */
public class CommunityInit {

	private TCPAcceptor tcpAcceptor = TCPAcceptor.getTCPAcceptor();
	
	private TCPConnector tcpConnector = TCPConnector.getConnector();
	
	private UDPConnector udpConnector = new UDPConnector();
	
	private UDPAcceptor udpAcceptor = new UDPAcceptor();
	
	private static CommunityInit instance = null;
	
	public static CommunityInit getInstance() {
		if (instance == null) {
			instance = new CommunityInit();
		}
		return instance;
	}
	
	public boolean startClient() {
		boolean flag = false; 
		
		// With &&, udpConnector.isActive() runs only when the TCP connector reports connected. A
		// failure is logged as a stack trace and reported only through the false return.
		if (tcpConnector.connected() && udpConnector.isActive()) {
			System.out.println("tcpConnector and udpConnector is connected successfully!!!");
			flag = true;
		} else {
			try {
				throw new Exception("fail to start tcp tcpConnector");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return flag;
	}
	
	public void startServer() {
		// bind() runs first, and udpAcceptor.isActive() runs only when bind() returns true. This
		// method returns nothing, so a failure shows only in the log.
		if (tcpAcceptor.bind() && udpAcceptor.isActive()) {
			System.out.println("tcpAcceptor and startServer is connected successfully!!!");
		} else {
			try {
				throw new Exception("fail to start tcp acceoptor");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
}
