/*
 * Renders each list entry as text in one shared label, drawn black when selected and gray
 * otherwise, with the font fetched from the listview_font1 bean on every call.
 */
package cn.com.torvalia.pc.ui.customWidgets.listRenderer;

import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class TabListRenderer implements ListCellRenderer{
		 
	NPanel cellPanel = null;
	NLabel cellLabel = null;

	public TabListRenderer(){
		 cellPanel = (NPanel)WidgetFactory.getNormalWidget("tabList_renderer_cellPanel", "nPanel");
		 cellLabel = (NLabel)WidgetFactory.getNormalWidget("tabList_renderer_cellLabel", "nLabel");
		 cellPanel.add(new NLabel(), BorderLayout.NORTH);
		 cellPanel.add(new NLabel(), BorderLayout.SOUTH);
		 cellPanel.add(cellLabel);
	}
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// value must be a String, or this cast throws ClassCastException.
		String s = (String)value;
		NFontConfigBean fontConfigBean = (NFontConfigBean)SpringFactory.getBean("listview_font1");
		Font font = WidgetInitUtil.initNFont(fontConfigBean);
		cellLabel.setFont(font);
		cellLabel.setText(value.toString());
		if(isSelected){
			cellLabel.setForeground(Color.black);
		}else{
			cellLabel.setForeground(Color.gray);
		}
		return cellPanel.getRawWidget();
	}

	public NPanel getCellPanel() {
		return cellPanel;
	}

	/**
	 * Rendering returns the new panel's raw widget, but cellLabel stays in the old panel unless
	 * the caller adds it, so the text set during rendering would not appear.
	 */
	public void setCellPanel(NPanel cellPanel) {
		this.cellPanel = cellPanel;
	}
}
