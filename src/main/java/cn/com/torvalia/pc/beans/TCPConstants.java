/*
 * Server properties path, client send and resend counts, a handler fetch interval, the session
 * list name and the two result codes.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class TCPConstants implements Serializable {
	private static final long serialVersionUID = -8400871123219887517L;

	public static final String SPROPERTIES_FILE_PATH = "/TCPInfoServer.properties";

	public static final int CLIENT_SEND_PROCESS_TIMES = 100;

	public static final int CLIENT_SEND_WAIT_TIMES = 100;

	public static final int CLIENT_SEND_RESEND_TIMES = 300;

	public static final int SERVER_HANDLER_FETCHER_TIME = 100;

	public static final String SESSION_LIST_NAME = "idList";

	/**
	 * Success is 1 and failure 0, so a result can be tested against these ints.
	 */
	public static final int SERVER_OPERATION_SUCCESS = 1;

	public static final int SERVER_OPERATION_FAIL = 0;
}
