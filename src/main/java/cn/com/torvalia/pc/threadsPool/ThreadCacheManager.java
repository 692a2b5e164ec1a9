package cn.com.torvalia.pc.threadsPool;

import cn.com.torvalia.pc.cache.ThreadCache;

public class ThreadCacheManager {
	private ThreadCacheManager(){
		// avoid call this constructor
	}
	private static ThreadCache thdCache = ThreadCache.getInstance();
	
	public synchronized static boolean checkThread(String threadName){
		boolean flag = thdCache.isExist(threadName);
		return flag;
	}
	public synchronized static boolean removeThread(String threadName){
		boolean flag = false;
		try {
			if(thdCache.isExist(threadName)){
				flag = thdCache.removeCacheInfo(threadName);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return flag;
	}
	/**
	 * caches the thread under the given name if nothing is cached for it yet.
	 * @param threadName
	 * @param thd
	 * @return true if the thread was added
	 */
	public synchronized static boolean setThreadInfo(String threadName, Thread thd){
		boolean flag = false;
		try {
			if(!thdCache.isExist(threadName)){
				thdCache.setCacheInfo(threadName, thd);
				flag = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return flag;
	}
	
}
