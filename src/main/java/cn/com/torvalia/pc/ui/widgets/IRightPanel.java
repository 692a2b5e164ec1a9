/*
 * Declares how named ModuleDetailsPanelWidget pages are registered on a panel and how one is made
 * visible by name.
 */
package cn.com.torvalia.pc.ui.widgets;

public interface IRightPanel {

	public boolean setDetails(String detailName,ModuleDetailsPanelWidget details);
	
	public void addWidget(String detailName,ModuleDetailsPanelWidget details);
	
	public boolean setDetailsVisible(String detailName);
}
