/*
 * Startup step that makes the shared splash dialog visible on the calling thread. Its level
 * defaults to "2", and it stays enabled until setOpen(false) is called.
 */
package cn.com.torvalia.pc.ui.UIFrameInit.startup.thread;

import cn.com.torvalia.pc.ui.UIFrameInit.startup.Istartup;
import cn.com.torvalia.pc.ui.loading.SplashDialog;

/**
 * 
 * @see 显示启动画面
 * 
 */

public class ShowSplashWindow implements Istartup {

	private String level = "2";
	
	private boolean open = true;
	
	@Override
	public void start() {
		SplashDialog.getInstance().setVisible(true);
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
