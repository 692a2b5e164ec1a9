/*
 * Border that paints each of its four sides only when that side's flag is set, all in one colour
 * and thickness. Insets reserve thickness pixels on every side, hidden ones included, so toggling
 * sides does not change a component's insets. All sides start hidden, and createCompleteBorder
 * turns all four on.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * 自定义含有四边框的LineBorder
 */
public class CustomLineBorder extends AbstractBorder {

	private Color lineColor = Color.GRAY;

	/** border粗细 */
	private int thickness = 1;

	/**
	 * 设置四边Border是否可见
	 */
	private boolean topVisible = false;
	private boolean leftVisible = false;
	private boolean bottomVisible = false;
	private boolean rightVisible = false;

	public CustomLineBorder() {
		this(Color.gray);
	}

	public CustomLineBorder(Color lineColor) {
		this.lineColor = lineColor;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		// 用于确定border区域
		Insets insets = getBorderInsets(c);

		// Translating to x, y lets the rectangles use zero-based coordinates, and the matching
		// translate at the end restores the Graphics.
		g.translate(x, y);

		if (topVisible) {
			g.setColor(lineColor);
			g.fillRect(0, 0, width, insets.top);
		}

		if (leftVisible) {
			g.setColor(lineColor);
			// The left and right strips run only between the top and bottom insets, so they never
			// overlap the corners covered by the full-width top and bottom strips. For example,
			// with thickness 1 and height 30 the left strip is 28 pixels tall.
			g.fillRect(0, insets.top, insets.left, height - insets.top
					- insets.bottom);
		}

		if (bottomVisible) {
			g.setColor(lineColor);
			g.fillRect(0, height - insets.bottom, width, insets.bottom);
		}

		if (rightVisible) {
			g.setColor(lineColor);
			g.fillRect(width - insets.right, insets.top, insets.right, height
					- insets.top - insets.bottom);
		}
		g.translate(-x, -y);

	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {

		insets.set(thickness, thickness, thickness, thickness);

		return insets;
	}

	@Override
	public boolean isBorderOpaque() {
		// Reports opaque only when all four sides are painted, since a hidden side leaves its
		// inset area unfilled.
		return topVisible && leftVisible && bottomVisible && rightVisible;
	}

	public boolean isTopVisible() {
		return topVisible;
	}

	public void setTopVisible(boolean topVisible) {
		this.topVisible = topVisible;
	}

	public boolean isLeftVisible() {
		return leftVisible;
	}

	public void setLeftVisible(boolean leftVisible) {
		this.leftVisible = leftVisible;
	}

	public boolean isBottomVisible() {
		return bottomVisible;
	}

	public void setBottomVisible(boolean bottomVisible) {
		this.bottomVisible = bottomVisible;
	}

	public boolean isRightVisible() {
		return rightVisible;
	}

	public void setRightVisible(boolean rightVisible) {
		this.rightVisible = rightVisible;
	}

	/**
	 * 生成一个边框齐全的Border
	 */
	public static CustomLineBorder createCompleteBorder() {
		CustomLineBorder completeBorder = new CustomLineBorder();
		completeBorder.setLeftVisible(true);
		completeBorder.setRightVisible(true);
		completeBorder.setTopVisible(true);
		completeBorder.setBottomVisible(true);
		return completeBorder;
	}

}
