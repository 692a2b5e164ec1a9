/*
 * Plain holder implementing IWidgetInfo: setWidget stores the widget that getWidget returns, which
 * is null until set.
 */
package cn.com.torvalia.pc.ui.widgetsInfo;

import cn.com.torvalia.pc.ui.widgets.IWidget;

public class WidgetInfo implements IWidgetInfo {

	private IWidget widget = null;

	public void setWidget(IWidget widget) {
		this.widget = widget;
	}

	@Override
	public IWidget getWidget() {
		return this.widget;
	}

}
