/*
 * Runs one ICacheOperation with exclusive use of a cache and returns its result, or null if the
 * operation threw.
 */
package cn.com.torvalia.pc.cache;

/** CacheOperationSupport执行缓存的操作行为模板
 */
public class CacheOperationSupport {

	/**
	 * doInCache为缓存执行操作的封装函数
	 * @param cache 待操作的缓存 ，optCache 指定的缓存操作
	 * @return 缓存操作的结果
	 */
	public Object doInCache(
			CacheTemplate<?> cache
			,ICacheOperation optCache){
		Object obj = null;
		
//		反复查询指定的缓存是否可以被使用
		while(true){
			// The check and the claim happen under the same cache monitor, so two callers cannot
			// both pass the check.
			synchronized(cache){
				if(cache.getOK()){
					cache.isNotOK();
					break;
				}
			}
		}
		
		try {
			
			cache.isNotOK();
			obj = optCache.cacheExecute(cache);			//进行缓存操作
		} catch (Throwable e) {
			e.printStackTrace();
		}finally{
			
			synchronized(cache){
				cache.isOK(); //处理完成，释放缓存
			}
		}
		
		return obj;
		
	}
	
	
}
