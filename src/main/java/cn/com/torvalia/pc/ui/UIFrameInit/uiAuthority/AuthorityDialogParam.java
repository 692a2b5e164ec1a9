/*
 * Mutable holder passed to AuthorityDialog. It supplies the Panel1024 and frame that the login
 * result is drawn onto, and it receives the list of module button configs built after login. Every
 * field starts as null or false and changes only through its setter. The two visibility flags are
 * not read by AuthorityDialog.
 */
package cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority;

import cn.com.torvalia.pc.ui.UIFrameInit.Panel1024;
import cn.com.torvalia.pc.ui.configBeans.ButtonWidgetConfigBean;
import cn.com.torvalia.pc.ui.widgets.FrameWidget;

import java.util.List;

/**
 * @see 窗口显示相关参数
 */

public class AuthorityDialogParam {
	
	/**
	 * Null until setModules is called, as AuthorityDialog does after a successful login. The
	 * mediator then reads the list back through getModules.
	 */
	private List<ButtonWidgetConfigBean> modules = null;
	private Panel1024 panel1024 = null;
	private FrameWidget frame = null;
	private boolean exitBtnVisible = false;
	private boolean lockBtnVisible = false;

	public List<ButtonWidgetConfigBean> getModules() {
		return modules;
	}

	public void setModules(List<ButtonWidgetConfigBean> modules) {
		this.modules = modules;
	}

	public Panel1024 getPanel1024() {
		return panel1024;
	}

	public void setPanel1024(Panel1024 panel1024) {
		this.panel1024 = panel1024;
	}

	public FrameWidget getFrame() {
		return frame;
	}

	public void setFrame(FrameWidget frame) {
		this.frame = frame;
	}

	public boolean getExitBtnVisible() {
		return exitBtnVisible;
	}

	public void setExitBtnVisible(boolean exitBtnVisible) {
		this.exitBtnVisible = exitBtnVisible;
	}

	public boolean getLockBtnVisible() {
		return lockBtnVisible;
	}

	public void setLockBtnVisible(boolean lockBtnVisible) {
		this.lockBtnVisible = lockBtnVisible;
	}

}
