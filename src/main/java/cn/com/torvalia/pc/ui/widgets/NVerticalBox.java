/*
 * Wraps a Swing Box for the IWidget layer, delegating styling, border and child-adding calls to it
 * and unwrapping child widgets through getRawWidget. The box starts as null and is assigned only
 * in init, from WidgetInitUtil.initNBox. Every other method dereferences the field, so init must
 * run before any of them.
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

public class NVerticalBox extends WidgetTemplate<Box> implements 
IGenericWidgetActivities {
	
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
		// A Box allows only its BoxLayout; Swing throws AWTError for any other manager passed
		// here.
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


	/**
	 * The raw widget must be a Component; children are arranged in insertion order along the box's
	 * axis.
	 */
	public void add(IWidget widget) {
		this.box.add( (Component) widget.getRawWidget() );
	}

	public void add(PopupMenu popup) {
		this.box.add(popup);
	}

	/**
	 * index places the child among the existing ones, and -1 means the end; values above the child
	 * count make Container throw IllegalArgumentException.
	 */
	public void add(IWidget widget, int index) {
		this.box.add( (Component)widget.getRawWidget(), index);
		
	}

	/**
	 * constraints are passed, together with the component, to the box's layout manager.
	 */
	public void add(IWidget widget, Object constraints) {
		this.box.add((Component)widget.getRawWidget(), constraints);
	}

	public void add(String name, IWidget widget) {
		this.box.add( name, (Component)widget.getRawWidget() );
		
	}

	public void add(IWidget widget, Object constraints, int index) {
		this.box.add(  (Component)widget.getRawWidget(), constraints, index);
		
	}

	public void setFont(Font font) {
		this.box.setFont(font);
		
	}

	public void setBorder(Border border){
		this.box.setBorder(border);
	}

	@Override
	public Box getRawWidget() {
		return this.box;
	}

	@Override
	public void init(Object widgetConfigBean) {
		this.box = WidgetInitUtil.initNBox(this.box, widgetConfigBean);
	}
	
	@Override
	public Dimension getPreferredSize(){
		return this.box.getPreferredSize();
	}
	
	@Override
	public boolean isVisible(){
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
