/*
 * Moves responses from ResponseCache into a target cache keyed by session ID, polling forever and
 * sleeping 100 ms while none are queued. A response moves only when the target holds nothing under
 * either its ResponseCache key or its session ID. Otherwise it stays queued and is retried on the
 * next pass, with no delay.
 */
package cn.com.torvalia.pc.threadsPool.tcp;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheAccessHelper;
import cn.com.torvalia.pc.cache.tcpCache.ResponseCache;
import cn.com.torvalia.pc.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * @description 本类用于从ResponseCache中取出返回并存入目标缓存
 *
 */
public class RespRestoredRunnable implements Runnable{
	private ResponseCache respCache = ResponseCache.getInstance();
	private CacheAccessHelper<String> respHelper = new CacheAccessHelper<String>(respCache);
	private CacheAccessHelper<TCPInfo> targetHelper = null;
	
	private Type type = new TypeToken<TCPInfo>(){}.getType();
	/**
	 * Uses java.util.logging under this string name; showInfo prefixes every message with the
	 * class name.
	 */
	private Logger log = Logger.getLogger("RespRestoredRunnableLog.properties");
	
	private void showInfo(String info){
		log.info("RespRestoredRunnable . "+info);
	}

	/******************************************************
	 *  
	 * @param helper ：目标缓存Cache的CacheAccessHelper对象
	 *****************************************************/
	public RespRestoredRunnable(CacheAccessHelper<TCPInfo> helper) {
		targetHelper = helper;
	}

	@Override
	public void run(){
		List<String> list = null;
		TCPInfo respInfo = null;
		String json;
		String currentID;
		while(true){
			list = respHelper.getCacheList();
			//缓存中有返回的时候取出并存入目标缓存中
			if(list.size()!=0){
				Iterator<String> it = list.iterator();
				while(it.hasNext()){
					String key = it.next();
					
					// Checked before parsing, so a key already in the target skips the JSON decode
					// entirely.
					TCPInfo tmp = targetHelper.checkObject(key);
					//目标缓存中已有该key时跳过
					if(tmp!=null){
						continue;
					}
					try {
						json = respHelper.checkObject(key);
						respInfo = (TCPInfo) GsonUtil.getObjectFromGson(json, type);
						currentID = respInfo.getCurrentInfoDetails().getCurrentSessionID();
						//判断是否有相同请求处于处理的过程中
						TCPInfo existInfo = targetHelper.checkObject(currentID);
						if(existInfo==null){
							//在没有相同请求正在处理时，将返回存入目标Cache中并将其从ResponseCache中删除
							targetHelper.addObject(currentID, respInfo);
							String op = respInfo.getCurrentInfoDetails().getOperation();
							showInfo("run . operation : "+op+" ,currentID s: "+currentID);
							respHelper.deleteObject(key);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}else{
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
