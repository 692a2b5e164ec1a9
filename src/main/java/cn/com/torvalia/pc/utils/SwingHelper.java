/*
 * Two static Swing helpers. One sizes a label's preferred width to fit its current text. The other
 * runs an action while the system look and feel is installed, then puts the previous one back.
 */
package cn.com.torvalia.pc.utils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Swing 辅助方法
 */
public class SwingHelper {

	private SwingHelper() {
	}

	/**
	 * 使标签的首选宽度刚好容纳其文字，高度不变
	 */
	public static void adaptTextlWidth(JLabel label) {
		Insets insets = label.getInsets();
		// The width is the text's pixel width in the label's own font, plus the left and right
		// insets.
		int width = label.getFontMetrics(label.getFont()).stringWidth(label.getText())
				+ insets.left + insets.right;
		// The current preferred height is kept, and revalidate lets the layout manager pick up the
		// new width.
		label.setPreferredSize(new Dimension(width, label.getPreferredSize().height));
		label.revalidate();
	}

	/**
	 * 临时切换到系统外观执行 action（如打开文件选择框），执行完恢复原外观。
	 * 只有 action 中新建的组件使用系统外观。
	 */
	public static void switchToSystemLAFTemp(Action action) {
		LookAndFeel old = UIManager.getLookAndFeel();
		try {
			// If the system look and feel cannot be installed, the error is only printed and the
			// action still runs under the old one.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, null));
		} finally {
			try {
				UIManager.setLookAndFeel(old);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
