/*
 * A label that acts as a check box: the background is yellow when selected and white otherwise.
 * Each click or setSelect call reports the new state to an optional listener, and the stored index
 * only tags the box for whoever owns it.
 */
package cn.com.torvalia.pc.print;

import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class PrintCheckBox extends JLabel {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts false, and the background colour always mirrors this flag.
	 */
	private boolean select;
	private Color checkedColor = Color.YELLOW;
	private Color uncheckedColor = Color.WHITE;
	/**
	 * Stays 0 until the owning panel assigns the box's position.
	 */
	private Integer checkBoxIndex = 0;
	private CheckBoxListener checkBoxListener;

	/**
	 * Called after every click and every setSelect, not only when the state changes.
	 */
	interface CheckBoxListener {
		public void isSelect(boolean isSelect);
	}

	/**
	 * @param checkBoxIndex
	 *            the checkBoxIndex to set
	 */
	public void setCheckBoxIndex(Integer checkBoxIndex) {
		this.checkBoxIndex = checkBoxIndex;
	}

	public PrintCheckBox() {
		NFontConfigBean fontConfigBean = (NFontConfigBean) SpringFactory
				.getBean("listview_font1");
		this.setFont(WidgetInitUtil.initNFont(fontConfigBean));
		this.setBorder(BorderFactory.createLineBorder(Color.gray));
		select = false;
		this.setBackground(uncheckedColor);
		// Without opacity the background colour would not be painted.
		this.setOpaque(true);
		this.setPreferredSize(new Dimension(100, 30));
		this.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A click flips the state: a selected box turns white and an unselected one turns
				// yellow.
				if (select) {
					select = false;
					PrintCheckBox.this.setBackground(uncheckedColor);
				} else {
					select = true;
					PrintCheckBox.this.setBackground(checkedColor);
				}
				if (checkBoxListener != null) {
					checkBoxListener.isSelect(select);
				}
			}
		});
	}

	// 是否选中
	public boolean isSelect() {
		return select;
	}

	/**
	 * 选中
	 */
	public void setSelect(boolean select) {
		// The listener is notified even when the value is unchanged, so setSelect(true) on a
		// selected box still reports true.
		this.select = select;
		if (this.select) {
			this.setBackground(checkedColor);
			if (checkBoxListener != null) {
				checkBoxListener.isSelect(this.select);
			}
		} else {
			this.setBackground(uncheckedColor);
			if (checkBoxListener != null) {
				checkBoxListener.isSelect(this.select);
			}
		}
	}

	/**
	 * @return the checkBoxListener
	 */
	public CheckBoxListener getCheckBoxListener() {
		return checkBoxListener;
	}

	/**
	 * @param checkBoxListener
	 *            the checkBoxListener to set
	 */
	public void setCheckBoxListener(CheckBoxListener checkBoxListener) {
		this.checkBoxListener = checkBoxListener;
	}

	public Integer getCheckBoxIndex() {
		return checkBoxIndex;
	}

}
