/*
 * Callback that receives a connected, logged-in FTPClient and returns a result.
 */
package cn.com.torvalia.pc.community.ftpClient;

import org.apache.commons.net.ftp.FTPClient;

public interface IDoInFtpClient {
	
	public Object  execution(FTPClient ftpClient);
	
}
