/*
 * Wraps a Swing JPanel as a container widget. The add overloads unwrap other widgets with
 * getRawWidget and place them in the panel, while styling, border and mouse listener calls pass
 * through. init lets WidgetInitUtil configure the panel from a config object and keeps the panel
 * it returns. If that is a different instance, children added before init stay on the old panel.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * 面板组件
 * 
 */
public class NPanel extends WidgetTemplate<JPanel> implements IGenericWidgetActivities {

	private static final long serialVersionUID = -3893265132145891579L;
	private JPanel panel = new JPanel();

	@Override
	public JPanel getRawWidget() {
		return this.panel;
	}

	@Override
	public void init(Object widgetConfigBean) {
		this.panel = WidgetInitUtil.initNPanel(this.panel, widgetConfigBean);
	}

	@Override
	public void setLayout(LayoutManager layout) {
		this.panel.setLayout(layout);
	}

	@Override
	public void setWidgetName(String widgetName) {
		this.panel.setName(widgetName);
	}

	@Override
	public void setBackground(Color bg) {
		this.panel.setBackground(bg);
	}

	@Override
	public void setForeground(Color fg) {
		this.panel.setForeground(fg);
	}

	public void setFont(Font font) {
		this.panel.setFont(font);
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		this.panel.setOpaque(isOpaque);
	}

	@Override
	public void setPreferredSize(Dimension dim) {
		this.panel.setPreferredSize(dim);
	}

	@Override
	public void setVisible(boolean aFlag) {
		this.panel.setVisible(aFlag);
	}

	public void setBorder(Border border) {
		this.panel.setBorder(border);
	}

	/**
	 * The String is a constraint for the panel's layout, such as a BorderLayout region. The raw
	 * widget must be a Component or the cast throws ClassCastException.
	 */
	public void add(IWidget widget, String layout) {
		this.panel.add((Component) widget.getRawWidget(), layout);
	}

	/**
	 * The int is the child's position in the panel, not a layout constraint.
	 */
	public void add(IWidget widget, int layout) {
		this.panel.add((Component) widget.getRawWidget(), layout);
	}

	public void add(IWidget widget) {
		this.panel.add((Component) widget.getRawWidget());
	}

	@Override
	public Dimension getPreferredSize() {
		return this.panel.getPreferredSize();
	}

	@Override
	public boolean isVisible() {
		return this.panel.isVisible();
	}

	@Override
	public String getWidgetName() {
		return this.panel.getName();
	}

	@Override
	public Color getBackground() {
		return this.panel.getBackground();
	}

	@Override
	public Color getForeground() {
		return this.panel.getForeground();
	}

	@Override
	public LayoutManager getLayout() {
		return this.panel.getLayout();
	}

	public void addMouseListener(MouseListener l) {
		this.panel.addMouseListener(l);
	}

	/**
	 * Returns an array of the listeners registered at the moment of the call; the array is empty
	 * when there are none.
	 */
	public MouseListener[] getMouseListener() {
		return this.panel.getMouseListeners();
	}

	/**
	 * Removed children can still appear on screen until the panel is laid out and repainted again.
	 */
	public void removeAll() {
		this.panel.removeAll();
	}
}
