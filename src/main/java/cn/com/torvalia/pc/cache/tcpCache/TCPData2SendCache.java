/*
 * Single shared cache of TCPInfo entries; the synchronized getInstance prints a console line only
 * on the call that creates the instance, and isAvailable always returns true.
 */
package cn.com.torvalia.pc.cache.tcpCache;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheTemplate;

public class TCPData2SendCache extends CacheTemplate<TCPInfo>
{
		private TCPData2SendCache()	{
		}
		private static TCPData2SendCache instance = null; 
		public synchronized static TCPData2SendCache getInstance(){
			if (instance == null) {
				System.out.println("TCPData2SendCache . instance is null!!!!");
				instance = new TCPData2SendCache();
			}
			return instance;
		}
		
		@Override
		public boolean isAvailable() {
			return true;
		}
}
