/*
 * Client-side MINA event handler. Every decoded message that is not null goes to one
 * UDPConnectorHandlerHelper, created lazily; the other session events only log. When a session
 * opens, the handler applies the configured read buffer size. When an exception reaches it, the
 * session is handed to SessionConnectRetry for reconnection. The helper is held in a field, so all
 * sessions served by one handler instance share it.
 */
package cn.com.torvalia.pc.community.udpClient.handler;

import cn.com.torvalia.pc.beans.UDPConnectorHandlerConfig;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.community.ISessionConnectRetry;
import cn.com.torvalia.pc.community.SessionConnectRetry;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UDPConnectorHandler extends IoHandlerAdapter {
	
	private UDPConnectorHandlerConfig config = new UDPConnectorHandlerConfig();
	private Logger log = LoggerFactory.getLogger(UDPConnectorHandler.class);
	private UDPConnectorHandlerHelper helper = null;
	
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		
		showInfo("UDPConnectorHandler . exceptionCaught");
		
		cause.printStackTrace();
		// A new retry object is created for each exception, and all reconnection work is delegated
		// to it with the failing session.
		ISessionConnectRetry connRetry = new SessionConnectRetry();
		connRetry.reconnect(session);
		
		cause.printStackTrace();
		
	}

	/**
	 * 接收udp信息
	 */
	@Override
	public void messageReceived(IoSession session, Object message) {
		UDPInfo info = (UDPInfo) message;
		if (info != null) {
			// Built on the first message that is not null; every later message, on any session,
			// reuses this instance.
			if (helper == null) {
				helper = new UDPConnectorHandlerHelper();
			}
			// Any Throwable from the helper is printed and swallowed here, so it never reaches
			// exceptionCaught and never triggers a reconnect.
			try {
				helper.processInfo(session, info);
			} catch (Throwable e) {
				
				e.printStackTrace();
			}
		} else {
			showInfo("UDPConnectorHandler . messageReceived . info is null!!!!");
		}
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		showInfo("UDPConnectorHandler . messageSent");
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		showInfo("UDPConnectorHandler . sessionClosed");
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		showInfo("UDPConnectorHandler . sessionCreated");
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		showInfo("UDPConnectorHandler . sessionIdle");
	}
	
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		showInfo("UDPConnectorHandler . sessionOpened");
		int bufSize = config.getBufSize();
		showInfo("sessionOpened . bufSize : " + bufSize);
		// Applied when the session opens, before any message is read, so every datagram read on
		// this session uses the configured buffer size.
		session.getConfig().setReadBufferSize(bufSize);
		
		
	}

	private void showInfo(String info) {
		log.info("UDPConnectorHandler . " + info);
	}
}
