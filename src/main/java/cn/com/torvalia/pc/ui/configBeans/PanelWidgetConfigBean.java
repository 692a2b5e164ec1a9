/*
 * Holds the settings for a basic panel: name, background image and color, opacity, size,
 * visibility, layout type with a flow or border position, and gaps. Height defaults to the
 * left-and-right panel height from PanelConstants, so building the first bean triggers that
 * class's screen-size reads. The border position is stored as a key and turned into a layout
 * constant through a map taken from BorderLayoutConstant each time a bean is built.
 */
package cn.com.torvalia.pc.ui.configBeans;

import cn.com.torvalia.pc.ui.widgetConstant.BorderLayoutConstant;

import java.util.Map;

/**
 * the bean class for configuring the basic panel
 */
public class PanelWidgetConfigBean {

	private String widgetName = "panelWidget";

	private String panelBgImage = "透明iPad1024.png";

	private boolean isOpaque = false;

	private int height = PanelConstants.LEFT_AND_RIGHT_PANEL_HEIGHT;

	private int width = 1024;

	private String layoutType = "";

	private String flowPosition = "";

	private String borderLayoutPostion = "";

	private int hgap = 0;

	private int vgap = 0;

	/**
	 * Null by default, unlike the other strings here, which start empty or with a name.
	 */
	private String bgColor = null;

	private boolean visible = false;

	private Map<String, String> borderLayoutConstant = BorderLayoutConstant
			.getInstance().getConstant();

	public String getWidgetName() {
		return widgetName;
	}

	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}

	public String getPanelBgImage() {
		return panelBgImage;
	}

	public void setPanelBgImage(String panelBgImage) {
		this.panelBgImage = panelBgImage;
	}

	public boolean isOpaque() {
		return isOpaque;
	}

	public void setIsOpaque(boolean isOpaque) {
		this.isOpaque = isOpaque;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getBorderLayout() {
		// Looks up the stored position key. When the map has no entry it prints a stack trace and
		// returns null, so callers get null instead of an exception.
		String layoutConstant = borderLayoutConstant.get(this.borderLayoutPostion);
		if (layoutConstant == null) {
			try {
				throw new Exception(
						"the specified layout constant doesn't exist!!!");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return layoutConstant;
	}

	public void setBorderLayoutPostion(String borderLayoutPostion) {
		this.borderLayoutPostion = borderLayoutPostion;
	}

	public int getHgap() {
		return hgap;
	}

	public void setHgap(int hgap) {
		this.hgap = hgap;
	}

	public int getVgap() {
		return vgap;
	}

	public void setVgap(int vgap) {
		this.vgap = vgap;
	}

	/**
	 * 获取设置的Flow布局
	 */
	public String getFlowLayoutPosition() {
		// Returns the same field as getFlowPosition.
		return this.flowPosition;
	}

	/**
	 * getLayoutType 获得布局类型
	 */
	public String getLayoutType() {
		return this.layoutType;
	}

	/**
	 * setLayoutType 设置布局类型
	 * 
	 * @param layoutType
	 */
	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}

	public String getFlowPosition() {
		return flowPosition;
	}

	/**
	 * setFlowPosition 设置Flow布局方式（流向）
	 * 
	 * @param flowPosition
	 */
	public void setFlowPosition(String flowPosition) {
		this.flowPosition = flowPosition;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
}
