/*
 * Serializable settings for one FTP user account: credentials, home directory, enabled and write
 * flags, login caps, rate caps, idle time and one more string, each with a getter and setter that
 * pass the value straight through.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class FtpServerConfig implements Serializable {
	private static final long serialVersionUID = -8889870584225379635L;

	/**
	 * Fields are named with a capital letter while the accessors follow bean naming, so tools that
	 * map by field name see UserName, not userName.
	 */
	private String UserName = null;

	private String Password = null;

	private String HomeDirectory = null;

	/**
	 * Flags start false, so a fresh object is disabled and has no write permission.
	 */
	private boolean Enabled = false;

	/**
	 * Every numeric limit starts at 0; what 0 means is decided by whatever reads these values.
	 */
	private int MaxIdleSeconds = 0;

	private boolean WritePermission = false;

	private int MaximumLogins = 0;

	private int MaximumLoginsPerIP = 0;

	private int MaximumDownloadRate = 0;

	private int MaximumUploadRate = 0;

	private String UserSaved2File = null;

	public String getUserName() {
		return UserName;
	}

	/**
	 * Assigns the field without a this qualifier because the parameter name differs from it in
	 * case.
	 */
	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getHomeDirectory() {
		return HomeDirectory;
	}

	public void setHomeDirectory(String homeDirectory) {
		HomeDirectory = homeDirectory;
	}

	public boolean isEnabled() {
		return Enabled;
	}

	public void setEnabled(boolean enabled) {
		Enabled = enabled;
	}

	public int getMaxIdleSeconds() {
		return MaxIdleSeconds;
	}

	public void setMaxIdleSeconds(int maxIdleSeconds) {
		MaxIdleSeconds = maxIdleSeconds;
	}

	public boolean isWritePermission() {
		return WritePermission;
	}

	public void setWritePermission(boolean writePermission) {
		WritePermission = writePermission;
	}

	public int getMaximumLogins() {
		return MaximumLogins;
	}

	public void setMaximumLogins(int maximumLogins) {
		MaximumLogins = maximumLogins;
	}

	public int getMaximumLoginsPerIP() {
		return MaximumLoginsPerIP;
	}

	public void setMaximumLoginsPerIP(int maximumLoginsPerIP) {
		MaximumLoginsPerIP = maximumLoginsPerIP;
	}

	public int getMaximumDownloadRate() {
		return MaximumDownloadRate;
	}

	public void setMaximumDownloadRate(int maximumDownloadRate) {
		MaximumDownloadRate = maximumDownloadRate;
	}

	public int getMaximumUploadRate() {
		return MaximumUploadRate;
	}

	public void setMaximumUploadRate(int maximumUploadRate) {
		MaximumUploadRate = maximumUploadRate;
	}

	public String getUserSaved2File() {
		return UserSaved2File;
	}

	public void setUserSaved2File(String userSaved2File) {
		UserSaved2File = userSaved2File;
	}
}
