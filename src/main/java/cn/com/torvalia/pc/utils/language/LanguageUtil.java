/*
 * Loads a properties file once, when the class is first initialised, and answers lookups from that
 * in-memory copy. Writes go through PropertiesUtil under the same file name, and setValue never
 * updates the copy held in property.
 */
package cn.com.torvalia.pc.utils.language;

import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.util.Properties;

import org.apache.log4j.Logger;

public class LanguageUtil {
    private static Logger log = LoggerUtil.getLogger(LanguageUtil.class);
    private static final String fileName = "Language.properties";
    private static Properties property = null;

    static {
        property = PropertiesUtil.loadProperties(fileName);
    }

    private LanguageUtil() {
    }

    /**
     * Reads only the copy loaded at class initialisation, and returns null for a key that is
     * absent.
     */
    public static String getValue(String key) {
        return property.getProperty(key);
    }

    public static void setValue(String key, String value) {
        PropertiesUtil.setProperty(fileName, key, value);
    }
    
    /**
     * Seeds the four LanguageValue keys with fixed values through setValue.
     */
    public static void main(String[] args) {
		LanguageUtil.setValue(LanguageValue.ENABLE, "\u53ef\u7528");
		LanguageUtil.setValue(LanguageValue.DISABLE, "\u505c\u7528");
		LanguageUtil.setValue(LanguageValue.MALE, "\u7537");
		LanguageUtil.setValue(LanguageValue.FEMALE, "\u5973");
	}
}
