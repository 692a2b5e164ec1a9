/*
 * Holds the single client-side MINA TCP connection: the constructor reads the TCP_CLIENT
 * ConnectorConfig and prepares an NioSocketConnector with timeout, codec, logging filter and
 * handler. connected() re-reads host and port and opens the session, which the send thread,
 * sentMsg, setAttribute and isConnected then use. sendData must follow a successful connected(),
 * and close() needs both the session and the send thread, because it dereferences each without a
 * null check.
 */
package cn.com.torvalia.pc.community.tcpClient.port;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.community.IConnector;
import cn.com.torvalia.pc.community.ServIPSupplior;
import cn.com.torvalia.pc.configBeans.ConnectorConfig;
import cn.com.torvalia.pc.threadsPool.tcp.tcpClient.TCPClientSendDataThread;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LogLevel;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class TCPConnector implements IConnector{
	private SocketConnector connector = new NioSocketConnector();
	public SocketConnector getSocketConnector(){
		return connector;
	}
	private ConnectFuture future = null;
	private IoSession session = null;
	private String hostname = null;
	private ProtocolCodecFactory protocolFactory = null;
	private int timeout = 0;
	private LoggingFilter log = new LoggingFilter(); 
	private LogLevel level = LogLevel.INFO;
	private int port = 0;
	private IoHandler handler = null;
	private int waitTime = 0;
	private int resendTime = 0;
	private static TCPConnector tcpConnector = null;
	private TCPClientSendDataThread clientSendDataThread;
	/**
	 * Filters and handler are attached here once, so a config change to them takes effect only
	 * after setTCPConnectorNull and a new getConnector.
	 */
	private TCPConnector(){
		ConnectorConfig configBean = ServIPSupplior.getInstance().getConnectorConfig(ServIPSupplior.TCP_CLIENT);
		hostname = configBean.getHostname();
		System.out.println("TCPConnector.hostname : " + hostname);
		port = configBean.getPort();
		System.out.println("TCPConnector.port : " + port);
		waitTime = configBean.getWaitTime();
		System.out.println("TCPConnector.waitTime : " + waitTime);
		resendTime = configBean.getResendTime();
		System.out.println("TCPConnector.resendTime : " + resendTime);
		handler = configBean.getHandler();
		timeout = configBean.getTimeout();
		System.out.println("TCPConnector.timeout : " + timeout);
		protocolFactory = configBean.getProtocolFactory();
		connector.setConnectTimeoutMillis(timeout);
		// The codec is added before the logger, so on receive MINA decodes first and the logger
		// sees decoded messages.
		connector.getFilterChain().addLast("codec",new ProtocolCodecFilter(protocolFactory ));
		log.setMessageReceivedLogLevel(level);
		connector.getFilterChain().addLast("logger",log);
		connector.setHandler(handler);
		
	}

	public static TCPConnector getConnector(){	
		if(tcpConnector == null){
			tcpConnector = new TCPConnector();
		}
		return tcpConnector;
	}
	/**
	 * Only clears the static reference; the next getConnector builds a new NioSocketConnector and
	 * rereads the config.
	 */
	public static void setTCPConnectorNull(){
		tcpConnector = null;
	}
	
	@Override
	public boolean connected(){ 
	
		// 每次连接前，修改服务器，后连接时都去读取最新的服务器
		ConnectorConfig configBean = ServIPSupplior.getInstance().getConnectorConfig(ServIPSupplior.TCP_CLIENT);
		hostname = configBean.getHostname();
		System.out.println("TCPConnector.hostname : " + hostname);
		port = configBean.getPort();
		
		System.out.println("TCPConnector . connected");
		boolean flag = false;
		try {
			// A null or empty hostname returns false without trying to connect.
			if(hostname != null && hostname.length() > 0){
				future = connector.connect(new InetSocketAddress(hostname,port));
                future.awaitUninterruptibly();
                // If the connection failed or timed out, getSession throws, the catch prints the
                // cause, and the method returns false.
                session = future.getSession();
                System.out.println("connected.session : " + session);
                flag = session.isConnected();
							
			}else{
				flag = false;
			}
		} catch (Exception  e) {
			System.out.println("连接失败 : " + e.getMessage());
		}
		
		return flag;
	}

	public TCPClientSendDataThread getClientSendDataThread() {
		return clientSendDataThread;
	}

	public void setClientSendDataThread(TCPClientSendDataThread clientSendDataThread) {
		this.clientSendDataThread = clientSendDataThread;
	}

	@Override
	public void sendData() throws InterruptedException {
		System.out.println("TCPConnector.sendData");
		// Each call starts a new thread bound to the current session and replaces the reference to
		// any earlier one.
		clientSendDataThread = new TCPClientSendDataThread(session);
		clientSendDataThread.start();
	}
	public void setAttribute(String key , Object value){
		session.setAttribute(key, value);
	}
	public void sentMsg(TCPInfo info){
		String gson = GsonUtil.setObject2Gson(info);
		session.write(gson);
	}
	
	/**
	 * Closes immediately and waits for completion before stopping the send loop, then blanks
	 * tcp_hostname in clientConfig.properties; it returns true once these steps finish.
	 */
	public boolean close() {
		// 关闭资源
		session.close(true);
        CloseFuture future1 = session.getCloseFuture();
        future1.awaitUninterruptibly();
        
        // 停止发送数据线程
    	clientSendDataThread.setFlag(false);		// 连接断开，停止发送消息循环
    	
    	// 清空tcp_hostname
    	clearAddress();
    	
    	return true;
	}
	
	// 清空tcp_hostname地址
	public void clearAddress(){
		PropertiesUtil.setProperty("clientConfig.properties", "tcp_hostname", "");
	}
	
	public IoSession getSession() {
		return session;
	}
	
	public boolean isConnected(){
		return session.isConnected();
	}

}
