/*
 * Handles MINA events for cloud TCP sessions: each message is a JSON string decoded into a TCPInfo
 * and passed to a TCPServerHandlerHelper shared by all sessions, which the close and exception
 * paths also use to deregister a session. The helper is created on the first message, so before
 * that a close or error only closes the session.
 */
package cn.com.torvalia.pc.community.remote.cloud.tcp.handler;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.TCPServerHandlerConfig;
import cn.com.torvalia.pc.community.tcpServer.handler.TCPServerHandlerHelper;
import cn.com.torvalia.pc.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TCPCloudHandler extends IoHandlerAdapter{

	/**
	 * Supplies the read buffer size applied in sessionOpened.
	 */
	private TCPServerHandlerConfig config=new TCPServerHandlerConfig();
	
	private Logger logger = LoggerFactory.getLogger(getClass().getName());
	/**
	 * Gson target type for decoding incoming JSON into TCPInfo.
	 */
	private Type type = new TypeToken<TCPInfo>() {}.getType();
	private int reconnectedTimes=5;
	private int reconnectedBreakTime=1000;
	
	/**
	 * Shared by all sessions of this handler; volatile so the double-checked creation in
	 * messageReceived publishes it to other threads.
	 */
	private volatile TCPServerHandlerHelper helper=null;
	
    public void sessionCreated(IoSession session) throws Exception{
    	 SocketSessionConfig ssc = (SocketSessionConfig) session.getConfig();
         ssc.setSoLinger(0);		//为了不执行linger等待直接关闭，立即返回到发送数据的线程 
    }
	
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		logger.info("TCPServerHandler . sessionOpened . session has been opened");
		int dataSize=config.getDataSize();
		session.getConfig().setReadBufferSize(dataSize);
	}
	
	@Override
	public void sessionClosed(IoSession session){
		logger.info("TCPServerHandler . sessionClosed . session has been closed");
		
		if(helper!=null){
			helper.removeSession(session);
		}
		// The id list is dropped even when no helper exists yet.
		session.removeAttribute("idList");
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		logger.warn(cause.getMessage(),cause); 
		// A session that is already disconnected is deregistered and closed at once. Otherwise this
		// runs up to reconnectedTimes passes, and a pass that finds it disconnected sleeps
		// reconnectedBreakTime ms. The session is closed only if it is still connected on the last
		// pass.
		if(session.isConnected()==false){
			if(helper!=null){
				helper.removeSession(session);
			}
			session.close(true);
			return;
		}
		for(int i=0;i<reconnectedTimes;i++){
			if(session.isConnected()==false){

				if(i<1){
					logger.info("TCPServerHandler . sessionClosed--- server will try to wait for client connection!!!");
				}
				Thread.currentThread().sleep(reconnectedBreakTime);
			}else{
				if(i==reconnectedTimes-1){
					logger.info("TCPServerHandler . sessionClosed--- server will close this session!!!");
					if(helper!=null){
						helper.removeSession(session);
					}
					
					session.close(true);
					// Passes the close event down the filter chain to the handler, which runs
					// sessionClosed and removes the "idList" attribute.
					session.getFilterChain().fireSessionClosed();
				}
			}
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		logger.info("----- TCPServerHandler . messageReceived ------");
		
		System.out.println("----- messageReceived . messageReceived");
		
		if (message != null) {
			// The message must already be a String; anything else fails the cast, and the
			// exception goes to exceptionCaught.
			TCPInfo info = (TCPInfo) GsonUtil.getObjectFromGson((String) message, type);
			
			if(helper==null){
				synchronized(this){
					if(helper==null){
						helper=new TCPServerHandlerHelper();
					}
				}
			}
			
			try {
				helper.processInfo(session, info);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}else{
			System.out.println("----- messageReceived . messageReceived . message is null!!!!");
		}
		
	}
	
	@Override
	public void sessionIdle(IoSession session, IdleStatus status) {
		// MINA idle times are in seconds, so this pushes the next idle event for this status about
		// eleven days away.
		session.getConfig().setIdleTime(status, 1000000);
		logger.info("session is idle");
	}
	
}
