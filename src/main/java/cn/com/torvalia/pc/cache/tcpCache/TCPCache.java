/*
 * Single shared cache of TCPInfo entries, built lazily under synchronization; getInstance also
 * adds one to the static times counter on every call, including the first, and isAvailable always
 * returns true.
 */
package cn.com.torvalia.pc.cache.tcpCache;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheTemplate;

public class TCPCache extends CacheTemplate<TCPInfo>
{
	private static int times = 0;
	private TCPCache() {
		
	}
	private static TCPCache instance = null; 
	public synchronized static TCPCache getInstance(){
		times ++;
		if (instance == null) {
			instance = new TCPCache();
		}
		
		return instance;
	}
	@Override
	public boolean isAvailable() {
		
		boolean flag = true;
		return flag;
	}
}
