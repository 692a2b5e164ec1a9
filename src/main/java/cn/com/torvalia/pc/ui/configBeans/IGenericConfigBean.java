/*
 * Declares the settings common to every widget as getter and setter pairs: name, colors, layout
 * with gaps and alignment, opacity, preferred size and visibility. The widget config beans reach
 * it through IGeneric.
 */
package cn.com.torvalia.pc.ui.configBeans;

public interface IGenericConfigBean {
	public String getWidgetName();

	public void setWidgetName(String widgetName);

	public String getBackground();

	public void setBackground(String background);

	public String getForeground();

	public void setForeground(String foreground);

	/**
	 * Layout, colors and alignment are passed as strings, and implementers decide how to read
	 * them.
	 */
	public String getLayout();

	public void setLayout(String layout);

	public int getHgap();

	public void setHgap(int hgap);

	public int getVgap();

	public void setVgap(int vgap);

	public String getAlign();

	public void setAlign(String align);

	public boolean getOpaque();

	public void setOpaque(boolean opaque);

	public int getPreferredHeight();

	public void setPreferredHeight(int preferredHeight);

	public int getPreferredWidth();

	public void setPreferredWidth(int preferredWidth);

	public boolean getVisible();

	public void setVisible(boolean visible);
}
