/*
 * Handles MINA events for the UDP cloud acceptor. Each message, cast to UDPInfo, goes to the
 * UDPCloudHandlerHelper stored as a session attribute keyed by the helper class. An Exception from
 * processing closes the session, while other Throwables are only printed. Errors caught by MINA
 * trigger a reconnect through SessionConnectRetry, and opening a session sizes its read buffer
 * from UDPAcceptorHandlerConfig.
 */
package cn.com.torvalia.pc.community.remote.cloud.udp.handler;

import cn.com.torvalia.pc.beans.UDPAcceptorHandlerConfig;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.cache.udpCache.UDPCache;
import cn.com.torvalia.pc.community.ISessionConnectRetry;
import cn.com.torvalia.pc.community.SessionConnectRetry;
import cn.com.torvalia.pc.threadsPool.udp.udpServer.UDPAcceptorThreadPool;
import cn.com.torvalia.pc.ui.factory.InfoFactory;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UDP counterpart of the cloud handler. A helper is created on each session's first message and keeps the
 * session it was built with.
 */
public class UDPCloudHandler extends IoHandlerAdapter{

	private Logger log=LoggerFactory.getLogger(UDPCloudHandler.class);
	private UDPAcceptorHandlerConfig config=new UDPAcceptorHandlerConfig();
	
	/**
	 * Holds the helper of whichever session delivered the latest message.
	 */
	private UDPCloudHandlerHelper helper=null;
	
	
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		showInfo("exceptions were caught!!!");
		cause.printStackTrace();
		
		// A new retry object is built for every exception.
		ISessionConnectRetry connRetry=new SessionConnectRetry();
		connRetry.reconnect(session);
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		// These values are read on each call only to be logged; the helper keeps its own copies.
		int waitTime=config.getWaitTime();
		int tryTimes=config.getTryTimes();
		int execTime=config.getExecTime();
		
		showInfo("messageReceived");
		showInfo("-----------------------------");
		showInfo("waitTime : "+waitTime);
		showInfo("tryTimes : "+tryTimes);
		showInfo("execTime : "+execTime);
		showInfo("-----------------------------");
		
		// A message that is not a UDPInfo fails this cast before the try block, so the exception
		// goes to exceptionCaught.
		UDPInfo info=(UDPInfo)message;
	
		try {
			UDPCloudHandlerHelper sessionHelper=(UDPCloudHandlerHelper)session.getAttribute(UDPCloudHandlerHelper.class);
			if(sessionHelper==null){
				sessionHelper=new UDPCloudHandlerHelper(session);
				session.setAttribute(UDPCloudHandlerHelper.class, sessionHelper);
			}
			helper=sessionHelper;
			
			sessionHelper.processInfo(info);
		} catch(Exception ex){
			ex.printStackTrace();
			
			session.close(true);
		}catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		showInfo("Session closed...");
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		showInfo("session is created!!!");
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		showInfo("session is idle!!!");
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		showInfo("UDPAcceptorHandler sessionOpened...");
		
		int bufSize=config.getBufSize();
		showInfo("UDPAcceptorHandler sessionOpened . bufSize : "+bufSize);
		
		session.getConfig().setReadBufferSize(bufSize);
	}
	
	private void showInfo(String info){
		log.info("UDPAcceptorHandler . "+info);
	}
	
		
	/**
	 * Looks up the cached UDPInfo under the id that InfoFactory.getUDPInfo returns for these two
	 * keys and queues it on the acceptor thread pool; failures are printed.
	 */
	private  void initThread(){
		UDPInfo info=null;
		String sessionID=InfoFactory.getUDPInfo("udpServer", "serverFileReadWriteModule");
		
		try {
			 info = UDPCache.getInstance().getCacheInfo(sessionID);
			 UDPAcceptorThreadPool.getInstance().createThread(info);
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		
	}

}
