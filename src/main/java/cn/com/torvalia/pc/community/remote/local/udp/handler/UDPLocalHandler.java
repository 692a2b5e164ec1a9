/*
 * Receives UDPInfo messages on a MINA session and hands each non-null one to a lazily created
 * UDPLocalHandlerHelper, which does the actual processing. The other session events are only
 * logged, with two exceptions: opening a session applies the configured read buffer size, and an
 * exception asks SessionConnectRetry to reconnect that session.
 */
package cn.com.torvalia.pc.community.remote.local.udp.handler;

import cn.com.torvalia.pc.beans.UDPConnectorHandlerConfig;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.community.ISessionConnectRetry;
import cn.com.torvalia.pc.community.SessionConnectRetry;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UDPLocalHandler extends IoHandlerAdapter {
	
	private UDPConnectorHandlerConfig config = new UDPConnectorHandlerConfig();
	private Logger log = LoggerFactory.getLogger(UDPLocalHandler.class);
	/**
	 * Created on the first non-null message and reused for every later one.
	 */
	private UDPLocalHandlerHelper helper = null;
	
	@Override
	public void exceptionCaught(final IoSession session, final Throwable cause) throws Exception {
		this.showInfo("UDPLocalHandlerHandler . exceptionCaught");
		cause.printStackTrace();
		// A new retry object is made for each exception, and reconnect receives the failing
		// session itself.
		ISessionConnectRetry connRetry = new SessionConnectRetry();
		connRetry.reconnect(session);
		cause.printStackTrace();
	}
	
	@Override
	public void messageReceived(final IoSession session, final Object message) {
		
		UDPInfo info = (UDPInfo)message;
		if(info != null) {
			if(helper == null) {
				helper = new UDPLocalHandlerHelper();
			}
			try {
				helper.processInfo(session, info);
			}catch(Throwable e) {
				e.printStackTrace();
			}
		}else {
			showInfo("UDPLocalHandlerHandler . messageReceived . info is null!!!!");
		}
	}
	
	@Override
	public void messageSent(final IoSession session, final Object message) throws Exception {
		this.showInfo("UDPLocalHandlerHandler . messageSent");
	}
	
	@Override
	public void sessionClosed(final IoSession session) throws Exception {
		this.showInfo("UDPLocalHandlerHandler . sessionClosed");
	}
	
	@Override
	public void sessionCreated(final IoSession session) throws Exception {
		this.showInfo("UDPLocalHandlerHandler . sessionCreated");
	}
	
	@Override
	public void sessionIdle(final IoSession session, final IdleStatus status) throws Exception {
		this.showInfo("UDPLocalHandlerHandler . sessionIdle");
	}
	
	@Override
	public void sessionOpened(final IoSession session) throws Exception {
		this.showInfo("UDPLocalHandlerHandler . sessionOpened");
		
		int bufSize = config.getBufSize();
		this.showInfo("sessionOpened . bufSize : " + bufSize);
		
		// Done when the session opens, so datagrams on this session are read with the buffer size
		// from UDPConnectorHandlerConfig.
		session.getConfig().setReadBufferSize(bufSize);
	}

	private void showInfo(String info) {
		log.info("UDPLocalHandlerHandler . " + info);
	}
	
}
