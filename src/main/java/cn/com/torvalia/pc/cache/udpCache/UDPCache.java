/*
 * Single shared cache of UDPInfo entries keyed by String id, created lazily by a synchronized
 * getInstance. Every data method here passes its arguments straight to CacheTemplate and returns
 * its result, so storing, lookup, replacing, removal, size, existence checks and clearing behave
 * exactly as in the template; only isAvailable is fixed here, always returning true.
 */
package cn.com.torvalia.pc.cache.udpCache;

import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.cache.CacheTemplate;

import java.util.Map;

public class UDPCache  extends CacheTemplate<UDPInfo>{
	
	private UDPCache() {
		
	}
	
	private static UDPCache instance = null ;
	
	public synchronized static UDPCache getInstance(){
		if (instance == null) {
			instance = new UDPCache();
		}
		return instance;
	}

	/**
	 * Delegates unchanged, so any Throwable raised by the template reaches the caller as is.
	 */
	@Override
	public boolean setCacheInfo(String cacheID, UDPInfo cacheInfo)
			throws Throwable {

		return super.setCacheInfo(cacheID, cacheInfo);
	}

	@Override
	public UDPInfo getCacheInfo(String cacheID) throws Throwable {

		return super.getCacheInfo(cacheID);
	}

	@Override
	public boolean removeCacheInfo(String cacheID) throws Throwable {
		return super.removeCacheInfo(cacheID);
	}

	@Override
	public int getCacheSize() {

		return super.getCacheSize();
	}

	@Override
	public Map<String, UDPInfo> getAllCaches() {
		return super.getAllCaches();
	}

	@Override
	public boolean isAvailable() {

		return true;
	}

	@Override
	public boolean replaceCacheInfo(String cacheID, UDPInfo newValue)
			throws Throwable {
		return super.replaceCacheInfo(cacheID, newValue);
	}

	@Override
	public boolean isExist(String key) {

		return super.isExist(key);
	}

	@Override
	public boolean clearCache() {
		return super.clearCache();
	}
	
}
