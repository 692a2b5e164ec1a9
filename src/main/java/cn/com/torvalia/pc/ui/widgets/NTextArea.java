/*
 * Wraps one JTextArea and forwards name, color, layout, opacity, size, visibility and text calls
 * to it, so these never touch the wrapper's own inherited state. Containers reach the inner area
 * through getRawWidget.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;
import cn.com.torvalia.pc.utils.circle.CircleDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JTextArea;

/**
 * 多行文本输入组件
 */
public class NTextArea extends WidgetTemplate<JTextArea> 
implements IGenericWidgetActivities {

	private static final long serialVersionUID = -3920583164527719023L;

	/**
	 * Replaced by whatever init returns, so a getRawWidget result taken before init may no longer
	 * be the area in use.
	 */
	private JTextArea textArea = new JTextArea();

	public NTextArea() {
		// The mouse listener is attached to the area created here, before init runs.
		this.textArea.addMouseListener(CircleDialog.forms());
	}

	@Override
	public void setWidgetName(String widgetName) {
		this.textArea.setName(widgetName);
	}

	@Override
	public String getWidgetName() {
		return this.textArea.getName();
	}

	@Override
	public void setBackground(Color bg) {
		this.textArea.setBackground(bg);
	}

	@Override
	public Color getBackground() {
		return this.textArea.getBackground();
	}

	@Override
	public void setForeground(Color fg) {
		this.textArea.setForeground(fg);
	}

	@Override
	public Color getForeground() {
		return this.textArea.getForeground();
	}

	@Override
	public void setLayout(LayoutManager layout) {
		this.textArea.setLayout(layout);
	}

	@Override
	public LayoutManager getLayout() {
		return this.textArea.getLayout();
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		this.textArea.setOpaque(isOpaque);
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		this.textArea.setPreferredSize(preferredSize);
	}

	@Override
	public Dimension getPreferredSize() {
		return this.textArea.getPreferredSize();
	}

	@Override
	public void setVisible(boolean aFlag) {
		this.textArea.setVisible(aFlag);
	}

	@Override
	public boolean isVisible() {
		return this.textArea.isVisible();
	}

	public void setText(String text) {
		this.textArea.setText(text);
	}

	public String getText() {
		return this.textArea.getText();
	}

	@Override
	public JTextArea getRawWidget() {
		return this.textArea;
	}

	@Override
	public void init(Object widgetConfigBean) {
		// Assigning the return value lets WidgetInitUtil either configure this area or hand back
		// another one, and the wrapper follows whichever it returns.
		this.textArea = WidgetInitUtil.initNTextArea(this.textArea, widgetConfigBean);
	}
}
