/*
 * Builds FtpClientInfo objects that hold only a username and a password. Each factory method reads
 * the ftp_username and ftp_password keys from a different source: two properties files through
 * PropertiesUtil, and a map from PropertiesHelper for the cloud variant. Every call returns a new
 * instance, and no state is shared.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.utils.connectTools.PropertiesHelper;

import java.util.HashMap;

public class FtpClientInfoFactory {
	public static FtpClientInfo getInfoToServer() {
		FtpClientInfo info = new FtpClientInfo();
		String userName = PropertiesUtil.getProperty("ftpAccount.properties", "ftp_username");
		String password = PropertiesUtil.getProperty("ftpAccount.properties", "ftp_password");
		info.setUserName(userName);
		info.setPassword(password);
		return info;
	}

	/*
	 * 连接到独立的云系统；
	 */
	public static FtpClientInfo getInfoToCloud() {
		FtpClientInfo info = new FtpClientInfo();
		@SuppressWarnings("unchecked")
		HashMap<String, String> FtpInfo = PropertiesHelper.getFtpInfo2Cloud();
		String userName = FtpInfo.get("ftp_username");
		String password = FtpInfo.get("ftp_password");
		info.setUserName(userName);
		info.setPassword(password);
		return info;
	}

	public static FtpClientInfo getInfoToLogin() {
		FtpClientInfo info = new FtpClientInfo();
		String userName = PropertiesUtil.getProperty("ServersFTPConfig.properties", "ftp_username");
		String password = PropertiesUtil.getProperty("ServersFTPConfig.properties", "ftp_password");
		info.setUserName(userName);
		info.setPassword(password);
		return info;
	}
}
