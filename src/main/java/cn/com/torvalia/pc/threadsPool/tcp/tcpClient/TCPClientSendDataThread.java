/*
 * Runs a polling loop that drains a request cache onto a MINA session. Each ready TCPInfo is
 * turned into a JSON string, written, and then removed from the cache, while an entry that is not
 * yet ready stays for a later pass. An empty cache is polled every 100 ms. A failure pauses the
 * thread and restarts the key walk from the size check. The loop runs until setFlag(false) is
 * called from another thread.
 */
package cn.com.torvalia.pc.threadsPool.tcp.tcpClient;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheTemplate;
import cn.com.torvalia.pc.ui.factory.CommunityCacheFactory;
import cn.com.torvalia.pc.utils.GsonUtil;

import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

/**
 * 
 * 说明 TCPClientSendDataThread是业务请求的发送线程，从请求缓存中取得需要发送的请求。
 * 取出请求之后，先转换成gson字符串，然后通过session发送数据，发送完成之后，从请求缓存中删除。
 *
 */
public class TCPClientSendDataThread extends Thread {

	/**
	 * Volatile so that a setFlag(false) from another thread is seen by the loop, which stops only
	 * at its next condition check, after the current pass over the keys.
	 */
	private volatile boolean flag=true;
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	private IoSession session = null;
	private int waitTime = 100;
	private int resendTime = 300;
	private int dataProcessTime = 100;
	private CacheTemplate<?> sendCache=null;
	private Logger log=Logger.getLogger("TCPClientSendDataThreadLog.properties");
	public TCPClientSendDataThread(IoSession session) {
		this.session = session;
		sendCache=CommunityCacheFactory.getTCPSendCache();
	}

	public TCPClientSendDataThread(IoSession session,CacheTemplate<?> cache) {
		this.session = session;
		sendCache=cache;
	}

	@Override
	public void run() {
		
		while (flag) {
			int size = sendCache.getCacheSize();
			if (size != 0) {
				Iterator<String> it = sendCache.getAllKeys().iterator();
				
				// 找出还有没发送完的信息，需要发送完这些信息才能发送新的信息
				if (it != null) {
					while (it.hasNext()) {
						String requestID = it.next();
						// Each request ID is also recorded as a session attribute, set only the
						// first time so an existing value is kept.
						if (session.getAttribute(requestID) == null) {
							session.setAttribute(requestID);
						}
						try {
							TCPInfo info = (TCPInfo) sendCache.getCacheInfo(requestID);
							// 如果这条信息准备好能发送了才会发送
							if (info.getReady2Send()) {
								
								String cacheName=sendCache.getClass().getSimpleName();
								// The cache's class name only chooses the log wording; both kinds
								// of cache are sent the same way.
								if(cacheName.equals("TCPData2SendCache")){
									log.info("线程TCPClientSendDataThread从"+cacheName+"中取出客户端模块"+
											info.getClientModuleName()+"的请求"+info.getCurrentInfoDetails().getOperation()+
											"并即将发送给服务器");
								}
								else if(cacheName.equals("RemoteReqDataCache")){
									log.info("线程TCPClientSendDataThread从"+cacheName+"中取出远程客户端(服务器)模块"+
											info.getClientModuleName()+"的请求"+info.getCurrentInfoDetails().getOperation()+
											"并即将发送给云端");
								}
								String gson = GsonUtil.setObject2Gson(info);
								session.write(gson);
								log.info("请求"+info.getCurrentInfoDetails().getOperation()+"发送完毕");
								// 如果发送出去，则在缓存中删除对应的key值
								sendCache.removeCacheInfo(requestID);
								log.info("将请求"+info.getCurrentInfoDetails().getOperation()+"在"+cacheName+"中对应的key删除");
							} else {
								log.info(info.getCurrentInfoDetails().getCurrentModule() + " is not ready to be sent!!");
								Thread.currentThread();
								// The entry stays in the cache and is looked at again on the next
								// pass; an interrupt during this sleep lands in the Exception
								// handler below.
								Thread.sleep(dataProcessTime);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							try {
								Thread.currentThread();
								// Any Exception, such as a failed cast or write, waits 300 ms and
								// leaves the key walk, so the loop starts over and an entry still
								// in the cache is retried.
								Thread.sleep(resendTime);
								break;
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
						}catch (Throwable ex) {
							// Errors that are not Exceptions are only printed, and the walk goes
							// on to the next key.
							ex.printStackTrace();
						}

					}

				}
			} else {
				try {
					Thread.currentThread();
					Thread.sleep(waitTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
