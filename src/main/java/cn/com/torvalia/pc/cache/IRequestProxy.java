/*
 * Defines how an incoming TCPInfo request is stored in a cache.
 */
package cn.com.torvalia.pc.cache;

import cn.com.torvalia.pc.beans.TCPInfo;

public interface IRequestProxy {					//IRequestProxy代理接口，实现将过来的数据存入缓存中
	public boolean req2Cache(String dataTypeID, TCPInfo info) throws Throwable;
	
}
