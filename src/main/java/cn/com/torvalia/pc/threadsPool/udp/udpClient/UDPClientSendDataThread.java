/*
 * Runs an endless loop that sends ready UDPInfo objects from the UDPData2SendCache singleton over
 * a MINA session and removes each entry it handles. Entries that are not ready are dropped from
 * the cache rather than kept for later. An empty cache is polled every 100 ms. An Exception pauses
 * the thread for 300 ms and restarts the key walk, and other Throwables are routed to the handler
 * registered for UDPSendDataException.
 */
package cn.com.torvalia.pc.threadsPool.udp.udpClient;

import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.cache.ExceptionHandlerCache;
import cn.com.torvalia.pc.cache.udpCache.UDPData2SendCache;
import cn.com.torvalia.pc.exceptions.udpExceptions.IExceptionDealing;
import cn.com.torvalia.pc.exceptions.udpExceptions.UDPSendDataException;

import java.util.Iterator;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

public class UDPClientSendDataThread extends Thread {

	private IoSession session = null;
	private int waitTime = 100;
	private int resendTime = 300;
	private int dataProcessTime = 200;
	private UDPData2SendCache udpSendCache = UDPData2SendCache.getInstance();

	public UDPClientSendDataThread(IoSession session) {
		this.session = session;
	}

	@Override
	public void run() {

		while (true) {
			int size = udpSendCache.getCacheSize();
			System.out.println("UDPClientSendDataThread . run size : " + size);
			if (size != 0) {
				Map<String, UDPInfo> requestCache = udpSendCache.getAllCaches();
				Iterator<String> it = requestCache.keySet().iterator();
				// 找出还有没发送完的信息，需要发送完这些信息才能发送新的信息
				if (it != null) {
					while (it.hasNext()) {
						String requestID = it.next();
						UDPInfo info = requestCache.get(requestID);
						// The request ID is stored on the session as both key and value, only when
						// absent.
						if (session.getAttribute(requestID) == null) {
							String sessionID = requestID;
							session.setAttribute(sessionID, sessionID);
						}
						try {
							System.out.println("UDPClientSendDataThread . run info.getReady2Send() : " + info.getReady2Send());
							// 如果这条信息准备好能发送了才会发送
							if (info.getReady2Send()) {
								// The object itself is written, not a JSON string, so turning it
								// into bytes is left to the session's filter chain.
								session.write(info);
								udpSendCache.removeCacheInfo(requestID);
								// 如果发送出去，则在缓存中删除对应的key值
								// 如果信息没有准备好，就删除这个key值并等待一段时间
							} else {
								System.out.println("UDPClientSendDataThread . run . "+info.getCurrentInfoDetails().getCurrentModule() + " is not ready to be sent!!");
								udpSendCache.removeCacheInfo(requestID);
								Thread.currentThread();
								Thread.sleep(dataProcessTime);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							try {
								Thread.currentThread();
								Thread.sleep(resendTime);
								break;
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
						}catch (Throwable ex) {
							ex.printStackTrace();
							System.out.println("UDPPCConnector . sendData .session . write(data) has an exception!!!");
							// Non-Exception Throwables ask the registered handler how to go on. A
							// result of 1 leaves the key walk, 2 waits 300 ms and moves to the
							// next key, and any other value moves straight on. With no handler,
							// the walk ends. An entry whose write failed stays cached and is met
							// again on a later pass.
							IExceptionDealing dealing = ExceptionHandlerCache.getInstance().getException(UDPSendDataException.class.getName());
							if (dealing != null) {
								int way = dealing.dealWithException();
								if (way == 1) {
									break;
								} else if (way == 2) {
									Thread.currentThread();
									try {
										Thread.sleep(resendTime);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									continue;
								}
								else{
									continue;
								}
							}
							break;
						}

					}

				}
			} else {
				try {
					System.out.println("udpSendCache is empty !!! ");
					Thread.currentThread();
					Thread.sleep(waitTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
