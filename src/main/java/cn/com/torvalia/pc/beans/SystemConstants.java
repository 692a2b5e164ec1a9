/*
 * Shared constants for message framing, update and start script names, sleep intervals, version
 * status codes and a list of file name prefixes.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemConstants implements Serializable {
	private static final long serialVersionUID = -8324510663928676291L;
	/**
	 * Framing text pair; for example, wrapping "abc" with both gives "start||abc||end".
	 */
	public static final String TCP_PREFIX = "start||";
	public static final String TCP_POSTFIX = "||end";
	public static final String MSG_PREFIX = "__";
	public static final String UPDATE_FILE_NAME = "updateInfos.txt";
	public static final String UPDATE_BAT = "updateBat.bat";
	public static final String SERVER_UPDATE_BAT = "serverUpdateBat.bat";
	public static final String START_BAT = "startClient.bat";
	public static final String SERVER_START_BAT = "startServer.bat";
	/**
	 * Same text as SERVER_START_BAT, so both names refer to one file.
	 */
	public static final String FTP_STARTUP = "startServer.bat";
	public static final int MODULE_TEMPLATE_SLEEP_TIME = 10;

	public static final int REQ_RESTORE_SLEEP_TIME = 10;

	public static final int MSG_PROCESSOR_SLEEP_TIME = 20;
	public static final int CLIENT_RECONNECT_SLEEP_TIME = 3000;
	public static final String MAKE_SERVER_TO_INIT_MODULE_MSG = "makeServerToInitModuleMsg";
	/**
	 * Version codes reuse 1 and 2 across groups, so VERSION_FORCED equals VERSION_UNDOWNLOAD and
	 * VERSION_NOT_UPDATED; compare a value only against its own group.
	 */
	public final static int VERSION_DOWNLOAD = 2;

	public final static int VERSION_UNDOWNLOAD = 1;

	public final static int VERSION_FORCED = 1;
	public final static int VERSION_OPTIONAL = 2;
	public final static int VERSION_NOT_UPDATE = 3;
	public final static int VERSION_UPDATED = 2;
	public final static int VERSION_NOT_UPDATED = 1;
	public static List<String> FILE_PREFIX = null;

	static {
		// Filled once, when the class is initialized, with these two entries in this order.
		FILE_PREFIX = new ArrayList<String>();
		FILE_PREFIX.add("original");
		FILE_PREFIX.add("64*64");
	}
}
