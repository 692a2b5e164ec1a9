/*
 * Single shared cache of String values, created lazily by a synchronized getInstance; isAvailable
 * always returns true regardless of contents.
 */
package cn.com.torvalia.pc.cache.tcpCache;

import cn.com.torvalia.pc.cache.CacheTemplate;

public class ResponseCache extends CacheTemplate<String>
{
		@Override
		public boolean isAvailable() {
			return true;
		}
		
		private ResponseCache() {}
		
		private static ResponseCache instance = null; 
		public static synchronized ResponseCache getInstance(){
			if (instance == null) {
				instance = new ResponseCache();
			}
			
			return instance;
		}
}
