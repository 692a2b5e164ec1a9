/*
 * Logs an info message through a java.util.logging logger named by cls, with that name put before
 * the text.
 */
package cn.com.torvalia.pc.treasurer.finance.util;

import java.util.logging.Logger;

public class Logcat {
	private static Logger logger = null;

	public static void log(String cls, String msg) {
		logger = Logger.getLogger(cls);
		logger.info("" + cls + " ----> " + msg);
	}

	public static void main(String[] args) {
		log("Logcat", "message");
	}

}
