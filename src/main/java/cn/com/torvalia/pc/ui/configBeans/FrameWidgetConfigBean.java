package cn.com.torvalia.pc.ui.configBeans;

/**
 * the bean class for configuring the main frame
 */
public class FrameWidgetConfigBean {

	private String widgetName = "frameWidget";

	/**
	 * Background image of the frame.
	 */
	private String imageName = "";

	public String getWidgetName() {
		return widgetName;
	}

	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
}
