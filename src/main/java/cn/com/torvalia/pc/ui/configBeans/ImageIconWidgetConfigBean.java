package cn.com.torvalia.pc.ui.configBeans;

/**
 * the bean class for configuring the image icon
 */
public class ImageIconWidgetConfigBean {

	private String widgetName = "imageIconWidget";

	/**
	 * Appended to the project path as is.
	 */
	private String imageName = "";

	private int height = 0;

	private int width = 0;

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
}
