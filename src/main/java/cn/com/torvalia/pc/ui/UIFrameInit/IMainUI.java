/*
 * Main-screen contract: builds an NTabPanel and holds its list of IUserTab pages.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.ui.customWidgets.NTabPanel;

import java.util.List;

/**
 * 主界面
 */
public interface IMainUI {
	
	/**
	 * 建立
	 */
	public NTabPanel create();
	
	public List<IUserTab> getTabList();
	
	public void setTabList(List<IUserTab> tabList);
}
