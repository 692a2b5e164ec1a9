/*
 * Initializer contract: takes module button configs and detail panels through setters, then init
 * builds the interface.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.ui.configBeans.ButtonWidgetConfigBean;
import cn.com.torvalia.pc.ui.widgets.ModuleDetailsPanelWidget;

import java.util.List;

public interface IUIInit {
	public void setModules(List<ButtonWidgetConfigBean> modules);
	
	public void setDetailList(List<ModuleDetailsPanelWidget> detailList);
	
	public void init();
}
