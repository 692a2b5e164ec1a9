/*
 * Carries an image path together with the width and height it should be shown at; both sizes start
 * at 0 and every field has a getter and setter.
 */
package cn.com.torvalia.pc.ui.configBeans;

/**
 * 图片配置参数，路径相对于项目路径
 */
public class NImageConfigBean {

	/**
	 * An empty path means no image.
	 */
	private String iconPath = "";

	private int width = 0;

	private int height = 0;

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
