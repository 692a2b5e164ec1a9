/*
 * Undecorated dialog sized to the full screen, with a black background at alpha 150 and a
 * non-opaque content pane, giving a dark translucent overlay.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * 全屏的DarkDialog
 */
public class DarkDialog extends JDialog {

	public DarkDialog(JDialog parent) {
		super(parent);
		Dimension dm = this.getToolkit().getScreenSize();
		this.setSize(dm);
		this.setUndecorated(true);
		this.setBackground(new Color(0, 0, 0, 150));

		JPanel panel = (JPanel) this.getContentPane();
		panel.setOpaque(false);

	}
}
