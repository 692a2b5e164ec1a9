/*
 * Server-side MINA event handler for UDP sessions. Each decoded message is cast to UDPInfo and
 * passed to a UDPAcceptorHandlerHelper stored as a session attribute, so per-session state lives
 * in that helper. The handler sets the configured read buffer size when a session opens. It hands
 * the session to SessionConnectRetry when an exception reaches it, and the other events only log.
 */
package cn.com.torvalia.pc.community.udpServer.handler;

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
 * Server-side handler. A helper is created with the first message on each session and is
 * reused for later messages arriving on that same session.
 */
public class UDPAcceptorHandler extends IoHandlerAdapter {

	private Logger log = LoggerFactory.getLogger(UDPAcceptorHandler.class);
	private UDPAcceptorHandlerConfig config = new UDPAcceptorHandlerConfig();
	private UDPAcceptorHandlerHelper helper = null;
	
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		
		showInfo("exceptions were caught!!!");
		
		cause.printStackTrace();
		// A new retry object is created for each exception; all reconnection logic is delegated to
		// it.
		ISessionConnectRetry connRetry = new SessionConnectRetry();
		connRetry.reconnect(session);
	}
	
	@Override
	public void messageReceived(IoSession session, Object message) {
		
		// These values are only logged here. The helper reads its own copies from a configuration
		// object it creates when it is built.
		int waitTime = config.getWaitTime();
		int tryTimes = config.getTryTimes();
		int execTime = config.getExecTime();
		showInfo("messageReceived");
		showInfo("-----------------------------");
		showInfo("waitTime : " + waitTime);
		showInfo("tryTimes : " + tryTimes);
		showInfo("execTime : " + execTime);
		showInfo("-----------------------------");
		UDPInfo info = (UDPInfo) message;
		
		try {
			// The helper is keyed by its class object, which keeps it apart from the session-ID
			// attributes, whose keys are Strings.
			UDPAcceptorHandlerHelper helper = (UDPAcceptorHandlerHelper) session.getAttribute(UDPAcceptorHandlerHelper.class);
			if (helper == null) {
				helper = new UDPAcceptorHandlerHelper(session);
				session.setAttribute(UDPAcceptorHandlerHelper.class, helper);
			}

			helper.processInfo(info);
		} catch (Exception ex) {
			
			// An Exception from the helper closes the session immediately without flushing pending
			// writes. Examples are an ID this session never issued, or a UDPCache that stayed
			// unavailable through all retries.
			ex.printStackTrace();
			
			session.close(true);
		} catch (Throwable e) {
			
			// Throwables that are not Exceptions are printed only, and the session stays open.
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
	
	public void sessionOpened(IoSession session) throws Exception {
		showInfo("UDPAcceptorHandler sessionOpened...");
		
		int bufSize = config.getBufSize();
		showInfo("UDPAcceptorHandler sessionOpened . bufSize : " + bufSize);
		session.getConfig().setReadBufferSize(bufSize);
	}

	private void showInfo(String info) {
		log.info("UDPAcceptorHandler . " + info);
	}
	
	/**
	 * Gets a session ID from InfoFactory for the server file module, fetches the cached UDPInfo
	 * for that ID and starts an acceptor thread with it. A failure at any step is printed and the
	 * method returns.
	 */
	private void initThread() {
		UDPInfo info = null;
		String sessionID = InfoFactory.getUDPInfo("udpServer", "serverFileReadWriteModule");
		try {
			info = UDPCache.getInstance().getCacheInfo(sessionID);
			UDPAcceptorThreadPool.getInstance().createThread(info);
		} catch (Throwable e) {
			
			e.printStackTrace();
		}
	}
}
