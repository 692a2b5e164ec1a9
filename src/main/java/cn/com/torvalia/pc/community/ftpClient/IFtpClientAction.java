/*
 * Runs one described file operation and reports success as a boolean.
 */
package cn.com.torvalia.pc.community.ftpClient;

import cn.com.torvalia.pc.beans.FtpClientInfo;

public interface IFtpClientAction {
	
	public boolean  processFileList(FtpClientInfo shellFilterInfo);

}
