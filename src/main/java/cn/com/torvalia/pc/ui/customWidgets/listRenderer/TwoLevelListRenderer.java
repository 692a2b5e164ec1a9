/*
 * Renders each JList item, a HashMap, as up to four HTML text rows stacked in a vertical box
 * inside a horizontal box with a raised bevel border. The constructor builds one component tree,
 * and every call refills and returns that same tree. A row is shown only when its key
 * "list_child_para1" to "list_child_para4" maps to a non-null value. isSelected and cellHasFocus
 * are not read, so selection does not change how a cell looks.
 */
package cn.com.torvalia.pc.ui.customWidgets.listRenderer;

import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NHorizontalBox;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.ui.widgets.NVerticalBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * @ClassName:JList:TwoLevelListRenderer　用于展示最多四个参数的列表项
 */
@SuppressWarnings("rawtypes")
public class TwoLevelListRenderer implements ListCellRenderer {

	// 最外层采用水平box布局
	private NHorizontalBox outermostLayout = null;
	// 参数的垂直box布局
	private NVerticalBox parameterLayout = null;

	// 四个参数
	private NLabel para1 = null;
	/**
	 * Each label sits in its own panel, and hiding that panel removes the whole row from the
	 * vertical box.
	 */
	private NLabel para2 = null;
	private NLabel para3 = null;
	private NLabel para4 = null;
	private NPanel paraPanel1 = null;
	private NPanel paraPanel2 = null;
	private NPanel paraPanel3 = null;
	private NPanel paraPanel4 = null;

	public TwoLevelListRenderer() {
		// 最外层容器
		outermostLayout = (NHorizontalBox) WidgetFactory.getNormalWidget("listview_itemHorizontalBox", "nHorizontalBox");
		outermostLayout.setBorder(BorderFactory.createRaisedBevelBorder());

		// 四个参数容器
		parameterLayout = (NVerticalBox) WidgetFactory.getNormalWidget("common_verticalBox", "nVerticalBox");
		// All four labels use the same factory style key, so the rows look alike.
		para1 = (NLabel) WidgetFactory.getNormalWidget("listview_parameterLabelTwo", "nLabel");
		para2 = (NLabel) WidgetFactory.getNormalWidget("listview_parameterLabelTwo", "nLabel");
		para3 = (NLabel) WidgetFactory.getNormalWidget("listview_parameterLabelTwo", "nLabel");
		para4 = (NLabel) WidgetFactory.getNormalWidget("listview_parameterLabelTwo", "nLabel");

		paraPanel1 = (NPanel) WidgetFactory.getNormalWidget("common_panel", "nPanel");
		// With BorderLayout, the plain add() below puts the label in CENTER, so it fills its
		// panel.
		paraPanel1.setLayout(new BorderLayout());
		paraPanel2 = (NPanel) WidgetFactory.getNormalWidget("common_panel", "nPanel");
		paraPanel2.setLayout(new BorderLayout());
		paraPanel3 = (NPanel) WidgetFactory.getNormalWidget("common_panel", "nPanel");
		paraPanel3.setLayout(new BorderLayout());
		paraPanel4 = (NPanel) WidgetFactory.getNormalWidget("common_panel", "nPanel");
		paraPanel4.setLayout(new BorderLayout());

		paraPanel1.add(para1);
		paraPanel2.add(para2);
		paraPanel3.add(para3);
		paraPanel4.add(para4);

		// 四个参数填充
		parameterLayout.add(paraPanel1);
		parameterLayout.add(paraPanel2);
		parameterLayout.add(paraPanel3);
		parameterLayout.add(paraPanel4);

		// 添加
		outermostLayout.add(new NLabel(), BorderLayout.NORTH);
		outermostLayout.add(parameterLayout);
		outermostLayout.add(new NLabel(), BorderLayout.SOUTH);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {

		// 从传值中获取数据
		@SuppressWarnings("unchecked")
		HashMap<String, Object> itemValue = null;
		if (value instanceof HashMap) {
			itemValue = (HashMap<String, Object>) value;
		}

		Object data = "";
		// Each panel is made visible again before its lookup, because the previous cell may have
		// hidden it in this shared tree.
		paraPanel1.setVisible(true);
		data = itemValue.get("list_child_para1");
		if (data != null) {
			if (data instanceof String) {
				// The <html> wrapper makes the Swing label render the text as HTML, so any markup
				// in the value is interpreted rather than shown literally.
				para1.setText("<html>" + data.toString() + "</html>");
			}
		} else {
			// A missing or null key hides the row, so a map with only para1 and para2 yields a
			// two-row cell.
			paraPanel1.setVisible(false);
		}

		paraPanel2.setVisible(true);
		data = itemValue.get("list_child_para2");
		if (data != null) {
			if (data instanceof String) {
				para2.setText("<html>" + data.toString() + "</html>");
			}
		} else {
			paraPanel2.setVisible(false);
		}

		paraPanel3.setVisible(true);
		data = itemValue.get("list_child_para3");
		if (data != null) {
			if (data instanceof String) {
				para3.setText("<html>" + data.toString() + "</html>");
			}
		} else {
			paraPanel3.setVisible(false);
		}

		paraPanel4.setVisible(true);
		data = itemValue.get("list_child_para4");
		if (data != null) {
			if (data instanceof String) {
				para4.setText("<html>" + data.toString() + "</html>");
			}
		} else {
			paraPanel4.setVisible(false);
		}

		return outermostLayout.getRawWidget();
	}
}
