/*
 * Holds any kind of value in one map keyed by string ID, behind a single shared instance; it is
 * the only cache CacheFactory.getCacheInstance builds, for the name "WidgetConstantCache". Each
 * method checks isExist first, which treats a null value as missing, so storing null under an ID
 * leaves that ID looking absent. Inserts refuse IDs that already exist, replaceCacheInfo needs an
 * existing one, and misses are printed to the console instead of being thrown.
 */
package cn.com.torvalia.pc.ui.cache;

import java.util.HashMap;
import java.util.Map;

public class WidgetConstantCache implements ICache {
	private Map<String, Object> constantCache = new HashMap<String, Object>();
	private static WidgetConstantCache instance = null;

	private WidgetConstantCache() {
	}

	public static WidgetConstantCache getInstance() {
		if (instance == null) {
			instance = new WidgetConstantCache();
		}
		return instance;
	}

	@Override
	public boolean setCacheInfo(String cacheID, Object cacheInfo)
			throws Throwable {
		boolean flag = false;
		// A second set for the same ID keeps the first value and returns false; replaceCacheInfo
		// is the way to change it.
		if (!isExist(cacheID)) {
			constantCache.put(cacheID, cacheInfo);
			flag = true;
		} else
			System.out.println("the value of this cacheID has been exsited!!!!");
		return flag;
	}

	@Override
	public Object getCacheInfo(String cacheID) throws Throwable {
		Object cacheInfo = null;
		if (isExist(cacheID)) {
			cacheInfo = constantCache.get(cacheID);
		} else
			System.out.println("the value of this cacheID doesn't exist!!!!");
		return cacheInfo;
	}

	@Override
	public boolean removeCacheInfo(String cacheID) throws Throwable {
		boolean flag = false;
		if (isExist(cacheID)) {
			constantCache.remove(cacheID);
			flag = true;
		} else
			System.out.println("the value of this cacheID doesn't exist!!!!");
		return flag;
	}

	@Override
	public int getCacheSize() {
		int size = constantCache.size();
		return size;
	}

	@Override
	public Object getAllCaches() {
		Object allCaches = constantCache;
		return allCaches;
	}

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public boolean replaceCacheInfo(String cacheID, Object newValue)
			throws Throwable {
		boolean flag = false;
		if (isExist(cacheID)) {
			// Removing and then putting under the same key leaves the size unchanged; a missing ID
			// prints a stack trace and returns false.
			constantCache.remove(cacheID);
			constantCache.put(cacheID, newValue);
			flag = true;
		} else
			try {
				throw new Exception(
						"the value of specified cacheID doesn't exist!!!");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		return flag;
	}

	@Override
	public boolean isExist(String key) {
		boolean flag = true;
		if (constantCache.get(key) == null) {
			flag = false;
		}
		return flag;
	}

	@Override
	public boolean clearCache() {
		boolean flag = false;
		int size = constantCache.size();
		// Clearing a map that is already empty prints a stack trace and returns false, so a false
		// result does not mean entries remain.
		if (size == 0)
			try {
				throw new Exception("constantCache is empty!!!");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		else {
			constantCache.clear();
			flag = true;
		}
		return flag;
	}
}
