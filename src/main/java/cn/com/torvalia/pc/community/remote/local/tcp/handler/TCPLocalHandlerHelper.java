/*
 * Lazily created singleton that stores TCPInfo received from the cloud in RemoteCache, keyed by
 * the info's data type ID. Only infos carrying a non-null, non-empty client session ID are stored;
 * others are dropped without a trace, and cache errors are printed and swallowed.
 */
package cn.com.torvalia.pc.community.remote.local.tcp.handler;

import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.tcpCache.RemoteCache;
import cn.com.torvalia.pc.community.IHelper;
import cn.com.torvalia.pc.utils.LoggerUtil;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

public class TCPLocalHandlerHelper implements IHelper {

	private Logger log = LoggerUtil.getLogger(TCPLocalHandlerHelper.class);
	private RemoteCache cache = RemoteCache.getInstance();
	private TCPLocalHandlerHelper() {
		
	}

	private static TCPLocalHandlerHelper instance = null;

	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static TCPLocalHandlerHelper getInstance() {
		if (instance == null) {
			instance = new TCPLocalHandlerHelper();
		}
		return instance;
	}

	
	public RemoteCache getCache() {
		return cache;
	}

	/**
	 * processInfo writes to whichever cache was set last.
	 */
	public void setCache(RemoteCache cache) {
		this.cache = cache;
	}

	@Override
	public void processInfo(IoSession session, IInfo iinfo) throws Throwable {
		TCPInfo info = (TCPInfo) iinfo;
		
		info.getMessage();
		String clientSessionID = info.getClientSessionID();
		if(clientSessionID != null && !clientSessionID.equals("")) {
			try {
				if(clientSessionID != null) {
					cache.setCacheInfo(info.getDataTypeID(), info);
					log.info("\u5c06\u4e91\u7aef"+ info.getServerModuleName() + "\u6a21\u5757\u53d1\u8fc7\u6765\u7684info\u5b58\u5165RemoteCache\u4e2d");
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}			
		}
	}

}
