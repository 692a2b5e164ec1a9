/*
 * Binds each client connection to server-side session ids and forwards parsed TCPInfo packets to
 * the TCP thread pool. A packet without a server session id gets one reused from a static cache
 * keyed by client MAC and module name, or a freshly generated one. The id is stamped on the packet
 * and appended to the idList attribute of the MINA session. Every packet then maps its id to the
 * current IoSession in the shared SessionCache, gets its details record filled, and is passed to
 * createThread. removeSession walks the idList to drop those ids from SessionCache and
 * ResponseCache.
 */
package cn.com.torvalia.pc.community.tcpServer.handler;

import cn.com.torvalia.pc.beans.CurntInfoDetails;
import cn.com.torvalia.pc.beans.ICurntInfoDetails;
import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.TCPServerHandlerConfig;
import cn.com.torvalia.pc.cache.ModuleSessionIDCache;
import cn.com.torvalia.pc.cache.SessionCache;
import cn.com.torvalia.pc.cache.tcpCache.ResponseCache;
import cn.com.torvalia.pc.community.IHelper;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.utils.SessionUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

public class TCPServerHandlerHelper implements IHelper 
{

	private TCPServerHandlerConfig config;
	private TCPThreadPool threadPool;

	/**
	 * Process-wide singleton that maps a server session id to its IoSession; processInfo writes to
	 * it and removeSession deletes from it.
	 */
	private SessionCache sessionCache;
	 
	/**
	 * Logger for this class
	 */
	private Logger log;
	private ResponseCache respCache;

	public TCPServerHandlerHelper() 
	{
		config = new TCPServerHandlerConfig();

		threadPool = TCPThreadPool.getInstance();
		sessionCache = SessionCache.getInstance();

		log = Logger.getLogger("TCPServerHandlerHelperLog.properties");
		respCache = ResponseCache.getInstance();

	}

	private void showInfo(String info) 
	{
		log.info("TCPServerHandlerHelper . " + info);
	}

	/**
	 * Returns only the result of removing the last id in the list, and false when the session has
	 * no idList or it is empty. Ids are removed from SessionCache unconditionally and from
	 * ResponseCache only if present there.
	 */
	public boolean removeSession(IoSession session)
	{
		// 这里获取了客户端登录这台服务器所记录的所有在服务器端的sessionID
		@SuppressWarnings("unchecked")
		List<String> ids = (List<String>) session.getAttribute("idList");
		boolean flag = false;

		if (ids != null) 
		{
			showInfo("removeSession . session will be removed!!");

			// The catch sits outside the loop, so a failure on one id is printed and stops removal
			// of the remaining ids.
			try
			{
				for (String id : ids) 
				{
					showInfo("removeSession . id : " + id);
					flag = sessionCache.removeCacheInfo(id);
					if (respCache.isExist(id)) 
					{
						respCache.removeCacheInfo(id);
					}

				}
			}

			catch (Throwable e) 
			{
				e.printStackTrace();
			}
		}

		return flag;
	}

	@Override
	public void processInfo(IoSession session, IInfo baseInfo)
			throws Throwable 
	{
		TCPInfo info = (TCPInfo) baseInfo;

		// A null or empty id marks the client's first request to this module; any other value is
		// used as is.
		String sessionID = info.getServerSessionID();
		
		
		
		
		
		
		
		//　打印出来客户端的相关信息
		String clientIp = null;
		String clientHostName = null;
		String clientMac = null;
		String clientSystem = null;
		int screenWidth = 0;
		int screenHeight = 0;
		// Without client configuration, every client field stays null or 0, and a null clientMac
		// disables the MAC-based id reuse below.
		if(info.getClientConf() != null)
		{
			clientIp = info.getClientConf().getIp();
			clientHostName = info.getClientConf().getHostName();
			clientMac = info.getClientConf().getMac();
			clientSystem = info.getClientConf().getSystem();
			screenWidth = info.getClientConf().getScreenWidth();
			screenHeight = info.getClientConf().getScreenHeight();
		}
		
		log.info("客户端信息：" + "ip = " + clientIp + ", 主机名  = " + clientHostName + ", 操作系统  = " + clientSystem + ", 分辨率  = " + screenWidth + " x " + screenHeight);
		
		
		
		
		
		

		// ===============================================================================================================================
		// 这里是分割线，分割线以上是读取资料,
		// 分割线以下是已经有Session进入process阶段

		// info包中带有sessionID，表明这个client不是第一次连接到server
		if (sessionID != null && !sessionID.equals("")) 
		{
			log.info("该客户端不是第一次请求访问模块：" + info.getServerModuleName());
		}

		// info包中不带有sessionID，表明这个client第一次连接到server
		else 
		{
			log.info("该客户端第一次请求访问模块：" + info.getServerModuleName());

			// 将Server端为该Client的每个threadModule都分配了一个sessionID
			synchronized (syncLock)
			{
				
				// syncLock makes the check-then-create on mSessionIDCache atomic for callers of
				// this helper, so two first requests for the same MAC and module end up with one
				// id.
				String moduleName = info.getServerModuleName();
				// The key is the MAC, a single backslash, then the module; for example, MAC m1 and
				// module chat give m1\chat.
				String uniqueMark = clientMac + "\\" + moduleName;
				
				

				log.info("该客户端在服务器端" + moduleName + "模块中的唯一标识为(客户端Mac+模块名)：" + uniqueMark);
				
				
				
				
				
				// 该客户端在此模块中已有sessionID，则继续使用
				
				if (clientMac != null && mSessionIDCache.isExist(uniqueMark))
				{
					sessionID = mSessionIDCache.getCacheInfo(uniqueMark);
					log.info("该客户端在服务器端" + moduleName + "模块中已有sessionID，使用已有的sessionID：" + sessionID);
				}
				
				
				
				
				// 否则，创建一个新的sessionID并缓存
				else 
				{
					sessionID = SessionUtil.getSessionID();
					log.info("该客户端在服务器端" + moduleName + "模块中还没有sessionID，创建一个sessionID：" + sessionID);
					if (clientMac != null)
					{
						mSessionIDCache.setCacheInfo(uniqueMark, sessionID);
					}
				}

			}


			// 检查session中是否存在IDLIST
			// 如果没有IDLIST，新建一个。
			@SuppressWarnings("unchecked")
			List<String> idList = (List<String>) session.getAttribute("idList");
			// CopyOnWriteArrayList lets removeSession iterate the list while another thread
			// appends to it.
			if (idList == null) 
			{
				idList = new CopyOnWriteArrayList<String>();
				session.setAttribute("idList", idList);
			}

			// 把当前sessionID加入到idLIST
			idList.add(sessionID);

			// 将服务器端的SessionID保存到Info对象的ID中
			info.setServerSessionID(sessionID);

			// Records the client's own session id on this helper's config object.
			config.setClientID(info.getClientSessionID());

		}

		// 不管是第一次使用还是第几次使用，都应该将session和SessionID进行一个绑定，
		// 便于CRUD

		try 
		{

			// 将sessionID添加至Cache中
			if (!sessionCache.isExist(sessionID)) 
			{
				// Insert for a new id, replace for a known one, so the id points at the most
				// recent IoSession, for example when a client reconnects with its old id.
				sessionCache.setCacheInfo(sessionID, session);
			}

			else if (sessionCache.isExist(sessionID)) 
			{
				// 替换cache中的session
				sessionCache.replaceCacheInfo(sessionID, session);
			}

		}

		catch (Throwable e) 
		{
			e.printStackTrace();
		}

		// 检查是否已经有当前细节
		checkDetails(info);

		// 创建线程，将当前信息加入缓冲区
		threadPool.createThread(info);

	}

	/**
	 * Per-helper lock that guards the lookup-or-create of module session ids.
	 */
	private Object syncLock = new Object();
	/**
	 * Static, so remembered MAC-and-module ids are shared by all helper instances and outlive
	 * sessions; removeSession never clears them.
	 */
	private static ModuleSessionIDCache mSessionIDCache = ModuleSessionIDCache
			.getInstance();
	private List<String> idList = null;

	/**
	 * Must run after the server session id is set on the packet, since setDetails copies that id
	 * into the details record.
	 */
	private static void checkDetails(TCPInfo info)
	{

		if (info.getCurrentInfoDetails() == null)
		{
			CurntInfoDetails details = new CurntInfoDetails();
			info.setCurrentInfoDetails(details);
		}

		info.setTcpOrUdp("tcpServer");

		setDetails(info);

	}

	private static void setDetails(TCPInfo tcpInfo) 
	{

		ICurntInfoDetails curntDetails = tcpInfo.getCurrentInfoDetails();

		// Fills the details from fields already on the packet: community tcpServer, the module
		// name and the server session id. The packet is then marked not ready to send before it
		// enters the pool.
		curntDetails.setCurrentCommunity(tcpInfo.getTcpOrUdp());
		curntDetails.setCurrentModule(tcpInfo.getServerModuleName());
		curntDetails.setCurrentSessionID(tcpInfo.getServerSessionID());

		// 这个包进入缓冲区，但是现在并没有开始发送。
		tcpInfo.setReady2Send(false);

	}

}
