/*
 * Stacks visible components in one column at their preferred heights, skipping hidden ones. The
 * preferred size is the widest component plus both side gaps, and the summed heights plus one vgap
 * per component and one more. When laying out, spare height either shifts the column by align or,
 * with vfill, goes to the last visible component.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * 纵向流式布局：组件自上而下排成一列。
 * align 0 靠上，1 居中，2 靠下（与 FlowLayout.LEFT/CENTER/RIGHT 取值相同）；
 * hgap 为左右留白，vgap 为组件之间及上下留白；
 * hfill 使组件宽度撑满容器，vfill 使最后一个组件占满剩余高度。
 */
public class VFlowLayout implements LayoutManager {

	/**
	 * Any align other than 1 or 2 lays out from the top.
	 */
	private static final int MIDDLE = 1;

	private static final int BOTTOM = 2;

	private int align;

	private int hgap;

	private int vgap;

	private boolean hfill;

	private boolean vfill;

	public VFlowLayout(int align) {
		// 5-pixel gaps, full-width components and no vertical fill.
		this(align, 5, 5, true, false);
	}

	public VFlowLayout(int align, int hgap, int vgap, boolean hfill, boolean vfill) {
		this.align = align;
		this.hgap = hgap;
		this.vgap = vgap;
		this.hfill = hfill;
		this.vfill = vfill;
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			int width = 0;
			int height = 0;
			for (Component c : parent.getComponents()) {
				if (c.isVisible()) {
					Dimension d = c.getPreferredSize();
					width = Math.max(width, d.width);
					height += d.height + vgap;
				}
			}
			// Two components 30 and 20 high with vgap 5 give (30+5)+(20+5)+5 = 65, plus insets.
			return new Dimension(width + hgap * 2 + insets.left + insets.right,
					height + vgap + insets.top + insets.bottom);
		}
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			int maxWidth = parent.getWidth() - insets.left - insets.right - hgap * 2;
			int maxHeight = parent.getHeight() - insets.top - insets.bottom;
			int used = vgap;
			Component last = null;
			for (Component c : parent.getComponents()) {
				if (c.isVisible()) {
					used += c.getPreferredSize().height + vgap;
					last = c;
				}
			}
			// Example: 200 tall with 65 used gives extra 135; MIDDLE starts 67 lower and BOTTOM
			// 135 lower, while negative extra leaves the column at the top, overflowing.
			int extra = maxHeight - used;
			int y = insets.top + vgap;
			if (!vfill && extra > 0) {
				if (align == MIDDLE) {
					y += extra / 2;
				} else if (align == BOTTOM) {
					y += extra;
				}
			}
			for (Component c : parent.getComponents()) {
				if (!c.isVisible()) {
					continue;
				}
				Dimension d = c.getPreferredSize();
				int w = hfill ? maxWidth : d.width;
				int h = d.height;
				if (vfill && c == last && extra > 0) {
					h += extra;
				}
				c.setBounds(insets.left + hgap, y, w, h);
				y += h + vgap;
			}
		}
	}
}
