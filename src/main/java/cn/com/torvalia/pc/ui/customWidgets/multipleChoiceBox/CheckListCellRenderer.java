/*
 * Renders every list row with this one JCheckBox, restyling and returning the same instance on
 * each call, so no per-row state survives between calls.
 */
package cn.com.torvalia.pc.ui.customWidgets.multipleChoiceBox;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * 多选下拉框的渲染器：每项画成一个复选框，勾选状态取自 ItemValue
 */
public class CheckListCellRenderer extends JCheckBox implements ListCellRenderer<ItemValue> {

	private static final long serialVersionUID = 6412385217318920486L;

	@Override
	public Component getListCellRendererComponent(JList<? extends ItemValue> list, ItemValue value, int index,
			boolean isSelected, boolean cellHasFocus) {
		setFont(list.getFont());
		setText(value == null ? "" : value.getText());
		// Null values draw as an unchecked box with empty text. The check mark follows the item's
		// flag, not list selection, which only picks the colors.
		setSelected(value != null && value.isCheck());
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		return this;
	}
}
