/*
 * Lazily builds one shared ThreadPoolExecutor from the Spring bean "uiThreadPoolConfig", and lets
 * callers install a rejection handler that starts a thread from RenewThread. getBasicPool must run
 * before setRejectedExecutionHandler, because the latter uses the static pool directly.
 */
package cn.com.torvalia.pc.ui.dataProcess.uiThread;

import cn.com.torvalia.pc.configBeans.ThreadPoolConfig;
import cn.com.torvalia.pc.threadsPool.RenewThread;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UIThreadPool {
	private UIThreadPool(){}
	private static int MAX_SIZE = 0;
	private static int CORE_SIZE = 0;
	private static long ALIVE_TIME = 0;
	private static TimeUnit unit = null;
	private static ArrayBlockingQueue<Runnable> queue = null;

	private static ThreadPoolExecutor pool = null;

	private static void initParam(){
		ThreadPoolConfig config = (ThreadPoolConfig) SpringFactory.getBean("uiThreadPoolConfig");
		MAX_SIZE = config.getMAX_SIZE();
		CORE_SIZE = config.getCORE_SIZE();
		ALIVE_TIME = config.getALIVE_TIME();
		unit = TimeUnit.SECONDS;
		// The queue's capacity equals the maximum pool size, so with a maximum of 10 the pool
		// holds up to 10 running and 10 queued tasks before it rejects one.
		queue =  new ArrayBlockingQueue<Runnable>(MAX_SIZE);
	}

	public static synchronized ThreadPoolExecutor getBasicPool(){
		// The method is synchronized, so concurrent first callers still run initParam and create
		// the executor only once.
		if(pool == null){
			initParam();
			pool =  new ThreadPoolExecutor(CORE_SIZE, MAX_SIZE, ALIVE_TIME,unit,queue);         
			System.out.println("ThreadsPool. getBasicPool init !!!!");
			return pool;
		}else{
			return pool;
		}
	}

	public static void setRejectedExecutionHandler(final String threadName) throws Exception{
		System.out.println("++++++ThreadsPool.setRejectedExecutionHandler");
		final Runnable t = RenewThread.getThread(threadName);
		System.out.println("+++++ThreadsPool.setRejectedExecutionHandler : "+threadName);
		pool.setRejectedExecutionHandler(new RejectedExecutionHandler(){
			@Override
			public void rejectedExecution(Runnable r, ThreadPoolExecutor executor){
				// The rejected task r is not run here; only the named runnable starts, on a new
				// thread outside the pool, and if RenewThread returned null the rejection passes
				// silently.
				if(t != null){
					Thread thd = new Thread(t); 
					thd.start();
				}
			}
		});
	}
}
