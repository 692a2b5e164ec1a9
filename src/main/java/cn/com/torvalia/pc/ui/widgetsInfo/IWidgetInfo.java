/*
 * Read-only contract for getting the IWidget that an info object holds.
 */
package cn.com.torvalia.pc.ui.widgetsInfo;

import cn.com.torvalia.pc.ui.widgets.IWidget;

public interface IWidgetInfo {

	public IWidget getWidget();
	
}
