/*
 * Wraps a Swing JPasswordField behind IGenericWidgetActivities and passes text, echo, document,
 * key and styling calls to the held field. Each instance attaches the MouseListener returned by
 * CircleDialog.forms() when it is constructed, and removeMouseListenerCircle takes that listener
 * off again. init lets WidgetInitUtil configure the field from a config object and keeps the field
 * it returns.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;
import cn.com.torvalia.pc.utils.circle.CircleDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

/**
 * 密码输入框组件
 * 
 */
public class NPasswordField extends WidgetTemplate<JPasswordField> implements
		IGenericWidgetActivities {

	private static final long serialVersionUID = 4028516341680075L;

	private JPasswordField passwordField = new JPasswordField();

	@Override
	public void setWidgetName(String widgetName) {
		this.passwordField.setName(widgetName);
	}

	/**
	 * Field initializers run in textual order before this body, so passwordField and
	 * mouseListenerCircle are both already set here, even though the listener is declared further
	 * down.
	 */
	public NPasswordField() {
		this.passwordField.addMouseListener(mouseListenerCircle);
	}

	/**
	 * Acts on the field held now. If init swapped in a different field, the listener added in the
	 * constructor remains on the old one.
	 */
	public void removeMouseListenerCircle() {
		this.passwordField.removeMouseListener(mouseListenerCircle);
	}

	/**
	 * CircleDialog.forms() is called once for each wrapper instance.
	 */
	private MouseListener mouseListenerCircle = CircleDialog.forms();

	@Override
	public void setBackground(Color bg) {
		this.passwordField.setBackground(bg);
	}

	public void setFont(Font font) {
		this.passwordField.setFont(font);
	}

	public Font getFont() {
		return this.passwordField.getFont();
	}

	@Override
	public void setForeground(Color fg) {
		this.passwordField.setForeground(fg);
	}

	@Override
	public void setLayout(LayoutManager layout) {
		this.passwordField.setLayout(layout);
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		this.passwordField.setOpaque(isOpaque);
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		this.passwordField.setPreferredSize(preferredSize);
	}

	@Override
	public void setVisible(boolean aFlag) {
		this.passwordField.setVisible(aFlag);
	}

	public void setColumns(int columns) {
		this.passwordField.setColumns(columns);
	}

	public int getColumns() {
		return this.passwordField.getColumns();
	}

	public void setText(String text) {
		this.passwordField.setText(text);
	}

	/**
	 * Returns the typed characters as a char array, which callers can overwrite after use, unlike
	 * a String.
	 */
	public char[] getPassword() {
		return this.passwordField.getPassword();
	}

	/**
	 * An echo char of 0 shows the typed text as plain characters.
	 */
	public void setEchoChar(char c) {
		this.passwordField.setEchoChar(c);
	}

	public char getEchoChar() {
		return this.passwordField.getEchoChar();
	}

	/**
	 * Replacing the document replaces the text it holds, and listeners on the old document no
	 * longer see edits.
	 */
	public void setDocument(Document doc) {
		this.passwordField.setDocument(doc);
	}

	public Document getDocument() {
		return this.passwordField.getDocument();
	}

	@Override
	public Dimension getPreferredSize() {
		return this.passwordField.getPreferredSize();
	}

	@Override
	public boolean isVisible() {
		return this.passwordField.isVisible();
	}

	@Override
	public JPasswordField getRawWidget() {
		return this.passwordField;
	}

	@Override
	public void init(Object widgetConfigBean) {
		this.passwordField = WidgetInitUtil.initNPasswordField(this.passwordField, widgetConfigBean);
	}

	@Override
	public String getWidgetName() {
		return this.passwordField.getName();
	}

	@Override
	public Color getBackground() {
		return this.passwordField.getBackground();
	}

	@Override
	public Color getForeground() {
		return this.passwordField.getForeground();
	}

	@Override
	public LayoutManager getLayout() {
		return this.passwordField.getLayout();
	}

	public void addKeyListener(KeyListener listener) {
		this.passwordField.addKeyListener(listener);
	}

	public KeyListener[] getKeyListener() {
		return this.passwordField.getKeyListeners();
	}

	public void setEnabled(boolean enabled) {
		this.passwordField.setEnabled(enabled);
	}

	public void setEditable(boolean editable) {
		this.passwordField.setEditable(editable);
	}
}
