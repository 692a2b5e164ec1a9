/*
 * Processes UDP messages for the one session it was built with. A message without a server session
 * id is issued a new one and sent straight to the acceptor thread pool. A message with an id must
 * match a session attribute set when that id was issued; it is then swapped and stored in UDPCache
 * once the cache reports it is available. On both paths the call then sleeps execTime ms, and for
 * a download it writes pending data from UDPData2SendCache back on the session.
 */
package cn.com.torvalia.pc.community.remote.cloud.udp.handler;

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

public class UDPCloudHandlerHelper{

	private UDPCache cache = UDPCache.getInstance();
	private UDPData2SendCache sendCache=UDPData2SendCache.getInstance();
	
	private UDPAcceptorHandlerConfig config=new UDPAcceptorHandlerConfig();
	
	private IoSession session=null;
	private String fileName="UDPServerInfoConfig.properties";
	
	/**
	 * Read once from the config when the helper is built.
	 */
	private int waitTime=config.getWaitTime();
	private int tryTimes=config.getTryTimes();
	private int execTime=config.getExecTime();
	
	private UDPAcceptorThreadPool udpAcceptorThdPool=UDPAcceptorThreadPool.getInstance();
	
	private Logger log=Logger.getLogger("UDPAcceptorHandlerHelperLog.properties");
	
	private void showInfo(String info){
		log.info("UDPAcceptorHandlerHelper . "+info);
	}
	
	public UDPCloudHandlerHelper(IoSession session){
		this.session= session;
	}
	
	
	
	public void processInfo(UDPInfo info) throws Throwable{
		String sessionID=null;
		
		if(info!=null){
			sessionID = info.getServerSessionID();
			
			showInfo("processInfo . sessionID : "+sessionID);
			UDPInfoReader.readFileInfo(info.getFileInfo(), "UDPAcceptorHandlerHelper . processInfo ");
			
			checkSessionID(sessionID, info);
			
			try {
				Thread.currentThread().sleep(execTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			String operation=info.getCurrentInfoDetails().getOperation();
			showInfo("processInfo . operation : "+operation);
			
			infoFeedback(operation,info);
		}else{
			showInfo("processInfo . info is null!!");
		}
		
	}
	
	/**
	 * The branch result is discarded by processInfo; only exceptions stop processing.
	 */
	private boolean checkSessionID(String sessionID,UDPInfo info) throws Throwable{
		boolean flag=false;
		
		if(sessionID!=null){
			flag=idNotNull(info);
			
		}else{
			flag=idIsNull(info);
		}
		
		return flag;
	}
	
	private boolean idNotNull(UDPInfo info) throws Throwable{
		String sessionID=info.getServerSessionID();
		
		boolean flag=false;
		
		showInfo("processInfo . session.getAttribute(sessionID) : "+sessionID.equals(session.getAttribute(sessionID)));

		// Issued ids are stored as attributes keyed by themselves, so this matches only ids issued
		// on this session.
		if(sessionID.equals(session.getAttribute(sessionID))){
			
			int i=0;
			// Polls up to tryTimes times and sleeps waitTime ms after each miss. With tryTimes 3
			// and waitTime 500, it checks at about 0, 500 and 1000 ms and throws after 1500 ms. A
			// tryTimes of zero or less never equals i, so polling continues until the cache is
			// available.
			do{
				flag=cache.isAvailable();
				i++;
				
				if(flag){
					try{
						showInfo("processInfo . before swap");
						UDPInfoReader.readInfo(info);

						CurrentInfoSwap.swapInfoDetails(info, fileName);
						
						showInfo("processInfo . after swap");
						UDPInfoReader.readInfo(info);

						cache.setCacheInfo(sessionID, info);
					}catch(Throwable e){
						e.printStackTrace();
						// Rethrown so processInfo stops before the sleep and the feedback.
						throw e;
					}
					
					return flag;
				}
				
				Thread.currentThread().sleep(waitTime);
			}while(i!=tryTimes);
			
			throw new Exception("processInfo UDPCache is not available!!!");
		}else{
			throw new Exception("this info is invalid!!!该会话不可用！！！！");
		}
	}
	
	private boolean idIsNull(UDPInfo info) throws Throwable{
		String sessionID=info.getServerSessionID();

		sessionID=SessionUtil.getSessionID();

		showInfo("-------- processInfo . sessionID : "+sessionID+" ---------");
		
		// Records the id so that a later message carrying it passes the check in idNotNull.
		session.setAttribute(sessionID, sessionID);
		
		info.setServerSessionID(sessionID);
		
		UDPInfoReader.readInfo(info);
		
		udpAcceptorThdPool.createThread(info);
		
		return false;
	}
	
	
	private boolean infoFeedback(String operation,UDPInfo info) throws Throwable{
		String sessionID=info.getServerSessionID();
		
		boolean flag=false;
		// Only download requests get a reply; other operations return false.
		if(operation.equals("download")){
			UDPInfo data=null;
			try {
				data = sendCache.getCacheInfo(sessionID);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			if(data!=null){
				showInfo("processInfo . data : "+data);
				UDPInfoReader.readFileInfo(data.getFileInfo(), "UDPAcceptorHandlerHelper . infoFeedback");
				
				// Writes the pending reply to this helper's session, then removes it so it is sent
				// once; the result of that removal is returned.
				session.write(data);
				
				flag=sendCache.removeCacheInfo(sessionID);
				showInfo("processInfo . cache . removeCacheInfo : "+flag);
				
			}else{
				showInfo("processInfo . data is null!!");
			}
		}
		
		
		return flag;
	}
}
