/*
 * Wraps one CacheTemplate and runs each add, update, delete, lookup and key-listing call through
 * CacheOperationSupport.doInCache, which holds the cache exclusively while the call runs and
 * releases it afterwards. Each public method builds an anonymous ICacheOperation that calls the
 * matching CacheTemplate method on the wrapped cache, then casts the returned Object back to its
 * own result type.
 */
package cn.com.torvalia.pc.cache;

import java.util.List;
import java.util.logging.Logger;

/**
 * CacheAccessHelper对缓存CacheTemplate所指定的缓存数据进行增删改查操作
 */
public class CacheAccessHelper<T> {					
	private CacheOperationSupport support = new CacheOperationSupport();
	/**
	 * Set once by the constructor; every operation below both locks on this object and acts on it.
	 */
	private CacheTemplate<T> specCache = null;		//CacheTemplate为采用模板方法的数据缓存，是缓存数据存储容器的封装类

	public CacheTemplate<T> getSpecCache() {
		return specCache;
	}
	
	public CacheAccessHelper(CacheTemplate<T> specCache) {
		this.specCache = specCache;
	}

	private Logger log = Logger.getLogger("CacheAccessHelperLog.properties");
	
	/**
	 * 将相应的数据t放入指定的缓存中
	 * @param cacheID 放入到缓存中数据的ID
	 * @param t 待放入缓存的数据
	 * @return 数据放入是否成功
	 */
	public boolean addObject(final String cacheID,final T t) {
		// The anonymous operation ignores its cache parameter and calls specCache directly, which
		// is the same object passed to doInCache here.
		boolean flag = (boolean)this.support.doInCache(this.getSpecCache(),
			new ICacheOperation(){

				@Override
				public Object cacheExecute(CacheTemplate<?> cache)
						throws Throwable {
					boolean flag = specCache.setCacheInfo(cacheID, t);
					return flag;
				}
			});
		return flag; 
	}

	/**
	 * 更新相应的缓存数据
	 * @param cacheID 待跟新的缓存数据ID
	 * @param t 换成的新数据
	 * @return 缓存数据更新是否成功
	 */
	public boolean updateObject(final String cacheID,final T t) {
		boolean flag = (boolean)this.support.doInCache(this.getSpecCache(),
			new ICacheOperation(){

				@Override
				public Object cacheExecute(CacheTemplate<?> cache)
						throws Throwable {
					boolean flag = specCache.replaceCacheInfo(cacheID, t);
					return flag;
				}
			});
		return flag; 
	}

	/**
	 * 删除对应ID的缓存数据
	 * @param cacheID 待删除缓存数据的ID
	 * @return 删除数据是否成功
	 */
	public boolean deleteObject(final String cacheID) {
		boolean flag = (boolean)this.support.doInCache(this.specCache,
			new ICacheOperation(){

				@Override
				public Object cacheExecute(CacheTemplate<?> cache)
						throws Throwable {
					boolean flag = specCache.removeCacheInfo(cacheID);
					return flag;
				}
			});
		return flag;
	}

	/**
	 * 查询对应ID的缓存数据是否存在
	 * @param cacheID 待查询的数据ID
	 * @return 查询的缓存数据
	 */
	public T checkObject(final String cacheID) {
		// If getCacheInfo throws, doInCache prints the stack trace and returns null, so the caller
		// gets null instead of an exception.
		T t =  (T)this.support.doInCache(this.specCache,
			new ICacheOperation(){

				@Override
				public Object cacheExecute(CacheTemplate<?> cache)
						throws Throwable {
					T t = specCache.getCacheInfo(cacheID);
					return t;
				}
				
			});
		return t;	
	}
	
	/**
	 * 返回当前缓存集合对应的ID表
	 * @return 当前缓存集合所有的数据ID
	 */
	public List<String> getCacheList(){
		// Failures are handled the same way: if getAllKeys throws, this returns null rather than
		// propagating the error.
		List<String> list =  (List<String>)this.support.doInCache(this.specCache,
			new ICacheOperation(){

				@Override
				public Object cacheExecute(CacheTemplate<?> cache)
						throws Throwable {
					List<String> l= specCache.getAllKeys();
					return l;
				}
							
			});
		return list;
	}
}
