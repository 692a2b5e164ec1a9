/*
 * Moves queued requests from ReqDataCache into a target cache keyed by session ID, polling forever
 * and sleeping 10 ms while nothing is queued. Each pass reads the request keys, turns each stored
 * JSON string into a TCPInfo, and moves it only when the target holds nothing for that session.
 * Otherwise the request stays queued and is retried on a later pass. The target cache's class only
 * changes the log message.
 */
package cn.com.torvalia.pc.threadsPool.tcp;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheAccessHelper;
import cn.com.torvalia.pc.cache.tcpCache.ReqDataCache;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @description 本类用于从ReqDataCache中取出请求并存入目标缓存
 *
 */
public class ReqRestoredRunnable implements Runnable {

	private ReqDataCache reqCache = ReqDataCache.getInstance();
	private CacheAccessHelper<String> reqHelper = new CacheAccessHelper<String>(reqCache);
	private CacheAccessHelper<TCPInfo> targetHelper = null;
	
	private Type type = new TypeToken<TCPInfo>(){}.getType();
	private Logger log = LoggerUtil.getLogger(ReqRestoredRunnable.class);
	
	/**
	 * @description 
	 * @param helper ：相应模块请求缓存Cache的CacheAccessHelper对象
	 */
	public ReqRestoredRunnable(CacheAccessHelper<TCPInfo> helper) {
		targetHelper = helper;
	}

	@Override
	public void run(){
		List<String> list = null;
		while(true){
			list = reqHelper.getCacheList();
			//当缓存中有请求的时候取出并存入目标缓存中
			if(list.size()!=0){
				Iterator<String> it = list.iterator();
				while(it.hasNext()){
					String key = it.next();
					try {
						String json = reqHelper.checkObject(key);
						TCPInfo tcpInfo = (TCPInfo) GsonUtil.getObjectFromGson(json, type);
						// The session ID, not the request-cache key, becomes the target key, so
						// the target holds at most one request per session at a time.
						String currentID = tcpInfo.getCurrentInfoDetails().getCurrentSessionID();
						//判断是否有相同请求处于处理的过程中
						TCPInfo existInfo = targetHelper.checkObject(currentID);
						if(existInfo==null){
							//在没有相同请求正在处理时，将请求存入目标Cache中并将其从ReqDataCache中删除
							targetHelper.addObject(currentID, tcpInfo);
							String moduleName = tcpInfo.getCurrentInfoDetails().getCurrentModule();
							/**********************************************
							 * 根据目标缓存的类型，请求由不同线程处理
							 *********************************************/
							String targetCacheName = targetHelper.getSpecCache().getClass().getSimpleName();
							if(targetCacheName.equals("TCPCache")){
								log.info("线程ReqRestoredRunnable已将请求"+tcpInfo.getCurrentInfoDetails().getOperation()
										+"从ReqDataCache取出并存入"+targetCacheName+"，等待模块"+moduleName
										+"线程从"+targetCacheName+"中取出进行处理");
							}else if(targetCacheName.equals("TCPData2SendCache")){
								log.info("线程ReqRestoredRunnable已将请求"+tcpInfo.getCurrentInfoDetails().getOperation()
										+"从ReqDataCache取出并存入"+targetCacheName+"，等待线程TCPClientSendDataThread"+"从"+targetCacheName+"中取出进行处理");
							}
							reqHelper.deleteObject(key);
						}else{
							log.info("模块"+existInfo.getCurrentInfoDetails().getCurrentModule()+"正在处理"
									+"请求"+existInfo.getCurrentInfoDetails().getOperation()+"，请求"
									+tcpInfo.getCurrentInfoDetails().getOperation()+"正在等待处理");
							//相同请求正在处理时延时10ms，避免持续的循环
							delay(10);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}else{
				delay(10);
			}
		}
	}
	
	private void delay(long time){
		try {
			// An interrupt is printed and swallowed, so it never ends the polling loop.
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
