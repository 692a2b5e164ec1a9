/*
 * Stores each incoming TCPInfo in the shared ReqDataCache as the string that GsonUtil produces
 * from it.
 */
package cn.com.torvalia.pc.cache;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.tcpCache.ReqDataCache;
import cn.com.torvalia.pc.utils.GsonUtil;

public class RequestProxy implements IRequestProxy{
	
	private ReqDataCache reqCache = ReqDataCache.getInstance();
	private CacheAccessHelper<String> helper = new CacheAccessHelper<String>(reqCache);
	
	@Override
	public boolean req2Cache(String dataTypeID, TCPInfo info)
			throws Throwable {
		String json = GsonUtil.setObject2Gson(info);
		// Unlike RemoteRequestProxy, this uses the caller's dataTypeID argument as the key.
		boolean flag = helper.addObject(dataTypeID, json);
		return flag;
	}
	
	
}
