/*
 * Startup step that builds the user login panel and then shows the shared top button. start does
 * both directly and hands no work to the loader pool. Its level defaults to "2", and the step
 * stays enabled unless setOpen(false) is called.
 */
package cn.com.torvalia.pc.ui.UIFrameInit.startup.thread;

import cn.com.torvalia.pc.ui.UIFrameInit.startup.Istartup;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.userLogin.UserLoginPanel;

/**
 * 
 * @see 启动基础服务仓库
 * 
 */

public class BaseServer implements Istartup {

	private String level = "2";
	
	private boolean open = true;
	
	@Override
	public void start() {
		UserLoginPanel u = new UserLoginPanel();
		u.create();
		// 显示连接服务器
		TopButton.getInstance().show();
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
		return this.open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
	
}
