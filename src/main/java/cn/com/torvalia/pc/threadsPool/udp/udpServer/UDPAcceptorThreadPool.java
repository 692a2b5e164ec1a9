/*
 * Runs UDP server tasks on one shared fixed pool of 30 worker threads. A caller gets the single
 * instance, then calls createThread. CurrentInfoSwap first fills the given info from a properties
 * file. ThreadCreator then builds a Thread bound to the shared UDPCache, and a non-null result is
 * submitted to the pool.
 */
package cn.com.torvalia.pc.threadsPool.udp.udpServer;

import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.cache.udpCache.UDPCache;
import cn.com.torvalia.pc.threadsPool.CurrentInfoSwap;
import cn.com.torvalia.pc.threadsPool.ThreadCreator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class UDPAcceptorThreadPool {
	private static ExecutorService threadPool = null;	//线程池
	/**
	 * Pool size is fixed at class load. When all 30 workers are busy, newFixedThreadPool queues
	 * further tasks until a worker frees.
	 */
	private static int maxSize = 30;	//最大线程池数量
	/**
	 * Default configuration file read by the one-argument createThread; the two-argument form
	 * takes another file name instead.
	 */
	private static String fileName = "UDPServerInfoConfig.properties";	//UDP服务器信息配置文件名
	private static UDPCache updCache = UDPCache.getInstance();	//缓存管理器实例
	private ThreadCreator thdCreator = new ThreadCreator();	//ThreadCreator实例
	private static Logger log = Logger.getLogger("UDPAcceptorThreadPoolLog.properties");	//Log
	private static UDPAcceptorThreadPool instance = null;
	static{
		threadPool = Executors.newFixedThreadPool(maxSize);
	}
	private UDPAcceptorThreadPool(){
	}
	public static UDPAcceptorThreadPool getInstance(){
		if(instance == null){
			instance = new UDPAcceptorThreadPool(); 
		}
		return instance;
	}
	
	private void showInfo(String info){
		log.info("UDPAcceptorThreadPool . " + info);
	}
	
	/**
	 * 使用默认UDP服务器信息配置文件配置UDP服务器信息，并创建新UDP服务线程
	 * @param info IInfo
	 * @throws Exception
	 * @see cn.com.torvalia.pc.threadsPool.CurrentInfoSwap
	 */
	public void createThread(IInfo info) throws Exception{
		CurrentInfoSwap.swapInfoDetails(info, fileName);
		createThreadFromInfo(info);
	}
	
	/**
	 * 使用指定UDP服务器信息配置文件配置UDP服务器信息，并创建新UDP服务线程
	 * @param info IInfo
	 * @param fileName 配置文件名称
	 * @throws Exception
	 * @see cn.com.torvalia.pc.threadsPool.CurrentInfoSwap
	 */
	public void createThread(IInfo info, String fileName) throws Exception{
		CurrentInfoSwap.swapInfoDetails(info, fileName);
		createThreadFromInfo(info);
	}

	/**
	 * 根据info创建UDP新服务线程
	 * @param info IInfo
	 * @throws Exception
	 * @see cn.com.torvalia.pc.threadsPool.ThreadCreator
	 */
	private void createThreadFromInfo(IInfo info) throws Exception{
		Thread thd = thdCreator.createThreadFromInfo(info, updCache);
		// A null Thread from ThreadCreator means nothing is submitted and nothing is logged.
		if(thd != null)
			execute(thd);
	}
	
	/**
	 * 执行UDP新服务线程
	 * @param thd
	 */
	private void execute(Thread thd){
		showInfo("execute . thd : " + thd.getName());
		// The Thread is handed over as a Runnable, so a pool worker calls its run method; the
		// Thread's own start is not used here.
		threadPool.execute(thd);
	}
	
}
