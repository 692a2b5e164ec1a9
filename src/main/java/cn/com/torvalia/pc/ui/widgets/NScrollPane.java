/*
 * Wraps a Swing JScrollPane behind the IWidget interface, forwarding property setters and getters
 * straight to the held pane. Child widgets are unwrapped through getRawWidget and cast to
 * Component before being added or set as the viewport view. init hands the pane to WidgetInitUtil
 * and keeps whatever instance comes back, so later calls act on that instance.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.PopupMenu;

import javax.swing.JScrollPane;

public class NScrollPane extends WidgetTemplate<JScrollPane> 
implements IGenericWidgetActivities {
	private static final long serialVersionUID = -1511916009256631866L;
	private JScrollPane scrollPane = new JScrollPane();
	
	@Override
	public void setWidgetName(String widgetName) {
		this.scrollPane.setName(widgetName);
	}

	@Override
	public void setBackground(Color bg) {
		this.scrollPane.setBackground(bg);

	}

	@Override
	public void setForeground(Color fg) {
		this.scrollPane.setForeground(fg);

	}

	@Override
	public void setLayout(LayoutManager layout) {
		this.scrollPane.setLayout(layout);

	}

	@Override
	public void setOpaque(boolean isOpaque) {
		this.scrollPane.setOpaque(isOpaque);

	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		this.scrollPane.setPreferredSize(preferredSize);

	}

	public void setFont(Font font) {
		this.scrollPane.setFont(font);

	}

	@Override
	public JScrollPane getRawWidget() {
		return this.scrollPane;
	}
	
	/**
	 * The view's raw widget must be a Component or the cast throws ClassCastException; it becomes
	 * the scrolled content inside the viewport.
	 */
	public void setViewportView(IWidget view) {
		this.scrollPane.setViewportView((Component) view.getRawWidget() );
	}

	@Override
	public void setVisible(boolean aFlag) {
		this.scrollPane.setVisible(aFlag);
		
	}

	/**
	 * Adds to the scroll pane container itself, not to its viewport.
	 */
	public void add(IWidget widget) {
		this.scrollPane.add((Component)widget.getRawWidget() );
	}
	public void add(PopupMenu popup) {
		this.scrollPane.add(popup);
	}
	
	public void add(IWidget widget,int index){
		this.scrollPane.add((Component)widget.getRawWidget(), index);
	}
	
	public void add(String name, IWidget widget) {
		this.scrollPane.add(name, (Component)widget.getRawWidget() );
	}
	
	public void add(IWidget widget, Object constraints, int index) {
		this.scrollPane.add( (Component)widget.getRawWidget(), constraints, index);
	}
	
	@Override
	public void init(Object widgetConfigBean) {
		// The returned pane replaces the field, so getRawWidget and every delegate use the
		// initialised instance from then on.
		this.scrollPane 
		= WidgetInitUtil.initNScrollPane( this.scrollPane, widgetConfigBean);
	}
	
	@Override
	public Dimension getPreferredSize(){
		return this.scrollPane.getPreferredSize();
	}
	
	@Override
	public boolean isVisible(){
		return this.scrollPane.isVisible();
	}

	@Override
	public String getWidgetName() {
		return this.scrollPane.getName();
	}

	@Override
	public Color getBackground() {
		return this.scrollPane.getBackground();
	}

	@Override
	public Color getForeground() {
		return this.scrollPane.getForeground();
	}

	@Override
	public LayoutManager getLayout() {
		return this.scrollPane.getLayout();
	}
	

}
