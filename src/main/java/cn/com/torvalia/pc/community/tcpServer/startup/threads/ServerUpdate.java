/*
 * Startup task that runs ServerUpdateUtil.forceUpdate() inside a pool thread named
 * "serverForceUpdate" in LoaderThreadPool, not on the thread that calls start(); its level
 * defaults to "3".
 */
package cn.com.torvalia.pc.community.tcpServer.startup.threads;

import cn.com.torvalia.pc.community.tcpServer.startup.Istartup;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.ServerUpdateUtil;

public class ServerUpdate implements Istartup {
	
	private String level = "3";
	
	private boolean open = true;

	@Override
	public void start() {
		
		// The update is wrapped in an anonymous Runnable so that the pool, not start(), runs
		// forceUpdate().
		LoaderThreadPool.getInstance().createThread("serverForceUpdate", new Runnable() {
			
			@Override
			public void run() {
				ServerUpdateUtil.forceUpdate();
			}
		});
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
