package cn.com.torvalia.pc.ui.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * responsable for caching the context of one mark,please note that, this
 * constant maybe relate to the value of ConstantCache
 * 
 * the mark is just the information about how to show the items , not the value
 * of items .
 * 
 * 
 */
public class MarkCache implements ICache {
	/**
	 * Each mark ID maps to its own name-to-value map describing how items are shown.
	 */
	private Map<String, Map<String, String>> markCache = new HashMap<String, Map<String, String>>();

	@Override
	@SuppressWarnings("unchecked")
	public boolean setCacheInfo(String cacheID, Object cacheInfo)
			throws Throwable {
		boolean flag = false;
		// Insert only: an ID that already exists keeps its map, and false is returned.
		if (!isExist(cacheID)) {
			// A value that is not a Map raises ClassCastException, which reaches the caller.
			markCache.put(cacheID, (Map) cacheInfo);
			flag = true;
		}
		return flag;
	}

	@Override
	public Object getCacheInfo(String cacheID) throws Throwable {
		Map<String, String> mark = null;
		if (isExist(cacheID)) {
			mark = markCache.get(cacheID);
		}
		return mark;
	}

	@Override
	public boolean removeCacheInfo(String cacheID) throws Throwable {
		boolean flag = false;
		if (isExist(cacheID)) {
			markCache.remove(cacheID);
			flag = true;
		}
		return flag;
	}

	@Override
	public int getCacheSize() {
		return markCache.size();
	}

	@Override
	public Object getAllCaches() {
		// This is the live map, so changes made through it change this cache.
		return markCache;
	}

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public boolean replaceCacheInfo(String cacheID, Object newValue)
			throws Throwable {
		return false;
	}

	@Override
	public boolean isExist(String key) {
		if (markCache.get(key) == null)
			return false;
		else
			return true;
	}

	@Override
	public boolean clearCache() {
		return false;
	}
}
