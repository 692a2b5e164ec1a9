/*
 * Processes one UDPInfo received on a local UDP session and ties the datagram to a connector
 * thread through a client session ID. A datagram without an ID gets a new one from SessionUtil,
 * which is stored in the info and as a session attribute, and a connector thread is created for
 * it. A datagram whose ID matches that attribute is first swapped with values from
 * UDPInfoConfig.properties. It then either starts a thread, if ThreadCacheManager.checkThread
 * reports none for the ID, or is stored in UDPCache under the ID. Every call ends by sleeping the
 * configured time.
 */
package cn.com.torvalia.pc.community.remote.local.udp.handler;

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

public class UDPLocalHandlerHelper implements IHelper {
	
	private UDPCache cache = UDPCache.getInstance();
	private UDPConnectorHandlerConfig config = new UDPConnectorHandlerConfig();
	private UDPConnectorThreadPool udpCnctThdPool = UDPConnectorThreadPool.getInstance();
	private String fileName ="UDPInfoConfig.properties";
	
	private Logger log = Logger.getLogger(
		"UDPLocalHandlerHelperLog.properties");
	
	private void showInfo(String info) {
		log.info("UDPLocalHandlerHelper . " + info);
	}
	
	@Override
	public void processInfo(IoSession session,IInfo iinfo) throws Throwable{
		UDPInfo info = (UDPInfo)iinfo;
		
		int sleepTime = config.getSleepTime();
		String requestID = info.getClientSessionID();
		// A null or empty ID marks the first datagram of a connection.
		if(requestID == null || requestID.equals("")) {
			
			/**获取的requestID作为：
			 * 1.创建线程时的cache的key
			 * 2.IoSession中保存ID的属性名称*/
			requestID = SessionUtil.getSessionID();
			/**将requestID设入info中，后续可以通过info获得requestID*/
			info.setClientSessionID(requestID);
			
			this.showInfo("processInfo . requestID : " + requestID);
			
			/**将session中先保存一份标识性的信息(requestID),
			 * 方便在handler处理信息时识别到底是同一个connection还是不同的connection*/
			session.setAttribute(requestID,requestID);
			UDPInfoReader.readInfo(info);
			
			/**对于第一次建立IoSession，可以直接进行创建线程的操作*/
			try {
				/**利用info中的信息创建connector线程*/
				udpCnctThdPool.createThread(info);
				
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}else {
			
			this.showInfo("processInfo . requestID : " + requestID);
			
			/**校验当前IoSession中获得的requestID和
			 * 当前发送过来的数据中的requestID是否一致*/
			if(requestID.equals(session.getAttribute(requestID))) {
				try {
					
					UDPInfoReader.readInfo(info);
					
					/**将info与config文件中配置的参数进行交换，以此来应对参数热加载的情况*/
					CurrentInfoSwap.swapInfoDetails(info,fileName);
					/**传过来的数据中的requestID和IoSession中得到的ID一致，
					 * 说明是同一个连接，需要判断后端是否已经创建了线程，如果没有创建线程，则创建
					 * 如果创建了线程，则保存cache*/
					if(!ThreadCacheManager.checkThread(requestID)) {
						/**线程未创建，做创建线程操作*/
						udpCnctThdPool.createThread(info);
					}else {
						/**线程已创建，做缓存操作*/
						this.showInfo("processInfo . before swap");
						
						UDPInfoReader.readInfo(info);
						
						this.showInfo("processInfo . after swap");
						
						UDPInfoReader.readInfo(info);
						cache.setCacheInfo(requestID, info);
					}
				} catch (Throwable e) {
					e.printStackTrace();
					throw e;
				}
			}
		}
		
		this.showInfo("processInfo 线程睡眠" + sleepTime + "毫秒-------");
		try {
			// Blocks the thread that delivered the message for sleepTime milliseconds on every
			// path. An interrupt is printed and the call returns normally.
			Thread.currentThread().sleep(sleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
