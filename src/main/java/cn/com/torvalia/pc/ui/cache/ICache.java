package cn.com.torvalia.pc.ui.cache;

/**
 * Cache Service . In this system, Cache Service would cache the context
 * specified : the items of components in the panel. and If you want to show
 * items with a sequence , please use MarkCache .
 * 
 */
public interface ICache {
	/**
	 * set the cache
	 * 
	 * @param cacheID
	 * @param cacheInfo
	 * @return true | false
	 * @throws Throwable
	 *             , if there has some error when setting the cache
	 */
	public boolean setCacheInfo(String cacheID, Object cacheInfo)
			throws Throwable;

	/**
	 * get the value of cache specified
	 * 
	 * @param cacheID
	 * @return the value of cache specified or null if there is no the cache
	 * @throws Throwable
	 * 
	 */
	public Object getCacheInfo(String cacheID) throws Throwable;

	/**
	 * remove the description of the cache specified
	 * 
	 * @param cacheID
	 * @return true | false
	 * @throws Throwable
	 */
	public boolean removeCacheInfo(String cacheID) throws Throwable;

	/**
	 * get the size of cache
	 * 
	 * @return the size of cache
	 */
	public int getCacheSize();

	/**
	 * get all the caches stored in service and return
	 * 
	 * @return all the caches stored in service
	 */
	public Object getAllCaches();

	/**
	 * 
	 * @return true if all the caches has been initialized or not
	 */
	public boolean isAvailable();

	/**
	 * change the value of specified cache
	 * 
	 * @param cacheID
	 *            the ID of cache
	 * @param newValue
	 *            the new value of cache
	 * @return true | false
	 */
	public boolean replaceCacheInfo(String cacheID, Object newValue)
			throws Throwable;

	/**
	 * 
	 * @param key
	 *            : the key of specified item in cache service
	 * @return : the result specified whether the specified item is existed or
	 *         not?
	 */
	public boolean isExist(String key);

	/**
	 * clear all the items in cache service
	 * 
	 * @return true | false specified whether the cache service is cleared or
	 *         not?
	 */
	public boolean clearCache();

}
