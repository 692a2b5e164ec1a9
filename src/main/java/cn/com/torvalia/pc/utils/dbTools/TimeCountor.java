/*
 * Logs a named method's start time and, on end, the elapsed milliseconds since start.
 */
package cn.com.torvalia.pc.utils.dbTools;

import org.apache.log4j.Logger;

public class TimeCountor {
	private long start = 0;
	private Logger log = Logger.getLogger("TimeCountorLog.Properties");
	private String methodName = "";
	
	public TimeCountor(String methodName) {
		this.methodName = methodName;
	}
	
	public void start() {
		start = System.currentTimeMillis();
		log.info(methodName + " start : " + start);
	}
	
	public void end() {
		long end = System.currentTimeMillis();
		// Calling end without start reports the time since the epoch as the cost.
		log.info(methodName + " end : " + end + "\n" + "cost : " + (end - start));
	}
}
