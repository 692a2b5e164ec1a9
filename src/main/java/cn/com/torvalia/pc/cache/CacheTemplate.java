/*
 * Base class for string-keyed caches kept in a synchronized LinkedHashMap, so iteration follows
 * insertion order. Single calls lock the map by themselves, while the copy methods and
 * replaceCacheInfo lock it explicitly so that a copy or a check-then-put is atomic. The ok flag is
 * a separate volatile marker that callers set and clear; the map methods never read it.
 */
package cn.com.torvalia.pc.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** CacheTemplate缓存的模板类，以Map保存缓存数据，子类只需实现isAvailable
 */
public abstract class CacheTemplate<T> implements ICache<T> {
	
//	缓存数据，按存入顺序保存
	private Map<String, T> cache = Collections.synchronizedMap(new LinkedHashMap<String, T>());
	
//	缓存是否空闲（CacheOperationSupport操作缓存时置为false）
	private volatile boolean ok = true;

	@Override
	public boolean setCacheInfo(String cacheID, T t) throws Throwable {
		// Putting an existing ID replaces its value but keeps its original position in the order.
		cache.put(cacheID, t);
		return true;
	}

	@Override
	public T getCacheInfo(String cacheID) throws Throwable {
		return cache.get(cacheID);
	}

	@Override
	public boolean removeCacheInfo(String cacheID) throws Throwable {
		// Returns false both when the ID is absent and when it was stored with a null value.
		return cache.remove(cacheID) != null;
	}

	@Override
	public int getCacheSize() {
		return cache.size();
	}

	/**
	 * 返回缓存数据的副本：调用者遍历时常常删除缓存项
	 */
	@Override
	public Map<String, T> getAllCaches() {
		synchronized (cache) {
			// The copy is shallow, so its values are the same objects the cache holds.
			return new LinkedHashMap<String, T>(cache);
		}
	}

	@Override
	public boolean replaceCacheInfo(String cacheID, T t) throws Throwable {
		synchronized (cache) {
			// Unlike setCacheInfo, an unknown ID is not added; the method returns false instead.
			if (!cache.containsKey(cacheID)) {
				return false;
			}
			cache.put(cacheID, t);
		}
		return true;
	}

	@Override
	public boolean isExist(String cacheID) {
		// Unlike containsKey, an ID stored with a null value counts as not existing.
		return cache.get(cacheID) != null;
	}

	@Override
	public boolean clearCache() {
		cache.clear();
		return true;
	}
	
	/**
	 * 获取当前缓存所有数据ID的副本
	 * @return 数据ID列表
	 */
	public List<String> getAllKeys() {
		synchronized (cache) {
			return new ArrayList<String>(cache.keySet());
		}
	}
	
	/**
	 * @return 当前缓存是否空闲
	 */
	public boolean getOK() {
		return ok;
	}
	
	/**
	 * 释放缓存
	 */
	public void isOK() {
		ok = true;
	}
	
	/**
	 * 占用缓存
	 */
	public void isNotOK() {
		ok = false;
	}
}
