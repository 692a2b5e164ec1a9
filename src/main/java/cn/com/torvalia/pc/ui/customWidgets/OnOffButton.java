/*
 * Draws a rounded track, green when on and grey when off, with a white knob at the right or left
 * end; every mouse press flips the state and repaints.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * 开关按钮：按下即切换开/关，之后的 mouseReleased、mouseClicked 监听读到的是新状态。
 */
public class OnOffButton extends JComponent {

	private static final long serialVersionUID = 3057611849270246915L;

	private static final Color ON_COLOR = new Color(76, 217, 100);

	private static final Color OFF_COLOR = new Color(204, 204, 204);

	private boolean selected = false;

	public OnOffButton() {
		setPreferredSize(new Dimension(50, 20));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				setSelected(!selected);
			}
		});
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Only stores and repaints; no listener is notified.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth() - 1;
		int h = getHeight() - 1;
		g2.setColor(selected ? ON_COLOR : OFF_COLOR);
		g2.fillRoundRect(0, 0, w, h, h, h);
		// At the preferred 50 by 20, w is 49 and h 19, so the knob is 17 wide and sits at x 1 when
		// off or 31 when on.
		int knob = h - 2;
		int x = selected ? w - knob - 1 : 1;
		g2.setColor(Color.WHITE);
		g2.fillOval(x, 1, knob, knob);
		g2.dispose();
	}
}
