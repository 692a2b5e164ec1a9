/*
 * Wraps a Swing JComboBox behind IGenericWidgetActivities and passes item, selection and styling
 * calls to the held box. Items go in through addItem and come out through getSelectedItem or
 * getSelectedIndex, and action listeners are registered on the same box. init lets WidgetInitUtil
 * configure the box from a config object and keeps the box it returns, so item and listener calls
 * act on that box only once init has run.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * 下拉列表框
 * 
 */
public class NComboBox extends WidgetTemplate<JComboBox> implements IGenericWidgetActivities {

	private static final long serialVersionUID = -575975451349624952L;

	private JComboBox box = new JComboBox();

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

	public void setFont(Font font) {
		this.box.setFont(font);
	}

	/**
	 * Returns -1 when nothing is selected, for example right after removeAllItems.
	 */
	public int getSelectedIndex() {
		return this.box.getSelectedIndex();
	}

	public void addActionListener(ActionListener listener) {
		this.box.addActionListener(listener);
	}

	public void removeAllItems() {
		this.box.removeAllItems();
	}

	/**
	 * With a non-editable box, an item that is not in the list leaves the current selection as it
	 * is.
	 */
	public void setSelectedItem(Object item) {
		this.box.setSelectedItem(item);
	}

	@Override
	public Dimension getPreferredSize() {
		return this.box.getPreferredSize();
	}

	public Object getSelectedItem() {
		return this.box.getSelectedItem();
	}

	/**
	 * With the default model, adding the first item to an empty box also makes it the selected
	 * item.
	 */
	public void addItem(Object item) {
		this.box.addItem(item);
	}

	@Override
	public boolean isVisible() {
		return this.box.isVisible();
	}

	@Override
	public JComboBox getRawWidget() {
		return this.box;
	}

	@Override
	public void init(Object widgetConfigBean) {
		// The returned box replaces the field. If it is a different instance, items and listeners
		// added before this call stay on the old box.
		this.box = WidgetInitUtil.initNComboBox(this.box, widgetConfigBean);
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

	public void setEnabled(boolean b) {
		this.box.setEnabled(b);
	}

	public void removeItem(Object anObject) {
		this.box.removeItem(anObject);
	}
}
