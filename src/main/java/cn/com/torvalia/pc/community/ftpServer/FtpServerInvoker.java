/*
 * Writes a batch file under the project's ftpServer\bin folder that runs ftpd.bat with
 * res\conf\ftpd-typical.xml, then opens it in a separate console window.
 */
package cn.com.torvalia.pc.community.ftpServer;

import cn.com.torvalia.pc.modules.update.UpdateEntrance;
import cn.com.torvalia.pc.utils.FileUtil;

import java.io.IOException;

/**
 * 
 * FTP服务器开启类
 * FtpServerInvoker
 *
 */
public class FtpServerInvoker {
	
	private TorvaliaFtpServer server = null;
	
	public void start(){
		String batInfo = "cd " + FileUtil.getProjectPath4Bat() + 
				"ftpServer\n\r\"bin\\ftpd.bat\" res\\conf\\ftpd-typical.xml\n\rpause";
		
		UpdateEntrance.getInstance().createUpdateBat("ftpServer\\bin\\startServer.bat", batInfo);
		
		Runtime rt = Runtime.getRuntime();
		String batPath = FileUtil.getProjectPath() + "/ftpServer/bin/startServer.bat";	
		try {
			// With cmd's start, the empty quoted argument is the window title, so batPath is taken
			// as the program to run; /k keeps the launching shell open.
			rt.exec(new String[]{"cmd", "/k", "start", "\"\"", batPath});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
