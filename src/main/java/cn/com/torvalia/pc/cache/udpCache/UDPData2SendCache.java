/*
 * Single shared cache of UDPInfo entries keyed by String id, built lazily under a synchronized
 * getInstance. Its data methods all forward to CacheTemplate unchanged, so it stores and serves
 * entries like UDPCache, but isAvailable always reports false.
 */
package cn.com.torvalia.pc.cache.udpCache;

import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.cache.CacheTemplate;

import java.util.Map;

public class UDPData2SendCache extends CacheTemplate<UDPInfo>
{
	private UDPData2SendCache(){
		
	}
	
	private static UDPData2SendCache instance = null ;
	
	public synchronized static UDPData2SendCache getInstance(){
		if (instance == null) {
			instance = new UDPData2SendCache();
		}
		
		return instance;
	}
	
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

	/**
	 * Returns false on every call, whatever the cache holds; any caller that checks availability
	 * first will treat this cache as unavailable.
	 */
	@Override
	public boolean isAvailable() {
		return false;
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
