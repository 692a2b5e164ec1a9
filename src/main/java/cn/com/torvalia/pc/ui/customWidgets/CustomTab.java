/*
 * Base for main-window tabs: it stores the tab name, null until set, and leaves building the tab's
 * NPanel to each subclass through create().
 */
package cn.com.torvalia.pc.ui.customWidgets;

import cn.com.torvalia.pc.ui.UIFrameInit.IUserTab;
import cn.com.torvalia.pc.ui.widgets.NPanel;

/**
 * 主界面标签页的公共部分：标签名，面板由子类创建
 */
public abstract class CustomTab implements IUserTab {

	private String tabName = null;

	@Override
	public abstract NPanel create();

	@Override
	public String getTabName() {
		return tabName;
	}

	@Override
	public void setTabName(String tabName) {
		this.tabName = tabName;
	}
}
