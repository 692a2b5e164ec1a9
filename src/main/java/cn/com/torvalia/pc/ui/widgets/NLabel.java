/*
 * Wraps a Swing JLabel behind IGenericWidgetActivities and passes text, icon, font, alignment and
 * styling calls to the held label. init lets WidgetInitUtil configure the label from a config
 * object, and setRawLabel swaps in another JLabel outright. After either one, every method acts on
 * the new label. getFont and getFontMetrics let callers measure text in the label's font.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * 标签组件
 * 
 */
public class NLabel extends WidgetTemplate<JLabel> implements IGenericWidgetActivities {

	private static final long serialVersionUID = -1711458518673571938L;
	private JLabel label = new JLabel();

	@Override
	public void setVisible(boolean aFlag) {
		this.label.setVisible(aFlag);
	}

	public void setText(String text) {
		this.label.setText(text);
	}

	@Override
	public JLabel getRawWidget() {
		return label;
	}

	@Override
	public void init(Object widgetConfigBean) {
		// The returned label replaces the field. If it is a different instance, text, icons and
		// listeners set before this call stay on the old label.
		this.label = WidgetInitUtil.initNLabel(this.label, widgetConfigBean);
	}

	public void setIcon(Icon icon) {
		this.label.setIcon(icon);
	}

	@Override
	public void setLayout(LayoutManager layout) {
		this.label.setLayout(layout);
	}

	@Override
	public void setWidgetName(String widgetName) {
		this.label.setName(widgetName);
	}

	@Override
	public void setBackground(Color bg) {
		this.label.setBackground(bg);
	}

	@Override
	public void setForeground(Color fg) {
		this.label.setForeground(fg);
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		this.label.setOpaque(isOpaque);
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		this.label.setPreferredSize(preferredSize);
	}

	public void addMouseListener(MouseListener listener) {
		this.label.addMouseListener(listener);
	}

	public void setBorder(Border border) {
		this.label.setBorder(border);
	}

	public void setFont(Font font) {
		this.label.setFont(font);
	}

	/**
	 * Takes SwingConstants values such as LEFT, CENTER or RIGHT, and positions the icon and text
	 * together within the label's width.
	 */
	public void setHorizontalAlignment(int alignment) {
		this.label.setHorizontalAlignment(alignment);
	}

	/**
	 * Places the text relative to the icon rather than within the label, so it only matters when
	 * an icon is set.
	 */
	public void setHorizontalTextPosition(int horizontalTextPosition) {
		this.label.setHorizontalTextPosition(horizontalTextPosition);
	}

	@Override
	public Dimension getPreferredSize() {
		return this.label.getPreferredSize();
	}

	@Override
	public boolean isVisible() {
		return this.label.isVisible();
	}

	public String getText() {
		return this.label.getText();
	}

	@Override
	public String getWidgetName() {
		return this.label.getName();
	}

	@Override
	public Color getBackground() {
		return this.label.getBackground();
	}

	@Override
	public Color getForeground() {
		return this.label.getForeground();
	}

	@Override
	public LayoutManager getLayout() {
		return this.label.getLayout();
	}

	/**
	 * A label that was already added to a container stays there; only this wrapper's later calls
	 * move to the new label.
	 */
	public void setRawLabel(JLabel label) {
		this.label = label;
	}

	/**
	 * Reapplies the current look and feel to the held label.
	 */
	public void updateUI() {
		this.label.updateUI();
	}

	public Font getFont() {
		return this.label.getFont();
	}

	public FontMetrics getFontMetrics(Font font) {
		return this.label.getFontMetrics(font);
	}
}
