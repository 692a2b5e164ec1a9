/*
 * Serializable record of one local server connection: two integer identifiers, a text time, a guid
 * and an integer session ID, with plain accessors and no checks.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class LocalServerConnection implements Serializable {
	private static final long serialVersionUID = 968576591235308998L;

	/**
	 * Integer fields default to 0, so a value of 0 may mean either unset or a real zero.
	 */
	private int localServerConnectionID;

	private int localServerConnectionSN;

	/**
	 * Time is kept as text; this class neither parses nor validates it.
	 */
	private String time;

	private String guid;

	private int sessionID;

	public LocalServerConnection() {

	}

	public int getLocalServerConnectionID() {
		return localServerConnectionID;
	}

	public void setLocalServerConnectionID(int localServerConnectionID) {
		this.localServerConnectionID = localServerConnectionID;
	}

	public int getLocalServerConnectionSN() {
		return localServerConnectionSN;
	}

	public void setLocalServerConnectionSN(int localServerConnectionSN) {
		this.localServerConnectionSN = localServerConnectionSN;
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
}
