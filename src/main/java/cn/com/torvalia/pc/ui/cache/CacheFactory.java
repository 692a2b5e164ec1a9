package cn.com.torvalia.pc.ui.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * factory to createCache
 */
public class CacheFactory {
	/**
	 * Cache instances by cache name, shared by every static method below; once stored, an instance
	 * is returned for that name from then on.
	 */
	private static Map<String, ICache> instanceCache = new ConcurrentHashMap<String, ICache>();

	/**
	 * 
	 * @param cacheName
	 *            : the name of the cache
	 * @return the specified ICache
	 */
	public static ICache getCacheInstance(String cacheName) {
		System.out.println("CacheFactory . getCacheInstance !!");

		// The get-then-put below runs under this lock, so two callers asking for the same new name
		// end up with one instance rather than racing to create two.
		synchronized (instanceCache) {
			ICache instance = null;
			if (instanceCache.get(cacheName) == null) {
				Object obj = null;
				// create a new instance
				if (cacheName.equals("WidgetConstantCache")) {
					obj = WidgetConstantCache.getInstance();
				} else
					System.out.println("CacheFactory . getCacheInstance mark");
				instance = (ICache) obj;
				if (instance != null)
					instanceCache.put(cacheName, instance);
			} else {
				// get the created cache instance
				instance = instanceCache.get(cacheName);
			}
			return instance;
		}
	}

	/**
	 * 
	 * @param cacheName
	 *            : the name of cache
	 * @param cacheID
	 *            : the ID of stored one piece of cache
	 * @param cacheInfo
	 *            : the value of stored one piece of cache
	 * @return whether has stored successfully
	 * @throws Throwable
	 */
	public static boolean setCacheInfo(String cacheName, String cacheID,
			Object cacheInfo) throws Throwable {
		// Unlike the get, remove and replace wrappers, errors from the cache are not caught here
		// and reach the caller.
		ICache cache = getCacheInstance(cacheName);
		boolean flag = cache.setCacheInfo(cacheID, cacheInfo);
		return flag;
	}

	/**
	 * 
	 * @param cacheName
	 *            : the name of cache
	 * @param cacheID
	 *            : the ID of cache specified
	 * @return the value of cache
	 */
	public static Object getCacheInfo(String cacheName, String cacheID) {
		ICache cache = getCacheInstance(cacheName);
		Object obj = null;
		// Any Throwable is printed and swallowed, so a null result covers both an absent ID and a
		// failed lookup.
		try {
			obj = cache.getCacheInfo(cacheID);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 
	 * @param cacheName
	 *            : the name of cache
	 * @param cacheID
	 *            : the ID of cache specified
	 * @return whether has removed successfully
	 */
	public static boolean removeCacheInfo(String cacheName, String cacheID) {
		ICache cache = getCacheInstance(cacheName);
		boolean flag = false;
		// A false result covers both a missing ID and an error thrown by the cache.
		try {
			flag = cache.removeCacheInfo(cacheID);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 
	 * @param cacheName
	 *            : the name of cache
	 * @return the size of the specified cache
	 */
	public static int getCacheSize(String cacheName) {
		ICache cache = getCacheInstance(cacheName);
		int size = cache.getCacheSize();
		return size;
	}

	/**
	 * 
	 * @param cacheName
	 *            : the name of cache
	 * @return all the caches of name[[cacheName]]
	 */
	public static Object getAllCaches(String cacheName) {
		// Returns whatever the cache exposes, which for the caches in this package is the backing
		// map itself.
		ICache cache = getCacheInstance(cacheName);
		Object obj = cache.getAllCaches();
		return obj;
	}

	/**
	 * 
	 * @param cacheName
	 * @return the availability reported by the specified cache instance
	 */
	public static boolean isAvailable(String cacheName) {
		ICache cache = getCacheInstance(cacheName);
		boolean flag = cache.isAvailable();
		return flag;
	}

	/**
	 * 
	 * @param cacheName
	 *            :the name of cache
	 * @param cacheID
	 *            :the ID in the cache specified
	 * @param newCache
	 *            :the new value of the cache specified
	 * @return whether has replaced successfully
	 */
	public static boolean replaceCacheInfo(String cacheName, String cacheID,
			Object newCache) {
		ICache cache = getCacheInstance(cacheName);
		boolean flag = false;
		// A false result covers both a refused replace and an error thrown by the cache.
		try {
			flag = cache.replaceCacheInfo(cacheID, newCache);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}

	public static boolean isExist(String cacheName, String key) {
		ICache cache = getCacheInstance(cacheName);
		boolean flag = cache.isExist(key);
		return flag;
	}
}
