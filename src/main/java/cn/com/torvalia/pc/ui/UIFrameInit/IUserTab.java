package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.ui.widgets.NPanel;

/**
 * 主界面 Tab 页
 *
 */
public interface IUserTab {
	/**
	 * Tab 用户界面
	 */
	public NPanel create();
	
	/**
	 * Name of this tab page, paired with the panel from create.
	 */
	public String getTabName();
	
	public void setTabName(String tabName);
}
