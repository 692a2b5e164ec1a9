/*
 * Renders each list entry as text in a shared label with a line border, giving the selected entry
 * a cyan background and all others white. The same panel and label are returned for every cell, so
 * font, border, text and background are set again on each call, with the font fetched from the
 * listview_font1 bean through SpringFactory every time.
 */
package cn.com.torvalia.pc.ui.customWidgets.listRenderer;

import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomLineBorder;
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

public class OptionListRenderer implements ListCellRenderer{
	
	private NPanel cellPanel = null;
	private NLabel cellLabel = null;
	private CustomLineBorder lineBorder = CustomLineBorder.createCompleteBorder();
	
	public OptionListRenderer(){
		cellPanel = (NPanel)WidgetFactory.getNormalWidget("settingDialog_renderer_cellPanel", "nPanel");
		cellLabel = (NLabel)WidgetFactory.getNormalWidget("settingDialog_renderer_cellLabel", "nLabel");
		cellPanel.add(new NLabel(), BorderLayout.NORTH);
		cellPanel.add(cellLabel);
		cellPanel.add(new NLabel(), BorderLayout.EAST);
		cellPanel.add(new NLabel(), BorderLayout.SOUTH);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// value must be a String, or this cast throws ClassCastException; a null value passes the
		// cast but fails at toString() below.
		String s = (String)value;
		NFontConfigBean fontConfigBean = (NFontConfigBean)SpringFactory.getBean("listview_font1");
		Font font = WidgetInitUtil.initNFont(fontConfigBean);
		cellLabel.setFont(font);
		cellLabel.setBorder(lineBorder);
		cellLabel.setText(value.toString());
		if(isSelected){
			cellLabel.setBackground(Color.cyan);
		}else{
			cellLabel.setBackground(Color.white);
		}
		return cellPanel.getRawWidget();
	}

	public NLabel getCellLabel() {
		return cellLabel;
	}

}
