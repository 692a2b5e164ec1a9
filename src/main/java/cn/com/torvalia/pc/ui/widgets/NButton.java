/*
 * Wraps one Swing JButton so it can be handled through IGenericWidgetActivities. Every setter and
 * getter passes straight to the held button, and getRawWidget hands the button itself to
 * containers such as NFrame and NPanel, which add it. init lets WidgetInitUtil configure the
 * button from a config object and keeps whatever button that call returns.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * 按钮类
 * 
 */
public class NButton extends WidgetTemplate<JButton> implements IGenericWidgetActivities {

	private static final long serialVersionUID = 3312793276622422142L;

	private JButton button = new JButton();

	public void setIcon(Icon defaultIcon) {
		this.button.setIcon(defaultIcon);
	}

	public void setText(String text) {
		this.button.setText(text);
	}

	@Override
	public void setWidgetName(String widgetName) {
		this.button.setName(widgetName);
	}

	@Override
	public void setBackground(Color bg) {
		this.button.setBackground(bg);
	}

	@Override
	public void setForeground(Color fg) {
		this.button.setForeground(fg);
	}

	@Override
	public void setLayout(LayoutManager layout) {
		this.button.setLayout(layout);
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		this.button.setOpaque(isOpaque);
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		this.button.setPreferredSize(preferredSize);
	}

	@Override
	public void setVisible(boolean aFlag) {
		this.button.setVisible(aFlag);
	}

	@Override
	public JButton getRawWidget() {
		return this.button;
	}

	@Override
	public void init(Object widgetConfigBean) {
		// The returned button replaces the field. If it is a different instance, references taken
		// earlier from getRawWidget and listeners added before this call stay on the old button.
		this.button = WidgetInitUtil.initNButton(this.button, widgetConfigBean);
	}

	/**
	 * The listener goes on the button the field holds right now, so it only follows a button that
	 * init later returns if that button is the same instance.
	 */
	public void addActionListener(ActionListener listener) {
		this.button.addActionListener(listener);
	}

	@Override
	public Dimension getPreferredSize() {
		return this.button.getPreferredSize();
	}

	@Override
	public boolean isVisible() {
		return this.button.isVisible();
	}

	@Override
	public String getWidgetName() {
		return this.button.getName();
	}

	@Override
	public Color getBackground() {
		return this.button.getBackground();
	}

	@Override
	public Color getForeground() {
		return this.button.getForeground();
	}

	@Override
	public LayoutManager getLayout() {
		return this.button.getLayout();
	}
}
