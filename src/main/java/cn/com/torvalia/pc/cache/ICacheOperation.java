/*
 * A callback that CacheOperationSupport.doInCache runs while it holds the given cache.
 */
package cn.com.torvalia.pc.cache;

public interface ICacheOperation {
	
	public Object cacheExecute(CacheTemplate<?> cache) throws Throwable;

}
