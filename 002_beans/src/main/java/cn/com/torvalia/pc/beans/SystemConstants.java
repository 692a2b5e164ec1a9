/*
 * Shared constants: TCP framing markers, batch and update file names, sleep intervals, version
 * status codes, and an image file-name prefix list filled once at class load. All members are
 * static; nothing here holds instance state.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemConstants implements Serializable {
	
	private static final long serialVersionUID = -8324510663928676291L;
	
	
	/**系统公用字段**/
	public static final String TCP_PREFIX = "start||";
	public static final String TCP_POSTFIX = "||end";
	public static final String MSG_PREFIX = "__";
	
	public static final String UPDATE_FILE_NAME = "updateInfos.txt";
	public static final String UPDATE_BAT =  "updateBat.bat";
	public static final String SERVER_UPDATE_BAT =  "serverUpdateBat.bat";
	public static final String START_BAT = "startClient.bat";
	public static final String SERVER_START_BAT = "startServer.bat";
	public static final String SERVER_STOP_BAT = "stopServer.bat";
	public static final String SERVER_BACKUP =  "backupBat.bat";
	/**
	 * Holds the same file name as SERVER_START_BAT.
	 */
	public static final String FTP_STARTUP =  "startServer.bat";
	
	//系统功能参数
	public static final int MODULE_TEMPLATE_SLEEP_TIME = 10;
	public static final int REQ_RESTORE_SLEEP_TIME = 10;
	public static final int MSG_PROCESSOR_SLEEP_TIME = 20;
	public static final int CLIENT_RECONNECT_SLEEP_TIME = 3000;
	
	/**消息常量**/
	public static final String MAKE_SERVER_TO_INIT_MODULE_MSG = "makeServerToInitModuleMsg";
	
	/**标题栏提示**/
	public static final int VERSION_DOWNLOAD = 2;
	public static final int VERSION_UNDOWNLOAD = 1;
	
	/**版本升级信息**/
	public static final int VERSION_FORCED = 1;
	/**
	 * Codes 1 and 2 recur across the version groups, so a value only has meaning within its own
	 * group.
	 */
	public static final int VERSION_OPTIONAL = 2;
	public static final int VERSION_NOT_UPDATE = 3;
	
	/**登录**/
	public static final int VERSION_UPDATED = 2;
	public static final int VERSION_NOT_UPDATED = 1;
	
	//生成图片文件的前缀
	public static List<String> FILE_PREFIX = null;
	
	static{
		
		// Runs during class initialization, so the list holds its two entries before any code
		// reads it.
		FILE_PREFIX = new ArrayList<String>();
		FILE_PREFIX.add("original");
		FILE_PREFIX.add("64*64");
		
	}
	
}
