/*
 * Startup task that runs a new DownloadHandler on a fresh thread, so start() returns as soon as
 * that thread is launched; its level defaults to "3".
 */
package cn.com.torvalia.pc.community.tcpServer.startup.threads;

import cn.com.torvalia.pc.community.tcpServer.startup.Istartup;
import cn.com.torvalia.pc.utils.download.DownloadHandler;

public class DownloadFromCloud implements Istartup {
	
	private String level = "3";
	
	private boolean open = true;

	@Override
	public void start() {
		DownloadHandler download = new DownloadHandler();
		// A plain Thread rather than a pool thread; every call to start() creates another handler
		// and thread.
		Thread chainRestaurantThread = new Thread(download);
		chainRestaurantThread.start();
	}

	@Override
	public String getLevel() {
		return level;
	}

	@Override
	public boolean isOpen() {
		return open;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
	
	
}
