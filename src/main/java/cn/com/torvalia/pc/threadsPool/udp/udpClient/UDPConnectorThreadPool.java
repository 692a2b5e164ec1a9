/*
 * Keeps one lazily created instance that queues module threads on a static single-thread executor,
 * so the threads run one after another in submission order. createThread first swaps the module's
 * info details using a properties file, either the default or a given one. It then asks
 * ThreadCreator for a thread bound to the UDPCache singleton and queues it if one comes back.
 */
package cn.com.torvalia.pc.threadsPool.udp.udpClient;

import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.cache.udpCache.UDPCache;
import cn.com.torvalia.pc.threadsPool.CurrentInfoSwap;
import cn.com.torvalia.pc.threadsPool.ThreadCreator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/**
 * 单例的单线程线程池，让线程依次执行
 *
 */
public class UDPConnectorThreadPool {

	/**
	 * Threads are passed in as Runnables, so each run method executes on the pool's one worker
	 * rather than as a separately started thread; a task that never returns blocks everything
	 * queued after it.
	 */
	private static ExecutorService threadPool = Executors.newSingleThreadExecutor();
	private static UDPCache updCache = UDPCache.getInstance();
	private ThreadCreator thdCreator = new ThreadCreator();
	private static Logger log=Logger.getLogger("UDPConnectorThreadPoolLog.properties");
	
	private static void showInfo(String info){
		log.info("UDPConnectorThreadPool . "+info);
	}
	
	//初次加载的配置文件
	private static String fileName = "UDPInfoConfig.properties";

	private UDPConnectorThreadPool() {

	}

	private static UDPConnectorThreadPool instance = null;

	public static UDPConnectorThreadPool getInstance() {
		if (instance == null) {
			instance = new UDPConnectorThreadPool();
		}
		return instance;
	}

	/**
	 * 根据客户端模块的信息来创建对应的线程
	 * 首次创建要用这个方法
	 * @param info
	 * @throws Exception 
	 */
	public void createThread(IInfo info)throws Exception {
		CurrentInfoSwap.swapInfoDetails(info, fileName);
		createThreadFromInfo(info);
	}
	
	/**
	 * 根据客户端模块的信息来创建对应的线程
	 * 首次加载自定义的配置文件信息
	 * @param info
	 * @param fileName
	 * @throws Exception 
	 */
	public void createThread(IInfo info,String fileName) throws Exception{
			CurrentInfoSwap.swapInfoDetails(info, fileName);
			createThreadFromInfo(info);
	}
	
	/**
	 * 根据客户端的模块信息创建线程
	 * @param info
	 * @throws Exception
	 */
	private void createThreadFromInfo(IInfo info)throws Exception{
		Thread thd = thdCreator.createThreadFromInfo(info, updCache);
		if (thd != null) {
			execute(thd);
		}
	}
	
	
	/**
	 * 根据传进来的run去执行线程池中的某一个线程
	 * @param run
	 */
	private void execute(Runnable run) {
		showInfo("execute");
		threadPool.execute(run);
	}

	/**
	 * 关闭线程池
	 * @return
	 * @throws Exception 
	 */
	public boolean shutDown() throws Exception{
		// shutdown lets queued tasks finish but refuses new ones, and because the pool is static,
		// later createThread calls are rejected. The method returns false whenever it returns
		// normally.
		boolean flag=false;
		try{
			threadPool.shutdown();
		}catch(Exception ex){
			throw new Exception("failed to shutdown UDPConnectorThreadPool");
		}
		return flag;
	}
}
