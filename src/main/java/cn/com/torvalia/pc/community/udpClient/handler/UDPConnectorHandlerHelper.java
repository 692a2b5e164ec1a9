/*
 * Client-side processing of one received UDPInfo, tied to a client session ID kept as an attribute
 * of the MINA session. A message without an ID gets a fresh one from SessionUtil; the ID is
 * written back into the info and registered as an attribute whose key and value are both the ID,
 * and the info is passed to UDPConnectorThreadPool. A message with an ID is processed only if that
 * attribute matches. Its details are then swapped using UDPInfoConfig.properties, and it either
 * starts a worker thread or replaces the UDPCache entry for that ID. The calling thread then
 * sleeps for the configured time.
 */
package cn.com.torvalia.pc.community.udpClient.handler;

import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.UDPConnectorHandlerConfig;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.cache.udpCache.UDPCache;
import cn.com.torvalia.pc.community.IHelper;
import cn.com.torvalia.pc.threadsPool.CurrentInfoSwap;
import cn.com.torvalia.pc.threadsPool.ThreadCacheManager;
import cn.com.torvalia.pc.threadsPool.udp.udpClient.UDPConnectorThreadPool;
import cn.com.torvalia.pc.utils.SessionUtil;
import cn.com.torvalia.pc.utils.UDPInfoReader;

import java.util.logging.Logger;

import org.apache.mina.core.session.IoSession;

public class UDPConnectorHandlerHelper implements IHelper {
	
	private UDPCache cache = UDPCache.getInstance();
	private UDPConnectorHandlerConfig config = new UDPConnectorHandlerConfig();
	private UDPConnectorThreadPool udpCnctThdPool = UDPConnectorThreadPool.getInstance();
	private String fileName = "UDPInfoConfig.properties";
	private Logger log = Logger.getLogger("UDPConnectorHandlerHelperLog.properties");
	
	
	private void showInfo(String info) {
		log.info("UDPConnectorHandlerHelper . " + info);
	}
	
	@Override
	public void processInfo(IoSession session, IInfo iinfo) throws Throwable {
		
		UDPInfo info = (UDPInfo) iinfo;
		
		int sleepTime = config.getSleepTime();
		
		String requestID = info.getClientSessionID();
		
		if (requestID != null && !requestID.equals("")) {
			showInfo("processInfo . requestID : " + requestID);
			//判断会话是否可用
			if (requestID.equals(session.getAttribute(requestID))) {
				
				try {
					UDPInfoReader.readInfo(info);
					
					//交换info的details部分
					CurrentInfoSwap.swapInfoDetails(info, fileName);
					
					// If no thread is registered for this ID, one is started with the swapped
					// info; otherwise the info is stored in UDPCache under the same ID, and no
					// second thread is started.
					if (!ThreadCacheManager.checkThread(requestID)) {
						
						udpCnctThdPool.createThread(info);
						
					} else {
						
						showInfo("processInfo . before swap");
						
						UDPInfoReader.readInfo(info);
						
						showInfo("processInfo . after swap");
						
						UDPInfoReader.readInfo(info);
						cache.setCacheInfo(requestID, info);
					}
				} catch (Throwable e) {
					
					e.printStackTrace();
				}
			}
		} else {
			//创建会话，产生sessionID
			requestID = SessionUtil.getSessionID();
			
			//重新设置回info对象
			info.setClientSessionID(requestID);
			
			showInfo("processInfo . requestID : " + requestID);
			
			//将sessionID存放到会话属性中
			session.setAttribute(requestID, requestID);
			
			UDPInfoReader.readInfo(info);
			
			//创建线程处理，将info作为参数传入
			try {
				udpCnctThdPool.createThread(info);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
		//client线程按配置时间休眠
		showInfo("processInfo 线程睡眠" + sleepTime + "毫秒-------");
		try {
			Thread.currentThread();
			// Delays this client: processInfo returns only after sleepTime milliseconds. An
			// interruption ends the wait early and sets the thread's interrupt flag again.
			Thread.sleep(sleepTime);
		} catch (InterruptedException e) {
			
			Thread.currentThread().interrupt();
			e.printStackTrace();
		}
	}
}
