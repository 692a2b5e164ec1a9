package cn.com.torvalia.pc.cache;

import org.apache.mina.core.session.IoSession;

/** SessionCache会话缓存
 * @property private instance classLevel 单例模式实例化集合
 * @property public getInstance 单例获取当前会话缓存对象的方法
 * @override public boolean isAvailable 当前缓存可以使用
 */
public class SessionCache extends CacheTemplate<IoSession> {
	
	private SessionCache(){
		
	}
	
	private static SessionCache instance = null;
	
	/**
	 * Creates the instance on the first call. Later calls return that same object.
	 */
	public static synchronized SessionCache getInstance(){
		if(instance == null)
		{
			instance = new SessionCache();
		}
		return instance;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}
	
	
}
