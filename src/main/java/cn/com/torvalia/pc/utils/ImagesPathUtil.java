/*
 * Loads ImagesPath.properties once, when the class initializes, and looks up relative image paths
 * by key; getPath returns null for a key that is not present.
 */
package cn.com.torvalia.pc.utils;

import java.util.Properties;

/**
 * @category 获取图片的路径
 * 
 */
public class ImagesPathUtil {

	private static final String fileName = "ImagesPath.properties";

	private static Properties property = null;

	static {
		property = PropertiesUtil.loadProperties(fileName);
	}

	private ImagesPathUtil() {
	}

	/**
	 * 获取地址中Key对应的相对路径
	 */
	public static String getPath(String key) {
		String path = "";
		path = property.getProperty(key);
		return path;
	}

}
