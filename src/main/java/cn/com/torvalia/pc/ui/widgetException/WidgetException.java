/*
 * Prints a message with the current stack trace to standard error, without throwing anything to
 * the caller.
 */
package cn.com.torvalia.pc.ui.widgetException;

/**
 * 小部件异常
 * 
 * 
 */
public class WidgetException {

	private WidgetException() {
	};

	/**
	 * 对异常情况进行提示
	 * 
	 * @param exceptionInfo
	 */
	public static void exceptionInfo(String exceptionInfo) {
		try {
			throw new Exception(exceptionInfo);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
