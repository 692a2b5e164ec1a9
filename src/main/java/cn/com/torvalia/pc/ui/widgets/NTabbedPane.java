/*
 * Adapts a Swing JTabbedPane to the IWidget interface. Styling calls pass straight through, while
 * tab operations take IWidget children, unwrap them via getRawWidget and cast them to Component.
 * init stores the pane returned by WidgetInitUtil in the same field that every other method reads.
 */
package cn.com.torvalia.pc.ui.widgets;

import cn.com.torvalia.pc.utils.WidgetInitUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.TabbedPaneUI;

public class NTabbedPane extends WidgetTemplate<JTabbedPane> implements 
IGenericWidgetActivities {

	private static final long serialVersionUID = 7733803323308708965L;
	private JTabbedPane tabbedpane = new JTabbedPane();
	@Override
	public JTabbedPane getRawWidget() {	
		return this.tabbedpane;
	}

	@Override
	public void init(Object widgetConfigBean) {
		this.tabbedpane = WidgetInitUtil.initNTabbedPane(this.tabbedpane, widgetConfigBean);
	}

	@Override
	public void setWidgetName(String widgetName) {
		this.tabbedpane.setName(widgetName);
	}

	@Override
	public void setBackground(Color bg) {
		this.tabbedpane.setBackground(bg);

	}

	@Override
	public void setForeground(Color fg) {
		this.tabbedpane.setForeground(fg);
	}

	@Override
	public void setLayout(LayoutManager layout) {
		this.tabbedpane.setLayout(layout);
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		this.tabbedpane.setOpaque(isOpaque);
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		this.tabbedpane.setPreferredSize(preferredSize);
	}

	@Override
	public void setVisible(boolean aFlag) {
		this.tabbedpane.setVisible(aFlag);
	}

	public void setFont(Font font) {
		this.tabbedpane.setFont(font);
	}
	public Font getFont(){
		return this.tabbedpane.getFont();
	}
	
	/**
	 * A null widget yields a tab with no content component, which JTabbedPane permits; otherwise
	 * the raw widget must be a Component or the cast fails.
	 */
	public void addTab(String title, IWidget widget){
		if(widget == null)
			this.tabbedpane.addTab(title, null);
		else
			this.tabbedpane.addTab(title, (Component)widget.getRawWidget() );
	}
	

	/**
	 * Unlike the two-argument form, widget must be non-null here because getRawWidget is called on
	 * it unconditionally.
	 */
	public void addTab(String title, Icon icon, IWidget widget) {
		this.tabbedpane.addTab(title, icon, (Component)widget.getRawWidget());
	}

	/**
	 * tip becomes the tab's tooltip; as in the icon overload, widget must be non-null.
	 */
	public void addTab(String title, Icon icon, IWidget widget, 
			String tip) {
		this.tabbedpane.addTab(title, icon, (Component)widget.getRawWidget(), tip);
	}

	/**
	 * Same as setComponentAt but without the null branch, so widget must be non-null; index must
	 * lie in 0 to tabCount-1 or Swing throws IndexOutOfBoundsException.
	 */
	public void setIWidgetAt(int index, IWidget widget) {
		this.tabbedpane.setComponentAt(index, (Component)widget.getRawWidget() );
	}

	public void setUI(TabbedPaneUI ui) {
		this.tabbedpane.setUI(ui);
	}


	/**
	 * Swing accepts -1 to clear the selection; other out-of-range values throw
	 * IndexOutOfBoundsException.
	 */
	public void setSelectedIndex(int index) {
		this.tabbedpane.setSelectedIndex(index);
	}

	public String getTitleAt( int index) {
		return this.tabbedpane.getTitleAt(index);
	}

	/**
	 * Passing null clears the tab's content while keeping the tab and its title.
	 */
	public void setComponentAt(int index, IWidget widget) {
		if(widget == null)
			this.tabbedpane.setComponentAt(index, null);
		else
			this.tabbedpane.setComponentAt(index, (Component)widget.getRawWidget());
		
	}

	/**
	 * Returns -1 when no tab is selected, for example while the pane has no tabs.
	 */
	public int getSelectedIndex() {
		return this.tabbedpane.getSelectedIndex();
		
	}

	public void addChangeListener(ChangeListener l) {
		this.tabbedpane.addChangeListener(l);
		
	}

	/**
	 * Returns the raw Swing component, not the IWidget wrapper passed to addTab, and null when
	 * nothing is selected.
	 */
	public Component getSelectedComponent() {
		return this.tabbedpane.getSelectedComponent();
	}

	@Override
	public Dimension getPreferredSize(){
		return this.tabbedpane.getPreferredSize();
	}
	
	@Override
	public boolean isVisible(){
		return this.tabbedpane.isVisible();
	}

	@Override
	public String getWidgetName() {
		return this.tabbedpane.getName();
	}

	@Override
	public Color getBackground() {
		return this.tabbedpane.getBackground();
	}

	@Override
	public Color getForeground() {
		return this.tabbedpane.getForeground();
	}

	@Override
	public LayoutManager getLayout() {
		return this.tabbedpane.getLayout();
	}
	

}
