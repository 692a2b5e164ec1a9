/*
 * Mutable, serializable set of settings for a TCP server handler: timing values, a data size, a
 * retry count and a client ID. Each starts from its field initializer and changes through a plain
 * setter with no range check.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class TCPServerHandlerConfig implements Serializable{

    private static final long serialVersionUID = 8199597115292791699L;
    private int execTime = 1000;
    private int dataSize = 8192;
    private int resendWaitingTime = 100;
    /**
     * Starts at 3; the setter takes zero or negative values unchanged.
     */
    private int tryTimes = 3;
    /**
     * Null until setClientID is called, because no default client ID is supplied.
     */
    private String clientID = null;
    
    public String getClientID() {
		return clientID;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public int getExecTime() {
        return execTime;
    }
    public void setExecTime(int execTime) {
        this.execTime = execTime;
    }
    public int getDataSize() {
        return dataSize;
    }
    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }
    public int getResendWaitingTime() {
        return resendWaitingTime;
    }
    public void setResendWaitingTime(int resendWaitingTime) {
        this.resendWaitingTime = resendWaitingTime;
    }
    public int getTryTimes() {
        return tryTimes;
    }
    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }
    
    
}
