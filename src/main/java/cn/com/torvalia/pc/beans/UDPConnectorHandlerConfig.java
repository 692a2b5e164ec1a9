/*
 * Serializable settings for a UDP connector handler: a buffer size, a sleep time, a properties
 * file name and a community type string, each a plain property with a default.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class UDPConnectorHandlerConfig implements Serializable{

	private static final long serialVersionUID = -2056300897998627759L;
	
	/**
	 * These four defaults equal the UDPConnectorHandler_ constants in UDPConstants, but nothing
	 * links them, so changing one leaves the other as it was.
	 */
	private int bufSize = 1024;
    private int sleepTime = 100;
    private String propertiesFileName = "UDPInfoConfig.properties";
    private String communityType = "udpClient";
    
	public int getBufSize() {
		return bufSize;
	}
	public void setBufSize(int bufSize) {
		this.bufSize = bufSize;
	}
	public int getSleepTime() {
		return sleepTime;
	}
	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}
	public String getCommunityType() {
		return communityType;
	}
	public void setCommunityType(String communityType) {
		this.communityType = communityType;
	}
	public String getPropertiesFileName() {
		return propertiesFileName;
	}
	public void setPropertiesFileName(String propertiesFileName) {
		this.propertiesFileName = propertiesFileName;
	}
    
    

    
}
