/*
 * Handles the TCP client's session with the server. Incoming JSON strings are parsed into TCPInfo
 * and passed to TCPClientHandlerHelper, and the read buffer is capped when a session opens. When
 * the session closes, the UI button is marked disconnected and a background thread keeps replacing
 * the TCPConnector and retrying every few seconds until a connect succeeds. After that, each
 * module recorded in ModuleCommCache is asked on a loader thread to re-subscribe with the server.
 * exceptionCaught only waits on a still-connected session and leaves reconnecting to
 * sessionClosed.
 */
package cn.com.torvalia.pc.community.tcpClient.handler;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.ModuleCommCache;
import cn.com.torvalia.pc.cache.SessionCache;
import cn.com.torvalia.pc.community.tcpClient.port.TCPConnector;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.threadsPool.tcp.tcpClient.ConnectorRun;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public class TCPClientHandler extends IoHandlerAdapter {
	private Logger log = LoggerUtil.getLogger(TCPClientHandler.class);
	/** message size */
	private int dataSize = 1024 * 8;
	/** gson type */
	private Type type = new TypeToken<TCPInfo>() {}.getType();
	/** helper */
	private TCPClientHandlerHelper helper = TCPClientHandlerHelper.getInstance();
	/** try to reconnect server times */
	private int tryConnectTimes = 100;
	/** reconnect break time, unit is millisecond */
	private int reconnectedBreakTime = 1 * 1000;
	/** session cache */
	private SessionCache sessionCache = SessionCache.getInstance();
	/** threadsPool */
	private static TCPThreadPool threadPool = TCPThreadPool.getInstance();

	@Override
	public void exceptionCaught(IoSession session, Throwable thrw) throws Exception {
		log.warn("session exception!!!");	
		
			//wait until the session is connected, checking up to tryConnectTimes times.
			boolean isconnect = false;
			// With tryConnectTimes at 100 and reconnectedBreakTime at 1000 ms, the loop makes at
			// most 100 checks with 99 one-second sleeps between them, about 99 s. A session still
			// connected at the first check ends the loop at once.
			int k = 0;
			// A session that is already disconnected never reconnects by itself, so it is not
			// waited on; sessionClosed starts the reconnect. It only waits and does not reconnect by
			// itself.
			if(!session.isConnected()){
				log.warn("session is not connected, reconnect is left to sessionClosed");
				return;
			}
			while(true){									
					log.warn("try to connect server!!");	
					isconnect = session.isConnected();
					if(isconnect){
						log.warn("client try to connect server successfully!!");
						break;
					}else{
						k++;
						if(k == tryConnectTimes){
							log.warn("client fail to connect server!!!");	
							break;
						}
						Thread.currentThread().sleep(reconnectedBreakTime);
					}
			}
	}	

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		log.info("收到服务器发过来的数据了");
		// The cast requires the codec to deliver a String. The Gson TypeToken field targets
		// TCPInfo, and a null parse result is skipped.
		String json = (String) message;		
		//解析json
		TCPInfo info = (TCPInfo)GsonUtil.getObjectFromGson(json, type);
		if(info!=null){
			try {
				// Helper errors are printed and swallowed, so one bad message does not reach
				// exceptionCaught.
				helper.processInfo(session,info);
			} catch (Throwable e) {			
				e.printStackTrace();
			}
		}
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {	
		log.info("message has been sent!!!!");
		log.info("RemoteAddress:" + session.getRemoteAddress() + "---" + "LocalAddress:" + session.getLocalAddress());
		log.info("TCPClientHandler.messageSent : client's message has been sent!!!!");
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		log.info("session has been closed!!!!");
		log.info("client's session has been closed");
		log.info("与服务器的连接已断开");

		TopButton.getInstance().setConnected(false);
		// The retry loop runs on a new thread, so sessionClosed returns at once.
		new Thread(new Runnable() {				
			@Override
			public void run() {
				int reCount = 0;	
				
				while(true){
					try {
						// Each attempt waits 3 s first, and an Exception adds another 3 s, so
						// attempts that throw are 6 s apart. The loop never gives up until connect
						// returns true.
						Thread.sleep(1000*3);
						reCount++;
						log.info("开始第"+reCount+"次尝试重新连接服务器");
						boolean flag = false;
						//关闭服务器发送线程
						if(TCPConnector.getConnector() != null && TCPConnector.getConnector().getClientSendDataThread() != null )
						TCPConnector.getConnector().getClientSendDataThread().setFlag(false);
						
						// 释放被替换的连接器及其I/O线程；已由他处（如服务器列表）重新连上的仍在使用，不释放
						if(TCPConnector.getConnector().getSession() == null || !TCPConnector.getConnector().isConnected())
						TCPConnector.getConnector().getSocketConnector().dispose();
						TCPConnector.setTCPConnectorNull();
				    	// ConnectorRun is given whatever TCPConnector.getConnector() returns after
				    	// the reset.
				    	ConnectorRun  conn  = new ConnectorRun(TCPConnector.getConnector());
					    flag = conn.connect();
						if(flag){
							log.info("重新连接服务器成功");
							// Runs only after a successful reconnect, so the server re-subscribes
							// the modules the client had open.
							makeServerInitMsg();
							break;
						}else{
							log.info("重新连接服务器失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						log.info("重新连接服务器失败");
						try {
							Thread.sleep(1000*3);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}				
				
			}
		}).start();;
		
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		log.info("session has been created!!!!");
		log.info("TCPClientHandler . sessionCreated : client's session has been created");
		
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		log.info("session has been opened!!!");
		log.info("TCPClientHandler . sessionOpened : session has been opened!!!");
		// Caps reads at dataSize, 8 × 1024 = 8192 bytes.
		session.getConfig().setMaxReadBufferSize(dataSize); 
	}
	/**
	 * 
	* @Title: makeServerInitMsg 
	* @Description:  向服务器发送初始化消息，使服务器为客户端已打开过的模块重新订阅消息
	 */
	private void makeServerInitMsg() {		
		log.info("开始向服务器发送请求，使服务器为当前客户端已打开过的模块重新订阅消息");
		ModuleCommCache commCache = ModuleCommCache.getInstance();
		// Each module name gets its own loader task. A failure while looking up or submitting one
		// is printed, and the loop moves on to the next.
		Iterator<String> it = commCache.getAllCaches().keySet().iterator();
		while (it.hasNext()) {
			
			String moduleName = it.next();
			log.info("向服务器"+moduleName +"模块发送请求,使其重新订阅消息");
			try{
				final ModuleComm moduleComm =commCache.getCacheInfo(moduleName);
				LoaderThreadPool.getInstance().createThread("makeServerToInitModuleMsg", new Runnable(){

					@Override
					public void run() {
						moduleComm.doInBackstage("makeServerToInitModuleMsg");
					}
					
				});				
			}catch(Throwable e){
				e.printStackTrace();
			}
			
		}			
	}

}
