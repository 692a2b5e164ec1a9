/*
 * Gathers the settings module's shared constants: key names and resource paths as static strings,
 * plus colour, transparency and base font size parsed from Setting.properties when the class
 * initialises. Helper methods turn the four Chinese font-style names (bold, italic, normal, bold
 * italic) into style codes and back, and build five size names around the base size. Every member
 * is static and the private constructor stops instantiation, so callers use the class only as a
 * lookup table.
 */
package cn.com.torvalia.pc.setting;

import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingProperties {

	public static String backgroundImageName = "backgroundImageName";

	public static String COPYRIGHT_SUPPORT_SUPPORTLABEL = "COPYRIGHT_SUPPORT_SUPPORTLABEL";
	public static String COPYRIGHT_SUPPORT_BACKLABE = "COPYRIGHT_SUPPORT_BACKLABE";
	public static String COPYRIGHT_SUPPORT_INTERVIEWlABEL = "COPYRIGHT_SUPPORT_INTERVIEWlABEL";
	public static String COPYRIGHT_SUPPORT_SUPPORTAREA = "COPYRIGHT_SUPPORT_SUPPORTAREA";
	
	public static String COPYRIGHT_EDITION_NAMELABEL = "COPYRIGHT_EDITION_NAMELABEL";
	public static String COPYRIGHT_EDITION_TYPELABEL = "COPYRIGHT_EDITION_TYPELABEL";
	public static String COPYRIGHT_EDITION_GUIDLABEL = "COPYRIGHT_EDITION_GUIDLABEL";
	public static String COPYRIGHT_EDITION_USEKABEL = "COPYRIGHT_EDITION_USEKABEL";
	public static String COPYRIGHT_EDITION_SERVERLABEL = "COPYRIGHT_EDITION_SERVERLABEL";
	public static String COPYRIGHT_EDITION_SERVERCOUNTLABEL = "COPYRIGHT_EDITION_SERVERCOUNTLABEL";
	public static String COPYRIGHT_EDITION_CLIENTCOUNTLABEL = "COPYRIGHT_EDITION_CLIENTCOUNTLABEL";
	public static String COPYRIGHT_EDITION_DISHCOUNTLABEL = "COPYRIGHT_EDITION_DISHCOUNTLABEL";
	public static String COPYRIGHT_EDITION_MODULECOUNTLABEL = "COPYRIGHT_EDITION_MODULECOUNTLABEL";
	public static String COPYRIGHT_EDITION_EMPLOYEELABEL = "COPYRIGHT_EDITION_EMPLOYEELABEL";
	
	public static String SETTING_PROPERTIES = "Setting.properties";
	public static String setting_backgroundImage = "backgroundImage.properties";
	
	public static String applicationContext_uiConfig = "applicationContext-uiConfig.xml";
	public static String APPLICATIONCONTEXT_UI_CONFIGURATION = "xml/applicationContext-ui-configuration.xml";
	
	public static String backgroundImageAddress = "images/backgroundImage/";
	public static String backgroundImage_FileName = "backgroundImage/";
	public static String SMALLBACKGROUNDIMAGE = "small/";

	public static final int background_action = 1;
	/**
	 * Parsed once during class initialisation; if Setting.properties yields a value parseInt
	 * cannot read, the error surfaces on first use of the class and the class stays unusable.
	 */
	public static final int RED = Integer.parseInt(PropertiesUtil.getProperty(
			SETTING_PROPERTIES, "RED"));
	public static final int GREEN = Integer.parseInt(PropertiesUtil
			.getProperty(SETTING_PROPERTIES, "GREEN"));
	public static final int BLUE = Integer.parseInt(PropertiesUtil
			.getProperty(SETTING_PROPERTIES, "BLUE"));
	public static final int PELLUCIDITY = Integer.parseInt(PropertiesUtil
			.getProperty(SETTING_PROPERTIES, "PELLUCIDITY"));

	public static final String URL_LOGIN = "URL_LOGIN";

	/**
	 * Codes match java.awt.Font's style constants: PLAIN 0, BOLD 1, ITALIC 2 and BOLD|ITALIC 3.
	 * getStyleName is the exact inverse, so both maps must change together.
	 */
	public static Map<String, Integer> getAllStyle() {
		Map<String, Integer> styles = new HashMap<String, Integer>();
		styles.put("粗体", 1);
		styles.put("斜体", 2);
		styles.put("正常", 0);
		styles.put("粗斜体", 3);
		return styles;
	}

	public static Map<Integer, String> getStyleName() {
		Map<Integer, String> styles = new HashMap<Integer, String>();
		styles.put(1, "粗体");
		styles.put(2, "斜体");
		styles.put(0, "正常");
		styles.put(3, "粗斜体");
		return styles;
	}

	/**
	 * Fixed order bold, italic, normal, bold italic for display in a chooser; a new map or list is
	 * built on each call, unlike the font-size maps.
	 */
	public static List<String> getStyleNames() {
		List<String> styles = new ArrayList<String>();
		styles.add("粗体");
		styles.add("斜体");
		styles.add("正常");
		styles.add("粗斜体");
		return styles;
	}
	/**
	 * Base size that the five size names are offset from, read from the same properties file as
	 * the colour values.
	 */
	private static final int plain_size = Integer.parseInt(PropertiesUtil
			.getProperty(SETTING_PROPERTIES, "PLAIN_SIZE"));
	public static final String Lock_Password = "Lock_Password";
	public static final String HINT = "HINT";
	public static final String IS_LOCK = "IS_LOCK";

	public static List<String> getSizeNames() {
		List<String> sizeNames = new ArrayList<String>();
		sizeNames.add("特小");
		sizeNames.add("小");
		sizeNames.add("正常");
		sizeNames.add("大");
		sizeNames.add("特大");
		return sizeNames;
	}

	/**
	 * Shared across callers: the getters refill these on every call and return the same instance,
	 * so a caller that edits a returned map changes it for everyone until the next getter call
	 * overwrites those keys.
	 */
	private static Map<String, Integer> fontSize = new HashMap<String, Integer>();
	private static Map<Integer, String> fontSizeName = new HashMap<Integer, String>();

	/**
	 * With PLAIN_SIZE 12 the names map to 10, 11, 12, 13 and 14; getFontSizeName is the reverse
	 * lookup built from the same offsets.
	 */
	public static Map<String, Integer> getFontSize() {
		fontSize.put("特小", plain_size - 2);
		fontSize.put("小", plain_size - 1);
		fontSize.put("正常", plain_size);
		fontSize.put("大", plain_size + 1);
		fontSize.put("特大", plain_size + 2);
		return fontSize;
	}

	public static Map<Integer, String> getFontSizeName() {
		fontSizeName.put((plain_size - 2), "特小");
		fontSizeName.put((plain_size - 1), "小");
		fontSizeName.put(plain_size, "正常");
		fontSizeName.put((plain_size + 1), "大");
		fontSizeName.put((plain_size + 2), "特大");
		return fontSizeName;
	}

	public static Font[] getFonts() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAllFonts();
	}

	/**
	 * Keeps only family names that StringUtil.containChinese accepts, so fonts named purely in
	 * Latin letters are dropped; returns an empty array when none match.
	 */
	public static String[] getFontsFamilys() {
		String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames();
		List<String> fontNamesList = new ArrayList<String>();
		for (String name : fontNames) {
			if (StringUtil.containChinese(name)) {
				fontNamesList.add(name);
			}
		}
		return fontNamesList.toArray(new String[fontNamesList.size()]);

	}

	private SettingProperties() {
	}

}
