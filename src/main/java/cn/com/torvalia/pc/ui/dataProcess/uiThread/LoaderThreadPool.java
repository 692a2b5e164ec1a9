package cn.com.torvalia.pc.ui.dataProcess.uiThread;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 加载线程池，将加载任务交给基础UI线程池执行
 */
public class LoaderThreadPool {
	/**
	 * Shares the basic UI pool, so long polling loops take workers from the same pool as data
	 * loads.
	 */
	private static ThreadPoolExecutor pool = null;
	
	static{
		pool = UIThreadPool.getBasicPool();
	}
	
	private LoaderThreadPool() {
	}
	
	private static LoaderThreadPool instance = null;

	public synchronized static LoaderThreadPool getInstance() {
		if (instance == null) {
			instance = new LoaderThreadPool();
		}
		return instance;
	}

	public void createThread(String threadName, Runnable run) {
		Thread thread = new Thread(run);
		// The pool runs the Thread only as a Runnable on one of its own workers, so this name
		// appears in the error message, not on the running thread.
		thread.setName("LoaderThread - " + threadName);
		try {
			execute(thread);
		} catch (Exception e) {
			e.printStackTrace();
			thread.start();
		}
	}

	private void execute(Thread thread) throws Exception {
		try {
			pool.execute(thread);
		} catch (Exception ex) {
			// A rejected task is removed and reported; createThread then prints the failure and
			// runs the task on its own thread.
			pool.remove(thread);
			ex.printStackTrace();
			throw new Exception(thread.getName() + " has error!!!");
		}
	}
}
