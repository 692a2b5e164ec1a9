/*
 * Holds the process-wide map from exception name to IExceptionDealing handler in one lazily
 * created instance. Every add, remove, lookup and clear goes through getCache, which returns the
 * same ConcurrentHashMap each time.
 */
package cn.com.torvalia.pc.cache;

import cn.com.torvalia.pc.exceptions.udpExceptions.IExceptionDealing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** ExceptionHandlerCache将异常名称与处理类的映射缓存到内存中
 */
public class ExceptionHandlerCache{
	
	/**
	 * ConcurrentHashMap rejects null keys and values, so passing a null name or handler to the
	 * methods below throws NullPointerException.
	 */
	private Map<String,IExceptionDealing> cache = new ConcurrentHashMap<String,IExceptionDealing>();	
	private static ExceptionHandlerCache instance = null;
	private ExceptionHandlerCache(){
		
	}
	
//	单例实现
	public static ExceptionHandlerCache getInstance() {
		// Locking on the class ensures that concurrent first calls create only one instance.
		synchronized (ExceptionHandlerCache.class) {
			if(instance == null){
				instance = new ExceptionHandlerCache();
			}
		}
		return instance;
	}
	
	/**
	 * getCache 获得当前异常的安全处理缓存
	 * @return 异常处理的缓存
	 */
	public Map<String,IExceptionDealing> getCache(){
		Map<String,IExceptionDealing> map = null;
		ReadWriteLock lock = new ReentrantReadWriteLock();
		lock.writeLock().lock();
		try {
			
			// Returns the live backing map, not a copy, so any changes a caller makes through it
			// show up in the cache.
			map = cache;
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
		
			lock.writeLock().unlock();
		}
		return map;
	}
	
	/**
	String exceptionName 待放入缓存的异常类名
	IExceptionDealing exce 处理异常的安全对象
	return boolean 当前异常缓存是否更新成功
	 */
	public boolean addException(String exceptionName,IExceptionDealing exce){
		boolean flag = false;
		Map<String,IExceptionDealing> map = getCache();
		// Any existing entry is removed before the put, so the new handler replaces it; the method
		// always returns true.
		if(map.get(exceptionName) != null){
			map.remove(exceptionName);
		}
		map.put(exceptionName, exce);
		flag = true;
		return flag;
	}
	
	/**
	 * removeException 根据异常类名删除对应的异常处理类
	 * @param exceptionName 待删除的异常名称
	 * @return boolean是否删除成功
	 */
	public boolean removeException(String exceptionName){
		boolean flag = false;
		Map<String,IExceptionDealing> map = getCache();
		// Returns true only when a handler was registered under the given name.
		if(map.get(exceptionName) != null){
			map.remove(exceptionName);
			flag = true;
		}
		return flag;
	}
	
	/**
	String exceptionName 待获取的异常名称
	IExceptionDealing 获取到异常所对应的安全类
	 */
	public IExceptionDealing getException(String exceptionName){
		Map<String,IExceptionDealing> map = getCache();
		IExceptionDealing ex = map.get(exceptionName);
		return ex;
	}
	
	/**
	 * @return boolean 是否清空了当前异常缓存
	 */
	public boolean clearCache(){
		boolean flag = false;
		Map<String,IExceptionDealing> map = getCache();
		// If the map is already empty, this returns false and prints a console message instead of
		// clearing.
		if(map.size() != 0){
			map.clear();
			flag = true;
		}else{
			System.out.println("ExceptionHandlerCache's cache is null!!!!");
		}
		return flag;
	}

}
