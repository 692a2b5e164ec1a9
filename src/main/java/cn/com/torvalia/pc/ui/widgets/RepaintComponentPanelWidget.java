/*
 * Widget wrapper around PanelWidgetPrivate. init reads the background image path from a
 * PanelWidgetConfigBean, and the detail-panel and add methods all delegate to the wrapped panel.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.ui.configBeans.PanelWidgetConfigBean;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Component;

public class RepaintComponentPanelWidget extends WidgetTemplate implements 
IRightPanel {
	
	private static final long serialVersionUID = 4744957422227918512L;
	
	private PanelWidgetPrivate panel = new PanelWidgetPrivate();
	
	private String bgImage = "";

	@Override
	public Object getRawWidget() {
		return this.panel;
	}

	@Override
	public void init(Object widgetConfigBean) {
		
		// The config bean must be a PanelWidgetConfigBean; any other type makes the cast throw
		// ClassCastException.
		PanelWidgetConfigBean configBean 
			= (PanelWidgetConfigBean) widgetConfigBean;
		
		this.bgImage = configBean.getPanelBgImage();
		// The image is set before initPanel runs. The field then holds initPanel's result cast
		// back to PanelWidgetPrivate, so that result must be of that type.
		this.panel.setBgImage(this.bgImage);
		
		this.panel = (PanelWidgetPrivate)WidgetInitUtil.initPanel( this.panel, 
				widgetConfigBean);
		

	}
	
	@Override
	public boolean setDetails(String functionName, ModuleDetailsPanelWidget details) {
		boolean flag = this.panel.setDetails(functionName, details);
		return flag;
	}
	
	@Override
	public void addWidget(String functionName, ModuleDetailsPanelWidget functionDetail) {
		this.panel.addWidget(functionName, functionDetail);
	}

	@Override
	public boolean setDetailsVisible(String functionName) {
		boolean flag = this.panel.setDetailsVisible(functionName);
		return flag;
	}

	public void add(IWidget widget, String layout) {
		this.panel.add( (Component)widget.getRawWidget(), layout);
	}

	/**
	 * The int reaches Container.add as an insertion index.
	 */
	public void add(IWidget widget, int layout) {
		this.panel.add( (Component)widget.getRawWidget(), layout );
		
	}

	public void add(IWidget widget) {
		this.panel.add( (Component)widget.getRawWidget() );
	}

}
