/*
 * Wraps a JPanel set up by WidgetInitUtil.initPanel and adds child widgets to it, optionally with
 * a BorderLayout region string.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Component;

import javax.swing.JPanel;

public class LeftPanelWidget extends WidgetTemplate<JPanel>{

	 
	private static final long serialVersionUID = -5659955757082978472L;
	
	private JPanel panel=new JPanel();

	@Override
	public JPanel getRawWidget() {
		return panel;
	}

	@Override
	public void init(Object widgetConfigBean) {
		panel=WidgetInitUtil.initPanel(panel, widgetConfigBean);
	}
	
	public void add(IWidget widget,String borderLayoutConstant){
		// The raw widget must be a Component. An ImageIconWidget, whose raw widget is an
		// ImageIcon, would throw ClassCastException here.
		panel.add((Component)widget.getRawWidget(),borderLayoutConstant);
	}
	
	public void add(Component comp){
		panel.add(comp);
	}

}
