/*
 * Holds the settings shared by widgets: colour names, a layout name with gaps and alignment,
 * opacity, preferred size and visibility. Each of its eleven fields has a default and a getter and
 * setter from IGenericConfigBean, so one bean can be filled field by field.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * 小部件通用配置参数，由 WidgetInitUtil.initNormalWidget 应用
 */
public class GenericConfigBean implements IGenericConfigBean {

	/**
	 * Empty by default, so a bean that is not given a name carries none.
	 */
	private String widgetName = "";

	/**
	 * Colour names are keys of ColorConstant; an empty string keeps the widget's colour.
	 */
	private String background = "";

	/**
	 * Follows the same rule as background: a ColorConstant key, or empty to keep the widget's
	 * current colour.
	 */
	private String foreground = "";

	/**
	 * "borderLayout", "flowLayout", or empty to keep the widget's layout.
	 */
	private String layout = "";

	private int hgap = 0;

	private int vgap = 0;

	/**
	 * A key of FlowLayoutConstant, read only for "flowLayout".
	 */
	private String align = "";

	/**
	 * The only boolean here that starts false; visible starts true.
	 */
	private boolean opaque = false;

	/**
	 * Preferred size is applied only when both are nonzero.
	 */
	private int preferredHeight = 0;

	/**
	 * With both sizes left at 0, or only one of them set, the preferred size stays as the widget
	 * computes it.
	 */
	private int preferredWidth = 0;

	private boolean visible = true;

	@Override
	public String getWidgetName() {
		return widgetName;
	}

	@Override
	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}

	@Override
	public String getBackground() {
		return background;
	}

	@Override
	public void setBackground(String background) {
		this.background = background;
	}

	@Override
	public String getForeground() {
		return foreground;
	}

	@Override
	public void setForeground(String foreground) {
		this.foreground = foreground;
	}

	@Override
	public String getLayout() {
		return layout;
	}

	@Override
	public void setLayout(String layout) {
		this.layout = layout;
	}

	@Override
	public int getHgap() {
		return hgap;
	}

	@Override
	public void setHgap(int hgap) {
		this.hgap = hgap;
	}

	@Override
	public int getVgap() {
		return vgap;
	}

	@Override
	public void setVgap(int vgap) {
		this.vgap = vgap;
	}

	@Override
	public String getAlign() {
		return align;
	}

	@Override
	public void setAlign(String align) {
		this.align = align;
	}

	@Override
	public boolean getOpaque() {
		return opaque;
	}

	@Override
	public void setOpaque(boolean opaque) {
		this.opaque = opaque;
	}

	@Override
	public int getPreferredHeight() {
		return preferredHeight;
	}

	@Override
	public void setPreferredHeight(int preferredHeight) {
		this.preferredHeight = preferredHeight;
	}

	@Override
	public int getPreferredWidth() {
		return preferredWidth;
	}

	@Override
	public void setPreferredWidth(int preferredWidth) {
		this.preferredWidth = preferredWidth;
	}

	@Override
	public boolean getVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
