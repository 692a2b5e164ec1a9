/*
 * Starts one pooled worker per module and tracks which sessions each module serves. A TCPInfo is
 * first queued in the request cache through RequestProxy. createThreadFromInfo then checks
 * ModuleThreadCache: a module that already has a session list only gets the new session ID
 * appended and its message info stored through ModuleFactory. An unknown module gets a new Thread
 * built from ModuleFactory.getModule, named module_session and submitted to the executor. Named
 * runnables can also be submitted directly, with a name map recording them until callers clear it.
 */
package cn.com.torvalia.pc.threadsPool.tcp;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.ModuleThreadCache;
import cn.com.torvalia.pc.cache.RequestProxy;
import cn.com.torvalia.pc.modules.IModule;
import cn.com.torvalia.pc.modulesFactory.ModuleFactory;
import cn.com.torvalia.pc.threadsPool.ThreadCacheManager;
import cn.com.torvalia.pc.threadsPool.ThreadsPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.log4j.Logger;

/**
 * @remark 线程池TCPThreadPool类
 *
 */
public class TCPThreadPool {
	private Logger log = Logger.getLogger(TCPThreadPool.class);
	/**
	 * Shared by all calls; req2Cache files each request under its data type ID.
	 */
	private static RequestProxy reqProxy = new RequestProxy();
	private static ThreadPoolExecutor pool = null;
	private static ModuleThreadCache moduleThreadCache = ModuleThreadCache.getInstance();
	/**
	 * Names recorded by createThread(String, Runnable); the value repeats the key, and isCreated
	 * checks only its presence.
	 */
	private Map<String,String> temporaryRecord = new HashMap<String,String>();
	private static String fileName = "/TCPInfoServer.properties";
	private static TCPThreadPool instance = null;
	
	
	static{
		pool = ThreadsPool.getBasicPool();
	}
	//单例模式
	public synchronized static TCPThreadPool getInstance(){
		if(instance==null){
			instance = new TCPThreadPool();
		}
		return instance;
	}
	private TCPThreadPool(){
	}
	
	/******************************************************
	 * @description 将TCPInfo存入请求缓存，并根据TCPInfo执行一条线程
	 * @param tcpInfo  ： TCPInfo对象
	 * @throws IOException 
	 */
	public void createThread(TCPInfo tcpInfo) throws IOException{
		try {
			//将数据加入请求处理缓存，等待线程进行处理
			reqProxy.req2Cache(tcpInfo.getDataTypeID(), tcpInfo);
			log.info("将请求"+tcpInfo.getCurrentInfoDetails().getOperation()
					+"存入ReqDataCache中,等待线程ReqRestoredRunnable从ReqDataCache中取出进行处理");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Runs even when queuing the request failed, since the catch above only prints the trace.
		createThreadFromInfo(tcpInfo);
	}
	/*************************************
	 * @description  根据TCPInfo执行一条线程，fileName未使用
	 * @param tcpInfo
	 * @param fileName
	 * @throws IOException
	 */
	public void createThread(TCPInfo tcpInfo, String fileName) throws IOException {
		createThreadFromInfo(tcpInfo);
		
	}
	
	public void createThread(String threadName, Runnable run) {
		// The Thread is handed to the pool as a Runnable; its name serves as the record key and
		// log label.
		Thread t = new Thread(run);
		t.setName(threadName);
		// Recorded before execute; if the pool rejects the thread, the record is removed again.
		temporaryRecord.put(threadName, threadName);
		try {
			execute(t);
		} catch (Exception e) {
			temporaryRecord.remove(threadName);
			e.printStackTrace();
		}
	}
	
	/******************************************************
	 * @description 根据TCPInfo获取模块线程并放入线程池执行
	 *****************************************************/
	private synchronized void createThreadFromInfo(TCPInfo info){
		try {
			String moduleName = info.getCurrentInfoDetails().getCurrentModule();
			String sessionID = info.getCurrentInfoDetails().getCurrentSessionID();
			/**********************************************************************
			 * 如果当前模块相应线程已存在时，记录sessionID并存储请求信息，
			 * 否则获取模块线程并放入线程池执行。
			 *********************************************************************/
			if(threadIsExist(moduleName)){
				//将线程对应的sessionID进行相应的存储以便后续程序的总控。
				addModuleThread(moduleName,sessionID);
				//将线程对应的信息请求进行存储以备后续处理。
				ModuleFactory.initMsgTopicInfo(info);
			}else{
				String moduleString = moduleName;
				//获取模块对应的线程。
				IModule moduleThread = ModuleFactory.getModule(info);
				// A module the factory cannot supply is dropped without a log, and no session is
				// recorded.
				if(moduleThread==null){
					return;
				}
				Thread thd = new Thread(moduleThread);
				//将线程名设置为模块名_sessionID以便后续缓存的存取
				thd.setName(moduleString + "_" + sessionID);
				ThreadCacheManager.setThreadInfo(sessionID, thd);
				// A rejection rethrows here, which jumps to the catch below and skips
				// addModuleThread.
				execute(thd, sessionID);
				//线程池接受线程后才将线程对应的sessionID进行相应的存储以便后续程序的总控；被拒绝时不登记，下次请求重新启动模块线程。
				addModuleThread(moduleName,sessionID);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * On rejection: removes the task, passes the session to ThreadsPool's handler, then rethrows.
	 */
	private void execute(Thread t, String sessionID) throws Exception {
		try {
			log.info("TCPThreadPool . execute . t.getName : "+t.getName());
			pool.execute(t);
		}catch (Exception ex) {
			pool.remove(t);
	    	log.info("TCPThreadPool . execute . t.getName() : "+t.getName());
			ThreadsPool.setRejectedExecutionHandler(sessionID);
			ex.printStackTrace();
			throw new Exception(t.getName() + " has error!!!");
		}
	}
	
	/***************************************************
	 * @description 判断线程是否存在 
	 ***************************************************/
	private boolean threadIsExist(String moduleName){
		boolean flag = true;
		// addModuleThread uses the same isExist test, so a module counts as running once it has a
		// session list.
		flag = moduleThreadCache.isExist(moduleName);
		if(flag){
			log.info("threadIsExist "+moduleName+" thread is existed!!");
		}else{
			log.info("threadIsExist "+moduleName+" thread is not existed!!");
		}
		return flag;
	}
	
	/****************************************************
	 * 维护module对应线程的sessionID的List缓存。
	 ***************************************************/
	private void addModuleThread(String moduleName, String sessionID) {
		List<String> keys = null;
		try {
			// Example: session s1 for module A creates the list [s1], and a later s2 for A appends
			// to give [s1, s2]; a repeated ID is appended again.
			if(moduleThreadCache.isExist(moduleName)){
				moduleThreadCache.getCacheInfo(moduleName).add(sessionID);
				log.info("addModuleThread "+moduleName+" thread list is existed!!");
			}else{
				keys = new ArrayList<String>();
				keys.add(sessionID);
				moduleThreadCache.setCacheInfo(moduleName, keys);
				log.info("addModuleThread "+moduleName+" thread list is not existed!!");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/****************************************
	 * 启动线程
	 ***************************************/
	private void execute(Thread t) throws Exception {
		try {
			log.info("启动线程："+t.getName());
			pool.execute(t);
		}catch (Exception ex) {
			pool.remove(t);
	    	log.info("TCPThreadPool . execute . t.getName() : "+t.getName());
			ex.printStackTrace();
			throw new Exception(t.getName() + " has error!!!");
		}
	}
	
	
	/**
	 * True from createThread(String, Runnable) until removeTemporaryRecord, unless the pool
	 * rejected the thread.
	 */
	public boolean isCreated(String name) {
		if(temporaryRecord.get(name)!=null) return true;
		return false;
	}
	
	public void removeTemporaryRecord(String name) {
		temporaryRecord.remove(name);
	}
	
	public void closePool(){
		// Shuts down the static executor: tasks already submitted still run, but new submissions
		// are handed to its rejection handler.
		pool.shutdown();
	}
	
}
