/*
 * Single shared cache of TCPInfo entries whose availability is whatever the inherited getOK
 * reports, not a fixed value; a synchronized getInstance lazily builds the one instance.
 */
package cn.com.torvalia.pc.cache.tcpCache;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheTemplate;

	public class RemoteCache extends CacheTemplate<TCPInfo>
	{
		@Override
		public boolean isAvailable() {
			return getOK();
		}
		
		private RemoteCache() {}
		
		private static RemoteCache instance = null;
		public synchronized static RemoteCache getInstance(){
			if (instance == null) {
				instance = new RemoteCache();
			}
			
			return instance;
		}
		
	}
