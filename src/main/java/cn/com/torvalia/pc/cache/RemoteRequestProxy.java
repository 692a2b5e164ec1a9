/*
 * Stores each incoming TCPInfo object itself in the shared RemoteReqDataCache through a
 * CacheAccessHelper.
 */
package cn.com.torvalia.pc.cache;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.tcpCache.RemoteReqDataCache;

/** 将远程请求的数据进行存储 
 */
public class RemoteRequestProxy implements IRequestProxy{

	private RemoteReqDataCache reqCache = RemoteReqDataCache.getInstance();
	private CacheAccessHelper<TCPInfo> helper = new CacheAccessHelper<TCPInfo>(reqCache);

	@Override
	public boolean req2Cache(String dataTypeID, TCPInfo info) throws Throwable {
		// The key is info.getDataTypeID(), not the dataTypeID argument; a null info throws
		// NullPointerException.
		boolean flag = helper.addObject(info.getDataTypeID(), info);
		return flag;
	}

}
