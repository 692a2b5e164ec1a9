/*
 * Builds the default background image from three concatenated parts: the project path, the
 * background folder setting and a file name read from the settings properties.
 */
package cn.com.torvalia.pc.setting.individuation;

import cn.com.torvalia.pc.setting.SettingProperties;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * 默认背景图：Setting.properties 中 backgroundImageName 指定的壁纸，位于 images/backgroundImage/ 下。
 * 用户未选壁纸或所选壁纸不存在时使用。
 */
public class BackgroundImage {

	private BackgroundImage() {
	}

	public static Image getDefaultBackgroundImage() {
		String name = PropertiesUtil.getProperty(SettingProperties.SETTING_PROPERTIES,
				SettingProperties.backgroundImageName);
		// No separator is added between the parts, and a null name is appended as the text "null".
		return new ImageIcon(FileUtil.getProjectPath() + SettingProperties.backgroundImageAddress + name).getImage();
	}
}
