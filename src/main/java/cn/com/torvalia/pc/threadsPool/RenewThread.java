/*
 * Rebuilds a runnable module for a named thread from its cached TCP info through ModuleFactory.
 * The method is synchronized on the class, and it returns null when nothing is cached or the
 * lookup throws.
 */
package cn.com.torvalia.pc.threadsPool;

import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.cache.tcpCache.TCPCache;
import cn.com.torvalia.pc.modules.IModule;
import cn.com.torvalia.pc.modulesFactory.ModuleFactory;

public class RenewThread {

	private static TCPCache cache = TCPCache.getInstance();

	public synchronized static IModule getThread(String threadName) throws Exception{
		
		IModule newModule = null;
		IInfo info = null;
		try {
			info = cache.getCacheInfo(threadName);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if(info!= null){
			newModule = ModuleFactory.getModule(info);
		}
		return newModule;
	}
}
