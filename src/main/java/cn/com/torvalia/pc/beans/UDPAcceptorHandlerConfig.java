/*
 * Serializable set of tuning values for a UDP acceptor handler; each starts from its UDPConstants
 * default and can be overridden through its setter.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

/**
 * Defaults repeat the UDPAcceptorHandler_* constants in UDPConstants (50, 10, 100, 8192).
 */
public class UDPAcceptorHandlerConfig implements Serializable{

	private static final long serialVersionUID = -6409528316750917842L;

	private int waitTime = UDPConstants.UDPAcceptorHandler_WAIT_TIME;
	private int tryTimes = UDPConstants.UDPAcceptorHandler_TRY_TIMES;
	private int execTime = UDPConstants.UDPAcceptorHandler_EXE_TIME;
	private int bufSize = UDPConstants.UDPAcceptorHandler_BUF_SIZE;

	public int getWaitTime() {
		return waitTime;
	}
	/**
	 * The setters store any int as given, including zero or negative values; no range is checked
	 * here.
	 */
	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}
	public int getTryTimes() {
		return tryTimes;
	}
	public void setTryTimes(int tryTimes) {
		this.tryTimes = tryTimes;
	}
	public int getExecTime() {
		return execTime;
	}
	public void setExecTime(int execTime) {
		this.execTime = execTime;
	}
	public int getBufSize() {
		return bufSize;
	}
	public void setBufSize(int bufSize) {
		this.bufSize = bufSize;
	}
}
