/*
 * Handles events for the TCP session that links this side to the cloud. Incoming strings are
 * parsed as JSON into TCPInfo and passed to the singleton TCPLocalHandlerHelper. When the session
 * closes, a pooled thread named reconnect keeps rebuilding the CloudTCPLocal singleton and
 * connecting through ConnectorRun until a connection succeeds. exceptionCaught only waits on a
 * still-connected session and leaves reconnection to sessionClosed.
 */
package cn.com.torvalia.pc.community.remote.local.tcp.handler;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.community.remote.local.tcp.port.CloudTCPLocal;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.threadsPool.tcp.tcpClient.ConnectorRun;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.apache.log4j.Logger;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public class TCPLocalHandler extends IoHandlerAdapter {

	private Logger logger = LoggerUtil.getLogger(TCPLocalHandler.class);
	
	private int dataSize = 8192;
	private Type type = new TypeToken<TCPInfo>() {}.getType();
	private TCPLocalHandlerHelper helper = TCPLocalHandlerHelper.getInstance();
	
	/**
	 * With the 1000 ms pause, exceptionCaught polls at most 100 times with 99 sleeps between them,
	 * roughly 99 seconds, before it gives up.
	 */
	private int tryConnectTimes = 100;
	private int reconnectedBreakTime = 1000;//millisecond
	
	@Override
	public void exceptionCaught(IoSession session, Throwable thrw) throws Exception {
		logger.warn("session exception!!!");
		// This only checks the existing session and never reconnects it. A disconnected session
		// returns at once; its sessionClosed starts the reconnect thread.
		if (!session.isConnected()) {
			logger.warn("session is disconnected, reconnect is left to sessionClosed!!");
			return;
		}
		int times = 0;
		while (true) {//when exception occurs, connect here!!!
			logger.warn("try to connect server!!");
			if(session.isConnected()) {
				logger.warn("client try to connect server successfully!!");
				return;
			}
			if (++times == tryConnectTimes) {
				break;
			}
			Thread.currentThread().sleep(reconnectedBreakTime);
		}
		logger.warn("client fail to connect server!!!");
	}
	
	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		logger.info("\u8fdc\u7a0b\u5ba2\u6237\u7aef(\u670d\u52a1\u5668)\u6536\u5230\u4e91\u7aef\u53d1\u8fc7\u6765\u7684\u6570\u636e\u4e86");
		
		// The cast relies on the codec in the chain delivering each message as a String.
		String json = (String) message;
		TCPInfo info = (TCPInfo) GsonUtil.getObjectFromGson(json,type);
		if (info != null) {//when the message could be parsed
			// Errors from the helper are printed and swallowed here, so they never reach
			// exceptionCaught.
			try {
				helper.processInfo(session,info);
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}
	}
	
	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		logger.info("message has been sent!!!!");
		System.out.println("TCPLocalHandler . messageSent : client's message has been sent!!!!");
	}
	
	@Override
	public void sessionClosed(IoSession session) throws Exception {
		logger.info("session has been closed!!!!");
		
		//线程池中尚未添加reconnect服务线程时再开启
		if (!TCPThreadPool.getInstance().isCreated("reconnect")) {
			System.out.println("---------------------\u91cd\u65b0\u8fde\u63a5---------------------");
			TCPThreadPool.getInstance().createThread("reconnect", new Runnable() {
				
				@Override
				public void run() {
					// Every round waits 3 seconds first; an Exception adds another 3 seconds,
					// while other Throwables are printed and the loop goes on.
					while (true) {
						try {
							Thread.sleep(3000);
							boolean flag = false;
							// Stops the old connector's send thread, if it has one, before that
							// connector is disposed.
							if (CloudTCPLocal.getConnector() != null && CloudTCPLocal.getConnector().getClientSendDataThread() != null) {
								CloudTCPLocal.getConnector().getClientSendDataThread().setFlag(false);
							}
							// 释放被替换的连接器及其I/O线程
							CloudTCPLocal.getConnector().getSocketConnector().dispose();
							// Clearing the singleton makes getConnector below build a fresh
							// CloudTCPLocal with a new NioSocketConnector, since a disposed
							// connector cannot connect again.
							CloudTCPLocal.setTCPConnectorNull();
							ConnectorRun conn = new ConnectorRun(CloudTCPLocal.getConnector());
							flag = conn.connect();
							// The thread returns only after a successful connect; every failure
							// loops back for another round.
							if (flag) {
								System.out.println("------------------\u91cd\u65b0\u8fde\u63a5\u6210\u529f-----------------");
								// 添加软删除标记
								TCPThreadPool.getInstance().removeTemporaryRecord("reconnect");
								return;
							} else {
								System.out.println("------------------\u91cd\u65b0\u8fde\u63a5\u5931\u8d25-----------------");
							}
						} catch (Exception e) {
								e.printStackTrace();
							System.out.println("\u8fde\u63a5\u5931\u8d25\uff1a" + e.getMessage());
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
		
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		logger.info("session has been created!!!!");
		System.out.println("TCPLocalHandler . sessionCreated : client's session has been created");
	}
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		logger.info("session has been opened!!!");
		// Caps the session's read buffer at dataSize, 8192 bytes.
		session.getConfig().setMaxReadBufferSize(dataSize);
	}
	
}
