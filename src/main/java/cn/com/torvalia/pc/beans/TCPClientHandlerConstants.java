/*
 * Client-handler settings: a data size of 8 * 1024 = 8192, a connect retry count of 100 and a
 * reconnect break of 1000.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class TCPClientHandlerConstants implements Serializable {
	private static final long serialVersionUID = 3734392651123178813L;
	public static final int DATA_SIZE = 8 * 1024;
	public static final int TRY_CONNECT_TIMES = 100;
	public static final int RECONNECT_BREAK_TIME = 1000;
}
