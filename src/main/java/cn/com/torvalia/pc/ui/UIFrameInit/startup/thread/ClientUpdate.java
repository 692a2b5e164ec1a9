/*
 * Startup step that starts a named thread through the loader pool. The thread checks the top
 * button's connection state every two seconds and runs the forced update once connected. start
 * returns at once, and the thread ends after the update or when it is interrupted.
 */
package cn.com.torvalia.pc.ui.UIFrameInit.startup.thread;

import cn.com.torvalia.pc.ui.UIFrameInit.startup.Istartup;
import cn.com.torvalia.pc.ui.customWidgets.TopButton;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.UpdateUtil;

public class ClientUpdate implements Istartup {

	private String level = "2";
	private boolean open = true;
	@Override
	public void start() {
		LoaderThreadPool.getInstance().createThread("clientForceUpdate", new Runnable() {
			@Override
			public void run() {
				LoggerUtil.getLogger(ClientUpdate.class).info("客户端开始执行强制更新");
				// 等待连接服务器后执行强制更新
				while(true){
					if(TopButton.getInstance().isConnected()){
						UpdateUtil.force();
						break;
					}else{
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
							// Sets the interrupt flag again, because catching the exception
							// cleared it, so the running thread still reports the interrupt. The
							// forced update is then skipped.
							Thread.currentThread().interrupt();
							return;
						}
					}
				}
			}
		});
	}

	@Override
	public String getLevel() {
		return this.level;
	}

	@Override
	public boolean isOpen() {
		return this.open;
	}
	
	public void setLevel(String level) {
		this.level = level;
	}
	
	public void setOpen(boolean open) {
		this.open = open;
	}

}
