/*
 * Lazily builds one shared ThreadPoolExecutor from the threadPoolConfig bean and can install a
 * rejection handler that restarts a named module. getBasicPool must have run before
 * setRejectedExecutionHandler, which dereferences pool directly.
 */
package cn.com.torvalia.pc.threadsPool;

import cn.com.torvalia.pc.configBeans.ThreadPoolConfig;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadsPool{

	private ThreadsPool() {

	}

	private static int MAX_SIZE = 0;
	private static int CORE_SIZE = 0;
	private static long ALIVE_TIME = 0;
	private static TimeUnit unit = null;
	private static ArrayBlockingQueue<Runnable> queue = null;
	private static ThreadPoolExecutor pool = null;

	private static void initParam() {

		ThreadPoolConfig poolConfig = (ThreadPoolConfig)SpringFactory.getBean("threadPoolConfig");
		MAX_SIZE = poolConfig.getMAX_SIZE();
		CORE_SIZE = poolConfig.getCORE_SIZE();
		ALIVE_TIME = poolConfig.getALIVE_TIME();
		// The configured alive time is always interpreted as seconds.
		unit = TimeUnit.SECONDS;
		// Queue capacity equals the maximum pool size. With a maximum of 10, there can be 10
		// running and 10 queued tasks, and the 21st submission goes to the rejection handler.
		queue = new ArrayBlockingQueue<Runnable>(MAX_SIZE);

	}

	public static synchronized ThreadPoolExecutor getBasicPool() {
		if (pool == null) {
			initParam();
			pool = new ThreadPoolExecutor(CORE_SIZE, MAX_SIZE, ALIVE_TIME,
					unit, queue);

			System.out.println("ThreadsPool. getBasicPool init !!!!");
			return pool;
		} else {

			return pool;
		}
	}

	/**
	 * the specified thread will be renew
	 * 
	 * @param threadName
	 * @throws Exception
	 */
	public static void setRejectedExecutionHandler(final String threadName)
			throws Exception {
		System.out.println("++++++ThreadsPool.setRejectedExecutionHandler");
		final Runnable t = RenewThread.getThread(threadName);
		System.out
				.println("+++++ThreadsPool.setRejectedExecutionHandler : "
						+ threadName);
		// Replaces any earlier handler. On each rejection it ignores the rejected task r and
		// instead starts the module rebuilt for threadName, which was captured once when the
		// handler was set, in a new thread outside the pool. If that module was null, rejected
		// tasks are dropped silently.
		pool.setRejectedExecutionHandler(new RejectedExecutionHandler() {
			@Override
			public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
				if (t != null) {
					Thread thd = new Thread(t);
					thd.start();
				}
			}
		});

	}

}
