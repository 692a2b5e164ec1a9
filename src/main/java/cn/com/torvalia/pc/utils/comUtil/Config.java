/*
 * Plain holder for serial port settings, all kept as strings exactly as set. Every field is null
 * until its setter is called.
 */
package cn.com.torvalia.pc.utils.comUtil;

/**
 * 串口配置(xml/comPortConfig.xml)：端口名、波特率、数据位、校验位、停止位、流控制
 */
public class Config {
	private String com = null;
	/**
	 * No parsing happens here, so a value such as 9600 stays the string it was given.
	 */
	private String baudRate = null;
	private String dateBit = null;
	private String parity = null;
	private String stopBit = null;
	private String flowControl = null;

	public void setCom(String com) {
		this.com = com;
	}

	public String getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(String baudRate) {
		this.baudRate = baudRate;
	}

	public String getDateBit() {
		return dateBit;
	}

	public void setDateBit(String dateBit) {
		this.dateBit = dateBit;
	}

	public String getParity() {
		return parity;
	}

	public void setParity(String parity) {
		this.parity = parity;
	}

	public String getStopBit() {
		return stopBit;
	}

	public void setStopBit(String stopBit) {
		this.stopBit = stopBit;
	}

	public void setFlowControl(String flowControl) {
		this.flowControl = flowControl;
	}
}
