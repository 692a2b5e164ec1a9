/*
 * Startup task that binds the shared TCP acceptor and then starts two workers in the TCP thread
 * pool. One worker replays entries from the TCP cache through a cache access helper, and the other
 * is the server send thread. The worker setup runs whether or not binding succeeds, so the outcome
 * of the bind only shows in the console message. The level defaults to "2" and the task is enabled
 * by default; both can be changed through setters.
 */
package cn.com.torvalia.pc.community.tcpServer.startup.threads;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheAccessHelper;
import cn.com.torvalia.pc.cache.tcpCache.TCPCache;
import cn.com.torvalia.pc.community.tcpServer.port.TCPAcceptor;
import cn.com.torvalia.pc.community.tcpServer.startup.Istartup;
import cn.com.torvalia.pc.threadsPool.tcp.ReqRestoredRunnable;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.threadsPool.tcp.tcpServer.TCPServerSendThread;

public class BaseService implements Istartup {
	
	private String level = "2";
	
	
	private boolean open = true;
	
	/**
	 * Static, so all instances share the single acceptor returned by TCPAcceptor.getTCPAcceptor().
	 */
	private static TCPAcceptor acceptor = TCPAcceptor.getTCPAcceptor();
	
	private TCPThreadPool threadPool = TCPThreadPool.getInstance();
	
	
	@Override
	public void start() {
		if(acceptor.bind()){
			System.out.println("服务器启动成功");
		}else{
			System.out.println("服务器启动失败");
		}
		// This runs after both branches, so the workers start even when bind() returns false.
		initReqResp();
	}
	

	/**
	 * Registers the workers under the names "ReqRestoredRunnable" and "sendThread"; the restore
	 * worker reaches TCPCache only through the helper.
	 */
	private void initReqResp() {
		TCPCache cache = TCPCache.getInstance();
		CacheAccessHelper<TCPInfo> helper = new CacheAccessHelper<TCPInfo>(cache);
		ReqRestoredRunnable restoredRun = new ReqRestoredRunnable(helper);
		threadPool.createThread("ReqRestoredRunnable", restoredRun);
		TCPServerSendThread sendThread = new TCPServerSendThread();
		threadPool.createThread("sendThread", sendThread);
	}

	
	
	
	@Override
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}


	@Override
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	

}
