/*
 * A shared cache of Thread objects, created lazily by the synchronized getInstance; isAvailable
 * always returns false.
 */
package cn.com.torvalia.pc.cache;

/**
 * 线程对象的缓存
 */
public class ThreadCache extends CacheTemplate<Thread> {
	private static ThreadCache instance = null;
	
	private ThreadCache(){
		
	}
	
	public static synchronized ThreadCache getInstance() {
		if(instance == null)
		{
			instance = new ThreadCache();
		}
		return instance;
	}

	@Override
	public boolean isAvailable() {
		return false;
	}
	

}
