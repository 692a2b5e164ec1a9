/*
 * Wraps a Swing JList behind IGenericWidgetActivities and passes data, selection, rendering and
 * listener calls to the held list. Items arrive either through setListData or through a ListModel,
 * the cell renderer draws them, and the selection is read back as an index. init lets
 * WidgetInitUtil configure the list from a config object and keeps the list it returns.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

/**
 * 列表框
 * 
 */
public class NList extends WidgetTemplate<JList> implements IGenericWidgetActivities {

	private static final long serialVersionUID = 3373912532459856419L;

	private JList list = new JList();

	@Override
	public void setWidgetName(String widgetName) {
		this.list.setName(widgetName);
	}

	@Override
	public void setBackground(Color bg) {
		this.list.setBackground(bg);
	}

	@Override
	public void setForeground(Color fg) {
		this.list.setForeground(fg);
	}

	@Override
	public void setLayout(LayoutManager layout) {
		this.list.setLayout(layout);
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		this.list.setOpaque(isOpaque);
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		this.list.setPreferredSize(preferredSize);
	}

	@Override
	public void setVisible(boolean aFlag) {
		this.list.setVisible(aFlag);
	}

	public void setSelectionBackground(Color color) {
		this.list.setSelectionBackground(color);
	}

	public Color getSelectionBackground() {
		return this.list.getSelectionBackground();
	}

	/**
	 * Takes ListSelectionModel constants: SINGLE_SELECTION, SINGLE_INTERVAL_SELECTION or
	 * MULTIPLE_INTERVAL_SELECTION.
	 */
	public void setSelectionMode(int selectionMode) {
		this.list.setSelectionMode(selectionMode);
	}

	/**
	 * Sets how many rows the preferred scrollable height covers. With a wrapping layout
	 * orientation, a value of zero or less makes the list fill the available width instead.
	 */
	public void setVisibleRowCount(int visibleRowCount) {
		this.list.setVisibleRowCount(visibleRowCount);
	}

	public void addMouseListener(MouseListener l) {
		this.list.addMouseListener(l);
	}

	/**
	 * Returns the smallest selected index, or -1 when nothing is selected.
	 */
	public int getSelectedIndex() {
		return this.list.getSelectedIndex();
	}

	/**
	 * An index at or past the model's size selects nothing and leaves the current selection as it
	 * is.
	 */
	public void setSelectedIndex(int index) {
		this.list.setSelectedIndex(index);
	}

	@Override
	public JList getRawWidget() {
		return this.list;
	}

	@Override
	public void init(Object widgetConfigBean) {
		this.list = WidgetInitUtil.initNList(this.list, widgetConfigBean);
	}

	public void setLayoutOrientation(int layoutOrientation) {
		this.list.setLayoutOrientation(layoutOrientation);
	}

	/**
	 * Each call builds a new read-only model from the data, which replaces any model set through
	 * setModel; the Vector overload below does the same.
	 */
	public void setListData(Object[] listData) {
		this.list.setListData(listData);
	}

	public void setListData(Vector<?> listData) {
		this.list.setListData(listData);
	}

	public void setModel(ListModel model) {
		this.list.setModel(model);
	}

	public void setCellRenderer(ListCellRenderer cellRenderer) {
		this.list.setCellRenderer(cellRenderer);
	}

	public ListModel getModel() {
		return this.list.getModel();
	}

	public void setCursor(Cursor cursor) {
		this.list.setCursor(cursor);
	}

	public void addMouseMotionListener(MouseMotionListener l) {
		this.list.addMouseMotionListener(l);
	}

	@Override
	public Dimension getPreferredSize() {
		return this.list.getPreferredSize();
	}

	@Override
	public boolean isVisible() {
		return list.isVisible();
	}

	@Override
	public String getWidgetName() {
		return this.list.getName();
	}

	@Override
	public Color getBackground() {
		return this.list.getBackground();
	}

	@Override
	public Color getForeground() {
		return this.list.getForeground();
	}

	@Override
	public LayoutManager getLayout() {
		return this.list.getLayout();
	}

	/**
	 * Reapplies the current look and feel to the list, including its cell rendering.
	 */
	public void updateUI() {
		this.list.updateUI();
	}
}
