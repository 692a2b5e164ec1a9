/*
 * Single shared cache of TCPInfo entries; isAvailable passes on the inherited getOK result, and a
 * synchronized getInstance lazily creates the only instance on first call.
 */
package cn.com.torvalia.pc.cache.tcpCache;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheTemplate;

public class RemoteReqDataCache extends CacheTemplate<TCPInfo>
{

	@Override
	public boolean isAvailable() {
		boolean flag = getOK();
		return flag;
	}
	
	
	private RemoteReqDataCache() {
	}
	
	private static RemoteReqDataCache instance = null;
	
	public synchronized static RemoteReqDataCache getInstance(){
		if (instance == null) {
			instance = new RemoteReqDataCache();
		}
		
		return instance;
	}

}
