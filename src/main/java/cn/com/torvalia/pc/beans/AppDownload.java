/*
 * Mutable serializable record of one download entry, pairing two integer identifiers with a text
 * timestamp, a guid, a session number and a cloud version number, each read and written through a
 * plain getter and setter with no checks.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class AppDownload implements Serializable {
	private static final long serialVersionUID = 7590733150588671034L;

	private int appDownloadID;

	private int appDownloadSN;

	/**
	 * Kept as text, so any format or parsing is left to the caller.
	 */
	private String time;

	private String guid;

	private int sessionID;

	private int cloudVersionID;

	public int getAppDownloadID() {
		return appDownloadID;
	}

	public void setAppDownloadID(int appDownloadID) {
		this.appDownloadID = appDownloadID;
	}

	public int getAppDownloadSN() {
		return appDownloadSN;
	}

	public void setAppDownloadSN(int appDownloadSN) {
		this.appDownloadSN = appDownloadSN;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getSessionID() {
		return sessionID;
	}

	public void setSessionID(int sessionID) {
		this.sessionID = sessionID;
	}

	public int getCloudVersionID() {
		return cloudVersionID;
	}

	public void setCloudVersionID(int cloudVersionID) {
		this.cloudVersionID = cloudVersionID;
	}
}
