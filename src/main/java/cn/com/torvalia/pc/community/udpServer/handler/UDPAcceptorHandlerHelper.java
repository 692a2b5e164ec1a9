/*
 * Per-session server logic for incoming UDPInfo messages. processInfo logs the file info, then
 * checkSessionID takes one of two paths. A message without an ID gets a new server session ID and
 * a worker from UDPAcceptorThreadPool. A message with an ID is checked against this session's
 * attributes; once UDPCache reports it is available, the info details are swapped using
 * UDPServerInfoConfig.properties and the info is stored under that ID. After a pause of execTime
 * milliseconds, infoFeedback answers download operations with any data waiting in
 * UDPData2SendCache for the ID. The wait, retry and pause values are read once, when the helper is
 * constructed.
 */
package cn.com.torvalia.pc.community.udpServer.handler;

import cn.com.torvalia.pc.beans.UDPAcceptorHandlerConfig;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.cache.udpCache.UDPCache;
import cn.com.torvalia.pc.cache.udpCache.UDPData2SendCache;
import cn.com.torvalia.pc.threadsPool.CurrentInfoSwap;
import cn.com.torvalia.pc.threadsPool.udp.udpServer.UDPAcceptorThreadPool;
import cn.com.torvalia.pc.utils.SessionUtil;
import cn.com.torvalia.pc.utils.UDPInfoReader;

import java.util.logging.Logger;

import org.apache.mina.core.session.IoSession;

public class UDPAcceptorHandlerHelper {
	
	private UDPCache cache = UDPCache.getInstance();
	private UDPData2SendCache sendCache = UDPData2SendCache.getInstance();
	private UDPAcceptorHandlerConfig config = new UDPAcceptorHandlerConfig();
	private IoSession session = null;
	private String fileName = "UDPServerInfoConfig.properties";
	/**
	 * Copied from the configuration when the helper is built; these ints stay fixed for the
	 * helper's lifetime.
	 */
	private int waitTime = config.getWaitTime();
	private int tryTimes = config.getTryTimes();
	private int execTime = config.getExecTime();
	private UDPAcceptorThreadPool udpAcceptorThdPool = UDPAcceptorThreadPool.getInstance();
	private Logger log = Logger.getLogger("UDPAcceptorHandlerHelperLog.properties");
	
	private void showInfo(String info) {
		log.info("UDPAcceptorHandlerHelper . " + info);
	}
	
	/**
	 * The session is fixed for the helper's lifetime. Its attributes hold the IDs issued here, and
	 * feedback is written back through it.
	 */
	public UDPAcceptorHandlerHelper(IoSession session) {
		
		this.session = session;
	}
	
	public void processInfo(UDPInfo info) throws Throwable {
		
		
		String sessionID = null;
		
		if (info != null) {
			
			sessionID = info.getServerSessionID();
			showInfo("processInfo . sessionID : " + sessionID);
			
			UDPInfoReader.readFileInfo(info.getFileInfo(), "UDPAcceptorHandlerHelper . processInfo ");
			
			//check sessionID: if it is null, a new session is created;
			//otherwise the existing session is checked.
			checkSessionID(sessionID, info);

			try {
				Thread.currentThread();
				// Puts execTime milliseconds between the ID handling above and the send-cache
				// lookup in infoFeedback.
				Thread.sleep(execTime);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
			
			// Read after checkSessionID, so any detail swap made there is already applied.
			String operation = info.getCurrentInfoDetails().getOperation();
			showInfo("processInfo . operation : " + operation);
			
			// For a new session, info now carries the ID issued in idIsNull, and that ID is used
			// for the send-cache lookup.
			infoFeedback(operation, info);
			
		} else {
			showInfo("processInfo . info is null!!");
		}
	}
	
	/**
	 * Returns true once an existing ID has been stored, and false for a newly issued ID.
	 * processInfo ignores the result and relies on thrown exceptions instead.
	 */
	private boolean checkSessionID(String sessionID, UDPInfo info) throws Throwable {
		
		
		boolean flag = false;
		
		if (sessionID != null) {
			
			flag = idNotNull(info);
		} else {
			
			flag = idIsNull(info);
		}
		
		return flag;
	}
	
	private boolean idNotNull(UDPInfo info) throws Throwable {
		
		String sessionID = info.getServerSessionID();
		boolean flag = false;
		showInfo("processInfo . session.getAttribute(sessionID) : " + (sessionID.equals(session.getAttribute(sessionID))));
		
		//if cannot found same sessionID record in collection,then it shall consider that this client does not exist.
		if (sessionID.equals(session.getAttribute(sessionID))) {
			
			int i = 0;
			// Example with tryTimes 3 and waitTime 100: three unavailable checks each sleep 100
			// ms, and the third one throws after about 300 ms in all. A tryTimes of zero or less
			// never equals i, so polling goes on until the cache becomes available.
			while (true) {
				flag = cache.isAvailable();
				i++;
				if (flag) {
					// Errors in the swap or store are printed and then rethrown to the caller.
					try {
						
						showInfo("processInfo . before swap");
						
						UDPInfoReader.readInfo(info);
						// 交换info的details部分
						CurrentInfoSwap.swapInfoDetails(info, fileName);
						
						showInfo("processInfo . after swap");
						
						UDPInfoReader.readInfo(info);
						
						cache.setCacheInfo(sessionID, info);
						
					} catch (Throwable e) {
						
						e.printStackTrace();
						throw e;
					}
					break;
				} else {
					Thread.currentThread();
					// An interruption during this sleep reaches the handler as an
					// InterruptedException, and the handler closes the session.
					Thread.sleep(waitTime);
					
					if (i == tryTimes) {
						
						throw new Exception("processInfo UDPCache is not available!!!");
					}
				}
			}
			
		} else {
			
			throw new Exception("this info is invalid!!!该会话不可用！！！！");
			
		}
		
		return flag;
	}
	
	private boolean idIsNull(UDPInfo info) throws Throwable {
		
		String sessionID = info.getServerSessionID();
		boolean flag = false;
		
		//如果不存在该会话，则重新创建会话并创建线程处理UDPInfo
		sessionID = SessionUtil.getSessionID();
		showInfo("-------- processInfo . sessionID : " + sessionID + " ---------");
		session.setAttribute(sessionID, sessionID);
		
		//重置sessionID
		info.setServerSessionID(sessionID);
		
		UDPInfoReader.readInfo(info);
		
		// Starts a worker for the new ID; the flag stays false because nothing is stored in
		// UDPCache on this path.
		udpAcceptorThdPool.createThread(info);
		
		return flag;
	}
	
	private boolean infoFeedback(String operation, UDPInfo info) throws Throwable {
		
		
		
		String sessionID = info.getServerSessionID();
		boolean flag = false;
		
		// Only download requests get a reply; any other operation returns false without touching
		// the send cache.
		if (operation.equals("download")) {
			
			UDPInfo data = null;
			
			try {
				
				// A failed lookup is printed and handled the same way as missing data.
				data = sendCache.getCacheInfo(sessionID);
			} catch (Throwable e) {
				
				e.printStackTrace();
			}
			
			if (data != null) {
				
				showInfo("processInfo . data : " + data);
				
				UDPInfoReader.readFileInfo(data.getFileInfo(), "UDPAcceptorHandlerHelper . infoFeedback");
				
				// The reply goes back over the same session. MINA writes asynchronously, so the
				// entry is removed right after the write is queued, not after it completes.
				session.write(data);
				
				flag = sendCache.removeCacheInfo(sessionID);
				
				showInfo("processInfo . cache . removeCacheInfo : " + flag);
			
			} else {
				
				showInfo("processInfo . data is null!!");
			}
		}
		
		return flag;
	}
}
