package cn.com.torvalia.pc.cache;

import java.util.Map;

/** ICache类用于提供缓存的基本规范
 */
public interface ICache<V>{
	
	/**
	 * 向准备好的缓存存入数据
	 * @param cacheID 唯一标识缓存数据的ID
	 * @param t 缓存的数据
	 * @return 数据存入是否成功
	 */
	public boolean setCacheInfo(String cacheID, V t) throws Throwable;
	
	/**
	 * 根据缓存标识获取到相应的值
	 * @param cacheID 唯一标识缓存数据的ID
	 * @return 根据ID获取的缓存值
	 */
	public V getCacheInfo(String cacheID) throws Throwable;
	
	/**
	 * 根据缓存标识删除相应的值
	 * @param cacheID 唯一标识缓存数据的ID
	 * @return 删除是否成功
	 */
	public boolean removeCacheInfo(String cacheID) throws Throwable;

	/**
	 * 获取缓存的容量
	 * @return 缓存中保存数据的数量
	 */
	public int getCacheSize();

	/**
	 * 获取全部的缓存内容
	 * @return 缓存中的所有数据
	 */
	public Map<String, V> getAllCaches();
	
	/**
	 * 查询当前缓存是否可以使用
	 * @return 当前缓存是否可以使用
	 */
	public boolean isAvailable();
	
	/**
	 * 用相应的数据替换当前缓存的值
	 * @param cacheID 唯一标识替换数据的ID
	 * @param t 替换数据
	 * @return 替换是否成功
	 */
	public boolean replaceCacheInfo(String cacheID,V t) throws Throwable;
	
	/**
	 * 判断当前缓存ID的数据是否存在
	 * @param cacheID 唯一标识缓存数据的ID
	 * @return 当前缓存ID的数据是否存在
	 */
	public boolean isExist(String cacheID);			
	
	/**
	 * 清空缓存数据
	 * @return 是否清空数据成功
	 */
	public boolean clearCache();
	
}
