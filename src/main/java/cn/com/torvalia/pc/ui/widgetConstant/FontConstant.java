/*
 * Maps names to java.awt.Font int constants, mainly so a style name such as "BOLD" can be turned
 * into the style value a Font constructor takes. getInstance fills the static map before it
 * creates the instance, and does both only on its first call.
 */
package cn.com.torvalia.pc.ui.widgetConstant;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

public class FontConstant {

	private static Map<String, Integer> constant = new HashMap<String, Integer>();// 字体常量标识

	private static FontConstant instance = null;

	private FontConstant() {
	}

	/**
	 * 获取实例，单例模式
	 */
	public static FontConstant getInstance() {
		if (instance == null) {
			initConstant();
			instance = new FontConstant();
		}
		return instance;
	}

	/**
	 * 获取map
	 * 
	 * @return map
	 */
	public Map<String, Integer> getConstant() {

		return constant;
	}

	/**
	 * 通过名称获取字体风格常量
	 * 
	 * @param fontStyle
	 * @return
	 */
	public int getFontStyle(String fontStyle) {

		// An unregistered name makes get return null, and unboxing that null to int throws
		// NullPointerException.
		return constant.get(fontStyle);
	}

	/**
	 * 初始化字体常量
	 */
	private static void initConstant() {
		constant.put("BOLD", Font.BOLD);
		constant.put("CENTER_BASELINE", Font.CENTER_BASELINE);
		constant.put("HANGING_BASELINE", Font.HANGING_BASELINE);
		constant.put("ITALIC", Font.ITALIC);
		constant.put("LAYOUT_LEFT_TO_RIGHT", Font.LAYOUT_LEFT_TO_RIGHT);
		constant.put("LAYOUT_NO_LIMIT_CONTEXT", Font.LAYOUT_NO_LIMIT_CONTEXT);
		constant.put("LAYOUT_NO_START_CONTEXT", Font.LAYOUT_NO_START_CONTEXT);
		constant.put("LAYOUT_RIGHT_TO_LEFT", Font.LAYOUT_RIGHT_TO_LEFT);
		constant.put("PLAIN", Font.PLAIN);
		constant.put("ROMAN_BASELINE", Font.ROMAN_BASELINE);
		constant.put("TRUETYPE_FONT", Font.TRUETYPE_FONT);
		constant.put("TYPE1_FONT", Font.TYPE1_FONT);
		
		
		// Digit keys map to themselves and match Font.PLAIN 0, BOLD 1, ITALIC 2, and 3 for
		// BOLD|ITALIC, so numeric style text resolves too.
		constant.put("1", 1);
		constant.put("2", 2);
		constant.put("0", 0);
		constant.put("3", 3);

	}

}
