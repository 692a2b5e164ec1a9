/*
 * Reads one card number from a serial card reader whose port and baud rate come from a properties
 * file. getCardNum opens the port and reads bytes up to the first line ending after some data. It
 * closes the port whenever it was opened, and returns an empty string on missing config or any
 * error.
 */
package cn.com.torvalia.pc.utils.consumptionCardUtil;

import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.InputStream;

/**
 * 消费卡读卡工具：从串口读卡器读取物理卡号<br/>
 * 读卡器的串口及波特率配置在cardReader.properties(com、baud_rate)，读卡器刷卡后发送以回车换行结束的卡号
 */
public class ConsumptionCardUtil {
	private ConsumptionCardUtil() {
	}

	private static final String CONFIG_FILE = "cardReader.properties";
	/**
	 * 等待刷卡的时间(毫秒)
	 */
	private static final int READ_TIMEOUT = 5000;

	/**
	 * 读取物理卡号
	 * @return 卡号，未配置读卡器、读卡失败或超时未刷卡时为空字符串
	 */
	public static String getCardNum() {
		String com = PropertiesUtil.getProperty(CONFIG_FILE, "com");
		String baudRate = PropertiesUtil.getProperty(CONFIG_FILE, "baud_rate");
		if (com == null || com.length() == 0) {
			return "";
		}
		SerialPort port = null;
		StringBuilder cardNum = new StringBuilder();
		try {
			port = (SerialPort) CommPortIdentifier.getPortIdentifier(com).open("cardReader", 2000);
			// A missing baud_rate falls back to 9600. A non-numeric one throws, and the catch
			// turns that into an empty result.
			port.setSerialPortParams(baudRate == null ? 9600 : Integer.parseInt(baudRate),
					SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			port.enableReceiveTimeout(READ_TIMEOUT);
			InputStream in = port.getInputStream();
			int b;
			while ((b = in.read()) != -1) {
				// Line endings before any data are skipped, so \r\n1234\r\n yields 1234; the first
				// ending after data stops reading.
				if (b == '\r' || b == '\n') {
					if (cardNum.length() > 0) {
						break;
					}
				} else {
					cardNum.append((char) b);
				}
			}
		} catch (Exception e) {
			LoggerUtil.getLogger(ConsumptionCardUtil.class).error("读卡失败", e);
			return "";
		} finally {
			if (port != null) {
				port.close();
			}
		}
		return cardNum.toString().trim();
	}
}
