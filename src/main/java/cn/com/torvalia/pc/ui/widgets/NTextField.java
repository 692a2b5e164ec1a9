/*
 * Wraps a Swing JTextField for the IWidget layer, forwarding text, document, styling and listener
 * calls to the held field. The constructor attaches the listener from CircleDialog.forms(), and
 * removeMouseListenerCircle and addMouseListenerCircle detach and reattach that same reference.
 * enableAutoSearch adds a clear-on-click handler and a type-ahead search. On every key release
 * except Enter, the search stops the running AutoSearchThread and starts a fresh one with the
 * current text, which reports to the given AutoSearchListener.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchThread;
import cn.com.torvalia.pc.utils.WidgetInitUtil;
import cn.com.torvalia.pc.utils.circle.CircleDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class NTextField extends WidgetTemplate<JTextField> 
implements IGenericWidgetActivities {
	
	private static final long serialVersionUID = 4028516341680075L;
	
	private JTextField textField = new JTextField();
	/**
	 * Kept in a field so the exact instance added in the constructor can be removed later; Swing
	 * ignores removal of an instance that was never added.
	 */
	private MouseListener mouseListener = CircleDialog.forms();
	
	@Override
	public void setWidgetName(String widgetName) {
		this.textField.setName(widgetName);
	}
	
	public NTextField() {
		this.textField.addMouseListener(this.mouseListener);
	}
	
	public void removeMouseListenerCircle() {
		this.textField.removeMouseListener(this.mouseListener);
	}
	
	public void addMouseListenerCircle() {
		this.textField.addMouseListener(this.mouseListener);
	}
	
	@Override
	public void setBackground(Color bg) {
		this.textField.setBackground(bg);
	}

	public void setFont(Font font) {
		this.textField.setFont(font);
	}
	
	public Font getFont(){
		return this.textField.getFont();
	}

	@Override
	public void setForeground(Color fg) {
		this.textField.setForeground(fg);
	}

	@Override
	public void setLayout(LayoutManager layout) {
		this.textField.setLayout(layout);

	}

	@Override
	public void setOpaque(boolean isOpaque) {
		this.textField.setOpaque(isOpaque);
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		this.textField.setPreferredSize(preferredSize);

	}

	@Override
	public void setVisible(boolean aFlag) {
		this.textField.setVisible(aFlag);
	}

	public void setColumns(int columns) {
		this.textField.setColumns(columns);

	}

	public int getColumns() {
		return this.textField.getColumns();
	}
	
	public void setText(String text) {
		this.textField.setText(text);

	}

	public String getText() {
		return this.textField.getText();
	}

	public void setDocument(Document doc){
		this.textField.setDocument( doc );
	}

	public Document getDocument(){
		return this.textField.getDocument();
	}

	@Override
	public Dimension getPreferredSize(){
		return this.textField.getPreferredSize();
	}
	
	@Override
	public boolean isVisible(){
		return this.textField.isVisible();
	}
	
	@Override
	public JTextField getRawWidget() {
		return this.textField;
	}
	
	@Override
	public void init(Object widgetConfigBean) {
		// Replaces the field with the initialised instance, which every later call and
		// getRawWidget then use.
		this.textField = WidgetInitUtil.initNTextField( this.textField, widgetConfigBean);
	}

	@Override
	public String getWidgetName() {
		return this.textField.getName();
	}

	@Override
	public Color getBackground() {
		return this.textField.getBackground();
	}

	@Override
	public Color getForeground() {
		return this.textField.getForeground();
	}

	@Override
	public LayoutManager getLayout() {
		return this.textField.getLayout();
	}
	
	public void addKeyListener(KeyListener listener) {
		this.textField.addKeyListener(listener);
	}

	public void addMouseListener(MouseListener listener) {
		this.textField.addMouseListener(listener);
	}

	public KeyListener[] getKeyListener() {
		return this.textField.getKeyListeners();
	}

	public void setEnabled(boolean enabled) {
		this.textField.setEnabled(enabled);
	}

	public void setEditable(boolean editable) {
		this.textField.setEditable(editable);
		
	}

	/**
	 * Adds a child component inside the text field itself, with con as its layout constraint.
	 */
	public void add(Component comp, Object con) {
		this.textField.add(comp, con);
	}
	
	
	/**
	 * Each call adds another pair of listeners, and each key adapter keeps its own thread
	 * reference, so two calls start two searches per key.
	 */
	public void enableAutoSearch(final AutoSearchListener listener) {
		//mouse listener for clear display content
		this.textField.addMouseListener(new MouseAdapter(){
			
			@Override
			public void mouseClicked(MouseEvent e) {
				// A click empties the field without starting a search; the next key release
				// searches from the cleared text.
				NTextField.this.textField.setText("");
			}
			
		});
		//key listener for search
		this.textField.addKeyListener(new KeyAdapter() {
			// Holds this adapter's most recent search thread so the next key can stop it before
			// starting another.
			private AutoSearchThread autoSearch = null;

			@Override
			public void keyReleased(KeyEvent e) {
				// Enter neither stops nor restarts the current search; every other key, arrows and
				// modifiers included, restarts it.
				int keyCode = e.getKeyCode();
				//enter
				if(keyCode == KeyEvent.VK_ENTER) return ;
				
				if(this.autoSearch == null){
					this.autoSearch = new AutoSearchThread();
				}else {
					// Example: typing "ab" starts a search for "a"; releasing b flags that thread
					// with setRunnable(false) and a new thread searches "ab".
					this.autoSearch.setRunnable(false);
					this.autoSearch = new AutoSearchThread();
				}
				// The text is read at key release, after Swing has applied the keystroke, so the
				// search sees the updated contents.
				this.autoSearch.setSearchText( NTextField.this.textField.getText() );
				this.autoSearch.setListener( listener );
				this.autoSearch.start();
			}
		});
		
		
	}
	
}
