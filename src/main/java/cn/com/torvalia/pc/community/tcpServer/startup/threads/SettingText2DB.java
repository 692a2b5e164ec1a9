/*
 * Startup task that creates a settings text from xml/beanDefinition.xml through SettingTextUtil
 * and then starts a SettingSaveThread. A failure during text creation is printed and does not stop
 * the save thread from starting.
 */
package cn.com.torvalia.pc.community.tcpServer.startup.threads;

import cn.com.torvalia.pc.community.tcpServer.startup.Istartup;
import cn.com.torvalia.pc.utils.setting.SettingSaveThread;
import cn.com.torvalia.pc.utils.setting.SettingTextUtil;

public class SettingText2DB implements Istartup{
	
	private String level = "3";
	
	private boolean open = true;

	@Override
	public void start() {
		try {
			// Any exception is caught here, so the save thread below starts even when this step
			// fails.
			SettingTextUtil.createTxt("xml/beanDefinition.xml");
		} catch (Exception e) {
			e.printStackTrace();
		}
		SettingSaveThread settingSaveThread = new SettingSaveThread();
		settingSaveThread.start();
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
