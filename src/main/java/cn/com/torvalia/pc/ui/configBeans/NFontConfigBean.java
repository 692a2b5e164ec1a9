package cn.com.torvalia.pc.ui.configBeans;

/**
 * 字体配置参数，WidgetInitUtil.initNFont 据此生成 java.awt.Font
 */
public class NFontConfigBean {

	private String fontFamily = null;

	/**
	 * A key of the FontConstant map, such as "PLAIN", "BOLD" or "1".
	 */
	private String fontStyle = "PLAIN";

	private int fontSize = 12;

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
}
