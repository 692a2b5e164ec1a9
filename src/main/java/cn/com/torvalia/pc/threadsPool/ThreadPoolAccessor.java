/*
 * Routes an info object to a thread pool by protocol and role. TCP infos go to the TCP pool. UDP
 * infos go to the connector pool for a client role and to the acceptor pool for a server role. The
 * role is the suffix of getTcpOrUdp, so that value must be set and non-null before dispatch.
 * Unsupported types and unknown UDP roles are only printed as stack traces, never thrown to the
 * caller.
 */
package cn.com.torvalia.pc.threadsPool;

import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.threadsPool.udp.udpClient.UDPConnectorThreadPool;
import cn.com.torvalia.pc.threadsPool.udp.udpServer.UDPAcceptorThreadPool;

import java.io.IOException;

public class ThreadPoolAccessor {
	private ThreadPoolAccessor(){
		
	}
	private static String client = "Client";
	private static String server = "Server";
	private static TCPThreadPool threadPool = TCPThreadPool.getInstance();
	private static UDPAcceptorThreadPool udpAcceptorThdPool = UDPAcceptorThreadPool.getInstance();
	private static UDPConnectorThreadPool udpCnctThdPool = UDPConnectorThreadPool.getInstance();
	public static void createCommunityThread(IInfo info){
		if(info instanceof TCPInfo){
			createTCPThread((TCPInfo)info);
		}else if(info instanceof UDPInfo){
			createUDPThread((UDPInfo)info);
		}else{
			showException("wrong community type or can't support the type!!!指定通讯类型错误或者不支持该类型！！");
		}
	}
	public static void createTCPThread(TCPInfo tcpInfo){
		try {
			String role = tcpInfo.getTcpOrUdp();//TCPInfoServer
			
			// TCP clients are created with a fixed properties file name; servers use the
			// single-argument overload. A TCP role ending in neither suffix does nothing and
			// reports nothing.
			if(role.endsWith(client)){
				threadPool.createThread(tcpInfo, "TCPInfoClient.properties");
			}else if(role.endsWith(server)){
				threadPool.createThread(tcpInfo);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void createTCPThread(TCPInfo tcpInfo,String fileName){
		try {
			threadPool.createThread(tcpInfo,fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void createUDPThread(UDPInfo udpInfo){
		String tcpOrUdp = udpInfo.getTcpOrUdp();//UDPInfoServer
		// For example, "UDPInfoClient" goes to the connector pool and "UDPInfoServer" to the
		// acceptor pool.
		if(tcpOrUdp.endsWith(client)){
			try {
				udpCnctThdPool.createThread(udpInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else if(tcpOrUdp.endsWith(server)){
			try {
				udpAcceptorThdPool.createThread(udpInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			showException("tcp or udp role should be specified!!!需要指定tcp通讯或者udp通讯！！！");
		}
	}
	
	/**
	 * Throws and immediately catches an exception just to print its message with a stack trace;
	 * callers never receive it.
	 */
	private static void showException(String exceptionInfo){
		try {
			throw new Exception(exceptionInfo);
		} catch (Exception ex) {
			
			ex.printStackTrace();
		}
	}
}
