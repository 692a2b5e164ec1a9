/*
 * Validates TCP messages against per-connection session ids and hands them to a thread pool. A
 * message without a server session id gets a new one, recorded in the connection's "idList"
 * attribute. A message with an id is accepted only if that list holds it, and then has its details
 * swapped. Both paths register the connection in the shared SessionCache before queuing the info.
 */
package cn.com.torvalia.pc.community.remote.cloud.tcp.handler;

import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.TCPServerHandlerConfig;
import cn.com.torvalia.pc.cache.SessionCache;
import cn.com.torvalia.pc.community.IHelper;
import cn.com.torvalia.pc.threadsPool.CurrentInfoSwap;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.utils.SessionUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.apache.mina.core.session.IoSession;

public class TCPCloudHandlerHelper implements IHelper{

	private TCPServerHandlerConfig config=new TCPServerHandlerConfig();
	
	private TCPThreadPool threadPool=TCPThreadPool.getInstance();
	/**
	 * Passed to CurrentInfoSwap for messages that carry a known id.
	 */
	private String fileName="/TCPInfoServer.properties";
	private SessionCache sessionCache=SessionCache.getInstance();
	
	private Logger log=Logger.getLogger("TCPCloudHandlerHelperLog.properties");
	
	private void showInfo(String info){
		log.info("TCPCloudHandlerHelper . "+info);
	}
	
	
	/**
	 * Returns false when the session has no "sessionID" attribute or when the cache removal
	 * throws.
	 */
	public boolean removeSession(IoSession session){
		String sessionID=(String)session.getAttribute("sessionID");
		
		boolean flag=false;
		
		if(sessionID!=null){
			try {
				flag=sessionCache.removeCacheInfo(sessionID);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		return flag;
	}
	
	/**
	 * An instance field, so it holds the list of whichever connection was processed last.
	 */
	private  List<String> idList=null;
	
	@Override
	public void processInfo(IoSession session, IInfo info1)
			throws Throwable {
		TCPInfo info=(TCPInfo)info1;
		String sessionID = info.getServerSessionID();
		
		showInfo("messageReceived sessionID : "+sessionID);
		
		if(sessionID == null || sessionID.equals("")){
			sessionID = SessionUtil.getSessionID();

			idList=(List<String>)session.getAttribute("idList");
			
			if(idList==null){
				idList = new CopyOnWriteArrayList<String>();
				session.setAttribute("idList", idList);
			}
			idList.add(sessionID);
			info.setServerSessionID(sessionID);
			
		}else{
			showInfo("messageReceived sessionID : "+sessionID);
			
			idList=(List<String>)session.getAttribute("idList");
			
			if(idList==null || !idList.contains(sessionID)){
				// Rejects ids not issued on this connection, and every id when the list was never
				// created.
				throw new Exception("this info is invalid!!!该会话不可用！！！！");
			}
			
			CurrentInfoSwap.swapInfoDetails(info, fileName);
		}
		
		
		
		try {
			// An id that is already cached keeps its existing session mapping.
			if (sessionCache.isExist(sessionID) == false)
				sessionCache.setCacheInfo(sessionID, session);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		threadPool.createThread(info);
	}
	
	
	
}
