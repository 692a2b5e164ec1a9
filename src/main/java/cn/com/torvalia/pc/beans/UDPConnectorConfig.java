/*
 * Serializable settings for a UDP connector: the target address and port, a buffer size and
 * several timing values. Each is a plain property with a default and no validation.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class UDPConnectorConfig implements Serializable{

	private static final long serialVersionUID = 4409774339422308824L;
	
	private int bufSize = 8192;
    private int waitTime = 10000;
    /**
     * Same default as PORT in UDPAcceptorConfig, so default connector and acceptor settings name
     * the same port.
     */
    private int port = 8889;
    /**
     * The default is a fixed literal host; setAddress is the only way to point elsewhere.
     */
    private String address = "192.168.1.113";
    private int breakTime = 100;
    private int resendTime = 3000;
    
	public int getBufSize() {
		return bufSize;
	}
	public void setBufSize(int bufSize) {
		this.bufSize = bufSize;
	}
	public int getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getBreakTime() {
		return breakTime;
	}
	public void setBreakTime(int breakTime) {
		this.breakTime = breakTime;
	}
	public int getResendTime() {
		return resendTime;
	}
	public void setResendTime(int resendTime) {
		this.resendTime = resendTime;
	}
    
    

    
}
