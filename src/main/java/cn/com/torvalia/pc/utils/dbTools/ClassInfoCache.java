/*
 * Holds one process-wide map of ClassInfo keyed by class name, created lazily by the synchronized
 * getInstance. Results2Bean reads the live map through getAllCacheInfo and adds entries through
 * setCacheInfo.
 */
package cn.com.torvalia.pc.utils.dbTools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于缓存操作bean的信息，以便后续使用时直接从
 * 缓存中获取
 */
public class ClassInfoCache {
	private Map<String, ClassInfo> cache;
	
	private static ClassInfoCache instance = null;
	
	private ClassInfoCache(){
		cache = new ConcurrentHashMap<String,ClassInfo>();
	}
	
	public static synchronized ClassInfoCache getInstance(){
		if(instance==null){
			instance = new ClassInfoCache();
		}
		return instance;
	}
	
	public void setCacheInfo(ClassInfo classInfo){
		String className = classInfo.getClassName();
		// The first entry stored for a name is kept, and later ones for that name are dropped.
		if(!cache.containsKey(className)){
			cache.put(className, classInfo);
		}
	}
	
	public ClassInfo getCacheInfo(String className){
		return cache.get(className);
	}

	public Map<String,ClassInfo> getAllCacheInfo() {
		return cache;
	}
}
