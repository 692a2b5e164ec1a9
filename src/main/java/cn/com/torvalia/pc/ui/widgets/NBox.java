/*
 * Wraps a javax.swing.Box and forwards to it the IGenericWidgetActivities property calls and the
 * Container add overloads, unwrapping each IWidget to its raw Component. The box field is created
 * only by init, through WidgetInitUtil.initNBox, so init must run before any other method.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.PopupMenu;
import java.util.Map;

import javax.swing.Box;
import javax.swing.border.Border;

/**
 * 该类对Box类进行封装，并实现IGenericWidgetActivities接口。
 *
 */
public class NBox extends WidgetTemplate<Box> implements IGenericWidgetActivities{
	
	private static final long serialVersionUID = 7727093659409629317L;
	
	/**
	 * Null until init runs; every forwarding method dereferences it and throws
	 * NullPointerException if called earlier.
	 */
	private Box box=null;//原始小部件

	@Override
	public void setWidgetName(String widgetName) {
		box.setName(widgetName);
	}

	@Override
	public void setBackground(Color bg) {
		box.setBackground(bg);
	}

	@Override
	public void setForeground(Color fg) {
		box.setForeground(fg);
	}
	
	@Override
	public void setLayout(LayoutManager layout) {
		box.setLayout(layout);
	}


	@Override
	public void setOpaque(boolean isOpaque) {
		box.setOpaque(isOpaque);
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		box.setPreferredSize(preferredSize);
	}

	@Override
	public void setVisible(boolean aFlag) {
		box.setVisible(aFlag);
	}
	
	
	public void add(IWidget widget){
		
		// The cast throws ClassCastException when the wrapped widget is not a Component, such as
		// an ImageIconWidget.
		box.add((Component)widget.getRawWidget());
		
	}
	
	public void add(PopupMenu popup){
		
		// A PopupMenu is attached to the box as its popup, not laid out as a child.
		box.add(popup);
		
	}


	public void add(IWidget widget,int index){
		
		// Container rules apply to the index: -1 appends, and with three children 0 puts the
		// widget first. An index above the child count throws IllegalArgumentException.
		box.add((Component)widget.getRawWidget(),index);
		
	}

	public void add(IWidget widget,Object constraints){
		
		box.add((Component)widget.getRawWidget(),constraints);
		
	}
	
	public void add(String name,IWidget widget){
		
		box.add(name,(Component)widget.getRawWidget());
		
	}

	public void add(IWidget widget,Object constraints,int index){
		
		box.add((Component)widget.getRawWidget(),constraints,index);
		
	}


	public void setFont(Font font){

		box.setFont(font);
		
	}
	
	public void setBorder(Border border){
		
		box.setBorder(border);
		
	}


	/**
	 * 获取小部件的备注信息集合。
	 * @return
	 */
	public Map<String, String> getMark() {
		return super.getMark();
	}

	/**
	 * 设置备注信息
	 * @param mark
	 */
	public void setMark(Map<String, String> mark) {
		super.setMark(mark);
	}

	@Override
	public Box getRawWidget() {
		return box;
	}

	@Override
	public void init(Object widgetConfigBean) {
		// initNBox receives the current box, which is null on the first call, and the Box it
		// returns becomes the raw widget.
		box=WidgetInitUtil.initNBox(box, widgetConfigBean);
	}

	@Override
	public Dimension getPreferredSize() {
		return box.getPreferredSize();
	}

	@Override
	public boolean isVisible() {
		return box.isVisible();
	}

	@Override
	public String getWidgetName() {
		return box.getName();
	}

	@Override
	public Color getBackground() {
		return box.getBackground();
	}

	@Override
	public Color getForeground() {
		return box.getForeground();
	}

	@Override
	public LayoutManager getLayout() {
		return box.getLayout();
	}
	
	
	

}
