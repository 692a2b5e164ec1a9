/*
 * Wraps a JPanel so that IWidget children can be added by unwrapping their raw Swing component;
 * init replaces the panel with the result from WidgetInitUtil.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Component;

import javax.swing.JPanel;

public class NormalPanelWidget extends WidgetTemplate<JPanel> {

	private static final long serialVersionUID = -3705884911246227951L;
	
	private JPanel panel = new JPanel();
	@Override
	public JPanel getRawWidget() {
		return this.panel;
	}

	@Override
	public void init(Object widgetConfigBean) {
		this.panel = WidgetInitUtil.initPanel(this.panel, widgetConfigBean);
	}

	public void add(IWidget widget, String layout) {
		this.panel.add( (Component) widget.getRawWidget(), layout);
	}

	/**
	 * The int goes to Container.add(Component, int), which treats it as an insertion index, not a
	 * layout constraint.
	 */
	public void add(IWidget widget, int layout) {
		this.panel.add( (Component) widget.getRawWidget(), layout);
		
	}

	public void add(IWidget widget) {
		this.panel.add( (Component) widget.getRawWidget() );
	}


	

}
