/*
 * Single shared cache of IInfo objects, built lazily by a synchronized getInstance so concurrent
 * first calls share one instance; isAvailable always returns true.
 */
package cn.com.torvalia.pc.cache.tcpCache;

import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.cache.CacheTemplate;

/**
 * 描述： 
 *  保存客户端各个功能模块所需要初始化的数据
 */
public class ClientInitInfoCache extends CacheTemplate<IInfo>{
	private ClientInitInfoCache() {}
//	单例模式
	private static ClientInitInfoCache instance = null;
	public synchronized static ClientInitInfoCache getInstance(){
		if (instance == null) {
			instance = new ClientInitInfoCache();
		}
		
		return instance;
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}
}
