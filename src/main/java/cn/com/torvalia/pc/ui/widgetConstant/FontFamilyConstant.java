package cn.com.torvalia.pc.ui.widgetConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据family字段获取相应的字符串。
 * 
 * 
 */
public class FontFamilyConstant {

	private static Map<String, String> constant = new HashMap<String, String>();// 字体族常量标识

	private static FontFamilyConstant instance = null;

	private FontFamilyConstant() {
	}

	/**
	 * 获取实例，单例模式
	 */
	public static FontFamilyConstant getInstance() {
		if (instance == null) {
			instance = new FontFamilyConstant();
			init();
		}
		return instance;
	}
	
	/**
	 * 根据字段获取相应的字符串。
	 * @param familyName
	 * @return family 字符串
	 */
	public String getFontFamily(String familyName){
		// Returns null for any name not registered. Values are the font names for the four
		// listed families.
		return constant.get(familyName);
	}

	/**
	 * 初始化
	 */
	private static void init() {
		constant.put("DIALOG", "DIALOG");
		constant.put("DIALOG_INPUT", "DialogInput");
		constant.put("MONOSPACED", "MONOSPACED");
		constant.put("SimHei", "SimHei");
	}

}
