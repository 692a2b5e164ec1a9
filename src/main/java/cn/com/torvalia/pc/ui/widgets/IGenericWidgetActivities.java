/*
 * Declares the common property accessors a widget wrapper exposes, covering name, colours, layout,
 * opacity, preferred size and visibility, so code can set them without touching the wrapped Swing
 * component. NBox implements it by forwarding each call.
 */
package cn.com.torvalia.pc.ui.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * 
 * 设置小部件的通用属性的接口
 * 
 */
public interface IGenericWidgetActivities {

	public void setWidgetName(String widgetName);
	
	public String getWidgetName();
	
	public void setBackground(Color bg);
	
	public Color getBackground();
	
	public void setForeground(Color fg);
	
	public Color getForeground();

	public void setLayout(LayoutManager layout);
	
	public LayoutManager getLayout();

	public void setOpaque(boolean isOpaque);

	public void setPreferredSize(Dimension preferredSize);

	public void setVisible(boolean aFlag);

	public Dimension getPreferredSize();

	public boolean isVisible();

}
