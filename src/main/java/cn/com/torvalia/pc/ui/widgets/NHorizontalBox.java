/*
 * Wraps a Swing Box behind IGenericWidgetActivities and passes styling calls and the add overloads
 * through to it; the add overloads unwrap other widgets with getRawWidget. The box starts as null
 * and is created only by init through WidgetInitUtil.initNBox. init must therefore run before any
 * other method, or those methods throw NullPointerException.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.PopupMenu;

import javax.swing.Box;
import javax.swing.border.Border;

/**
 * 横向盒子
 * 
 */
public class NHorizontalBox extends WidgetTemplate<Box> implements IGenericWidgetActivities {

	private static final long serialVersionUID = 7727093659409629317L;

	private Box box = null;

	@Override
	public void setWidgetName(String widgetName) {
		this.box.setName(widgetName);
	}

	@Override
	public void setBackground(Color bg) {
		this.box.setBackground(bg);
	}

	@Override
	public void setForeground(Color fg) {
		this.box.setForeground(fg);
	}

	@Override
	public void setLayout(LayoutManager layout) {
		this.box.setLayout(layout);
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		this.box.setOpaque(isOpaque);
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		this.box.setPreferredSize(preferredSize);
	}

	@Override
	public void setVisible(boolean aFlag) {
		this.box.setVisible(aFlag);
	}

	public void add(IWidget widget) {
		this.box.add((Component) widget.getRawWidget());
	}

	public void add(PopupMenu popup) {
		this.box.add(popup);
	}

	/**
	 * The int is the child's position in the box, and the box lays children out in that order.
	 */
	public void add(IWidget widget, int index) {
		this.box.add((Component) widget.getRawWidget(), index);
	}

	/**
	 * The constraints object goes to the box's layout manager along with the unwrapped component.
	 */
	public void add(IWidget widget, Object constraints) {
		this.box.add((Component) widget.getRawWidget(), constraints);
	}

	/**
	 * The String is passed as a name constraint to the layout manager, ahead of the component.
	 */
	public void add(String name, IWidget widget) {
		this.box.add(name, (Component) widget.getRawWidget());
	}

	/**
	 * Combines a layout constraint with a child position, so the component is inserted at that
	 * index under those constraints.
	 */
	public void add(IWidget widget, Object constraints, int index) {
		this.box.add((Component) widget.getRawWidget(), constraints, index);
	}

	public void setFont(Font font) {
		this.box.setFont(font);
	}

	public void setBorder(Border border) {
		this.box.setBorder(border);
	}

	@Override
	public Box getRawWidget() {
		return this.box;
	}

	@Override
	public void init(Object widgetConfigBean) {
		// initNBox receives the current box, which is null on the first call, and its return value
		// becomes the box that every other method uses.
		this.box = WidgetInitUtil.initNBox(this.box, widgetConfigBean);
	}

	@Override
	public Dimension getPreferredSize() {
		return this.box.getPreferredSize();
	}

	@Override
	public boolean isVisible() {
		return this.box.isVisible();
	}

	@Override
	public String getWidgetName() {
		return this.box.getName();
	}

	@Override
	public Color getBackground() {
		return this.box.getBackground();
	}

	@Override
	public Color getForeground() {
		return this.box.getForeground();
	}

	@Override
	public LayoutManager getLayout() {
		return this.box.getLayout();
	}
}
