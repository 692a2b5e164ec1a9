/*
 * Turns this class's resource location into a Windows-style path to a widget config file; main
 * just calls it once.
 */
package cn.com.torvalia.pc.ui.widgetsInfo;

import java.util.Properties;

public class PropertiesTest {

	public static void main(String[] args) {
		getRealPath("nLabel.properties");
		Properties pro = new Properties();
	}

	public static String getRealPath(String propertyName) {
		String realPath = PropertiesTest.class.getResource("").toString();
		String[] tmp = realPath.split("/");
		String path = "";
		// Skips the scheme in tmp[0]; without a "pc" segment no file name is appended.
		for (int i = 1; i < tmp.length; i++) {
			path += tmp[i] + "\\";
			if (tmp[i].equals("pc")) {
				System.out.println("PropertiesTest . getRealPath . tmp[" + i + "] : " + tmp[i]);
				path += "properties\\widgetConfig\\" + propertyName;
				break;
			}
		}
		System.out.println("getRealPath . getRealPath . path : " + path);
		return path;
	}

}
