/*
 * Single shared cache of String values whose availability comes from the inherited getOK; a
 * synchronized getInstance lazily builds the one instance.
 */
package cn.com.torvalia.pc.cache.tcpCache;

import cn.com.torvalia.pc.cache.CacheTemplate;

public class ReqDataCache extends CacheTemplate<String>{
	@Override
	public boolean isAvailable() {
		boolean flag = getOK();
		return flag;
	}
	
	
	private ReqDataCache() {}
	
	private static ReqDataCache instance = null;
	
	public synchronized static ReqDataCache getInstance(){
		if (instance == null) {
			instance = new ReqDataCache();
		}
		
		return instance;
	}
}
