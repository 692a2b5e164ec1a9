/*
 * Holds the single TCP client connection to the cloud, reached through the static getConnector.
 * connected must run first: it cycles through the cloud addresses until a session is up and stores
 * it. sendData, sentMsg, setAttribute, getSession, isConnected and close all use that stored
 * session. setTCPConnectorNull drops the singleton so that a later getConnector builds a fresh
 * instance.
 */
package cn.com.torvalia.pc.community.remote.local.tcp.port;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.tcpCache.RemoteReqDataCache;
import cn.com.torvalia.pc.community.IConnector;
import cn.com.torvalia.pc.community.remote.local.tcp.handler.TCPLocalHandler;
import cn.com.torvalia.pc.configBeans.ConnectorConfig;
import cn.com.torvalia.pc.modules.record.RecordHelper;
import cn.com.torvalia.pc.modules.remote.local.CmdsApplier;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.threadsPool.tcp.tcpClient.TCPClientSendDataThread;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.connectTools.PropertiesHelper;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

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

public class CloudTCPLocal implements IConnector{

	private ConnectorConfig configBean = null;
	private SocketConnector connector = new NioSocketConnector();
	public SocketConnector getSocketConnector(){
		return connector;
	}
	private ConnectFuture future = null;//连接的响应，future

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
	private static CloudTCPLocal tcpConnector = null;
	private TCPClientSendDataThread clientSendDataThread;
	

	private CloudTCPLocal() {	
	}

	public void init(ConnectorConfig configBean) {

		this.hostname = configBean.getHostname();
		System.out.println("CloudTCPLocal.hostname : " + this.hostname);
		this.port = configBean.getPort();
		System.out.println("CloudTCPLocal.port : " + this.port);
		this.waitTime = configBean.getWaitTime();
		this.resendTime = configBean.getResendTime();
		this.handler = configBean.getHandler();
		this.timeout = configBean.getTimeout();
		this.protocolFactory = configBean.getProtocolFactory();		
	}

	public static CloudTCPLocal getConnector() {
		if (tcpConnector == null) {
			tcpConnector = new CloudTCPLocal();
		}
		return tcpConnector;
	}
	
	public static void setTCPConnectorNull(){
		tcpConnector = null;
	}

	@Override
	public boolean connected() {

		System.out.println("TCPConnector . connected");
		boolean flag = false;
		try {
			
			// 从云端地址配置文件获得云端地址列表数据
			List<String> list = new ArrayList<>();
			// Expected layout: host names first, the shared port last, e.g. [h1, h2, 8000]. An
			// empty list makes list.get below throw, which the catch turns into a false return.
			list = PropertiesHelper.getAllCloudAddress();

			// 下面是依次遍历集群中的每个服务器地址，最后一个元素是端口号
			int listSize = list.size();
			int index = 0;
			
			// 所有连接尝试共用同一个handler
			TCPLocalHandler tcphandler = new TCPLocalHandler();
			
			while (true) {
				// Wraps before reaching the port entry: with [h1, h2, 8000], index runs 0, 1, then
				// 2 resets to 0, so attempts go h1, h2, h1 and on.
				if (index >= listSize - 1) {
					index = 0;
				}
				int port = Integer.parseInt(list.get(listSize - 1));
				configBean = new ConnectorConfig();
				configBean.setHostname(list.get(index));
				configBean.setPort(port);
				configBean.setHandler(tcphandler);
				// Only host, port and handler are set on the new config, so timeout and
				// protocolFactory take whatever values a fresh ConnectorConfig returns.
				init(configBean);
				// 连接超时时间
				connector.setConnectTimeoutMillis(timeout);
				// 添加协议工厂
				connector.getFilterChain().addLast("codec",new ProtocolCodecFilter(protocolFactory));
				// 记录Event
				log.setMessageReceivedLogLevel(level);
				connector.getFilterChain().addLast("logger", log);
				// 设置处理器
				connector.setHandler(handler);
				// 启动网络连接
				future = connector.connect(new InetSocketAddress(
						hostname, port));
				// 等待连接创建成功
				future.awaitUninterruptibly();//等待该方法返回
				// 获取会话
				if (future.isConnected()) {
					session = future.getSession();
					Thread.sleep(5000);//等待创建session
					flag = session.isConnected();
					if(flag) {
						break;
					}
				}
				// Clearing the chain after a failed attempt lets the next round add codec and
				// logger under the same names again; on success they stay.
				connector.getFilterChain().clear();

			index++;
			Thread.sleep(1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("\u8fde\u63a5\u5931\u8d25 : " + e.getMessage());
		}
		// The loop ends only on a live session or an exception, so false means an exception was
		// caught.
		return flag;
	}
		
	public TCPClientSendDataThread getClientSendDataThread() {
		return clientSendDataThread;
	}

	public void setClientSendDataThread(
			TCPClientSendDataThread clientSendDataThread) {
		this.clientSendDataThread = clientSendDataThread;
	}

	/**
	 * Needs the session from a successful connected; the send thread reads from RemoteReqDataCache
	 * and writes to that session, and the session ID is reported through RecordHelper.
	 */
	@Override
	public void sendData() throws InterruptedException {

		System.out.println("TCPLocal . sendData");

		//启动该“远程client”的数据发送线程
		clientSendDataThread = new TCPClientSendDataThread(session,RemoteReqDataCache.getInstance());
		clientSendDataThread.start(); // 数据发送到云端
		
		// 到云端获取下发的命令并执行（CmdsApplier、CmdsParser）
		TCPThreadPool.getInstance().createThread("CmdsApplier", new CmdsApplier());
		
		RecordHelper recorder = new RecordHelper();
		recorder.callCloud4LocalServerConnection(session.getId());
	}

	public void setAttribute(String key, Object value) {
		session.setAttribute(key, value);
	}

	/**
	 * Serializes the info to JSON and writes it on the current session without waiting for the
	 * write to finish.
	 */
	public void sentMsg(TCPInfo info) {
		String gson = GsonUtil.setObject2Gson(info);
		session.write(gson);
	}

	/**
	 * Does not close the session itself: it blocks until the session is closed elsewhere, then
	 * disposes the connector, which cannot be used again.
	 */
	public boolean close() {
		// 释放资源，能放的就放在这里
		CloseFuture future = session.getCloseFuture();
		future.awaitUninterruptibly();
		connector.dispose();
		return true;
	}

	public IoSession getSession() {
		return this.session;
	}

	public boolean isConnected() {
		return session.isConnected();
	}

}
