/*
 * Configures log4j once, from properties/log4j.properties under the project path, when the class
 * is first loaded, then hands out log4j loggers by name or by class. Any getLogger call triggers
 * that configuration first.
 */
package cn.com.torvalia.pc.utils;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LoggerUtil {

	static { // 默认加载
        String file = FileUtil.getProjectPath() + "properties/log4j.properties";
		PropertyConfigurator.configure(file);
	}

	public static Logger getLogger(String clzName) {
        Logger log = Logger.getLogger(clzName);
        return log;
	}

	public static Logger getLogger(@SuppressWarnings("rawtypes") Class clazz) {
        Logger log = LogManager.getLogger(clazz);
        return log;
	}

	private LoggerUtil() {
	}
}
