/*
 * Singleton holding a display label for the standard font. Its static block builds that font from
 * the first entry of the Spring bean "updatableFontList", so loading the class already performs
 * SpringFactory lookups. It stores the family, "/", and the size name looked up by point size.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.beans.List4Config;
import cn.com.torvalia.pc.setting.SettingProperties;
import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;

import java.awt.Font;
import java.util.List;

public class FontUtils {
	private String text;

	private static FontUtils f = null;

	static {
		Font font = getStandardFont();
		getInstance().setText(font.getFamily() + "/"
				+ SettingProperties.getFontSizeName().get(font.getSize()));
	}

	public  String getText() {
		return text;
	}

	public  void setText(String text) {
		this.text = text;
	}

	private FontUtils() {}

	public static synchronized FontUtils getInstance() {
		if(f == null) {
			f = new FontUtils();
		}
		return f;
	}

	public static Font getStandardFont() {
		Font font = null;
		List4Config updatableFontList
			= (List4Config)SpringFactory.getBean("updatableFontList");
		List<String> fontBeanNames = updatableFontList.getList();
		String fontBeanName = fontBeanNames.get(0);
		// Only the text before the first "/" of the entry is used as the font bean name.
		String[] paras = fontBeanName.split("/");
		fontBeanName = paras[0];
		NFontConfigBean srcFontBean = (NFontConfigBean) SpringFactory
				.getBean(fontBeanName);
		font = WidgetInitUtil.initNFont(srcFontBean);
		return font;
	}

}
