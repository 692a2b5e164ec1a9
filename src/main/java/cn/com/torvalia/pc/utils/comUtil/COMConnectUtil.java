/*
 * Drives a serial-attached LED price display. getCOMConnectUtil finds and opens a serial port,
 * stores its streams and registers this object as the event listener; the order* methods then
 * write command bytes to the stored output stream. Those fields are set only by a successful open,
 * so it must come before any order* call, and closePort releases the port afterwards. Incoming
 * data reaches serialEvent, which only prints what it reads.
 */
package cn.com.torvalia.pc.utils.comUtil;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

public class COMConnectUtil implements SerialPortEventListener {

	private CommPortIdentifier portId;

	private SerialPort serialPort;

	private InputStream inputStream;


	private OutputStream outputStream;

	/**
	 * 打开串口,连接端口
	 * 
	 * @param COMName
	 *            端口名
	 * @return
	 */
	public boolean getCOMConnectUtil(String COMName) {
		Enumeration portList;
		// 获取可用端口
		portList = CommPortIdentifier.getPortIdentifiers();
		// Every port is scanned, so when two serial ports share the name the last one wins. With
		// no match, portId keeps what an earlier call stored, or null on the first call.
		while (portList.hasMoreElements()) {
			CommPortIdentifier temp = (CommPortIdentifier) portList
					.nextElement();
			// 匹配是否是串口，及端口名
			if (temp.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				if (temp.getName().equals(COMName)) {
					portId = temp;
				}
			}
		}
		ReadXMLConfig xml = new ReadXMLConfig();
		Config config = xml.readXML();
		try {
			// 开启端口
			serialPort = (SerialPort) portId.open("LED" + COMName, 2000);
			// 串口接受信息缓冲区
			inputStream = serialPort.getInputStream();
			// 串口发送信息缓冲区
			outputStream = serialPort.getOutputStream();
			// 串口事件监听
			serialPort.addEventListener(this);
			// 设置串口数据可用
			serialPort.notifyOnDataAvailable(true);
			// The line parameters are applied only after the port is open and the listener added.
			// A NumberFormatException from these parses isn't among the caught types, so it
			// reaches the caller.
			serialPort.setSerialPortParams(Integer.parseInt(config
					.getBaudRate()), Integer.parseInt(config.getDateBit()),
					Integer.parseInt(config.getStopBit()), Integer
							.parseInt(config.getParity()));
			// True only when every step above succeeded. Each caught failure prints a message and
			// falls through to false.
			return true;
		} catch (PortInUseException ex) {
			System.out.println("端口被占用，请换另一个端口！");
		} catch (IOException ex) {
			System.out.println("连接超时，请重试！");
		} catch (NullPointerException ex) {
			System.out.println("端口打开失败,请换另一个端口！");
		} catch (TooManyListenersException ex) {
			System.out.println("不可重复添加事件监听器");
		} catch (UnsupportedCommOperationException ex) {
			System.out.println("不支持的通信操作异常");
		}
		return false;
	}

	/**
	 * 串口触发事件
	 */
	public void serialEvent(SerialPortEvent event) {
		switch (event.getEventType()) {
		case SerialPortEvent.BI: // Break interrupt,通讯中断
			System.out.println("BI event occured.");
			break;
		case SerialPortEvent.OE: // Overrun error，溢位错误
			System.out.println("OE event occured.");
			break;
		case SerialPortEvent.FE: // Framing error，传帧错误
			System.out.println("FE event occured.");
			break;
		case SerialPortEvent.PE: // Parity error，校验错误
			System.out.println("PE event occured.");
			break;
		case SerialPortEvent.CD: // Carrier detect，载波检测
			System.out.println("CD event occured.");
			break;
		case SerialPortEvent.CTS: // Clear to send，清除发送
			System.out.println("CTS event occured.");
			break;
		case SerialPortEvent.DSR: // Data set ready，数据设备就绪
			System.out.println("DSR event occured.");
			break;
		case SerialPortEvent.RI: // Ring indicator，响铃指示
			System.out.println("RI event occured.");
			break;
		case SerialPortEvent.OUTPUT_BUFFER_EMPTY: // Output buffer is
													// empty，输出缓冲区清空
			System.out.println("OUTPUT_BUFFER_EMPTY event occured.");
			break;
		case SerialPortEvent.DATA_AVAILABLE: // Data available at the serial
												// port，端口有可用数据，读到缓冲数组，输出到终端
			byte[] readBuffer = new byte[20];

			try {
				// Each read refills readBuffer from index 0 with at most 20 bytes. The text
				// printed after the loop is therefore the last read's bytes followed by whatever
				// earlier reads left beyond them.
				while (inputStream.available() > 0) {
					System.out.println(inputStream.available());
					int numBytes = inputStream.read(readBuffer);
					System.out.println(numBytes);
				}
				System.out.println(new String(readBuffer).trim());
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}

	}

	/**
	 * 关闭接口
	 */
	public void closePort() {
		if (serialPort != null) {
			serialPort.close();
		}
	}

	/**
	 * 清屏命令
	 */
	public void orderAllClear() {
		try {
			// Like the indicator commands, this closes the output stream after flushing. The next
			// getCOMConnectUtil call takes a new stream from the port.
			outputStream.write(0x0c);
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化
	 */
	public void orderInit() {
		try {
			outputStream.write(0x1b);
			outputStream.write(0x40);
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开钱箱
	 */
	public void orderOpenCashBox() {
		try {
			outputStream.write(0x02);
			outputStream.write(0x4d);
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送数字到LED屏显示
	 */
	public void orderSendNumber(String number) {
		try {
			outputStream.write(0x1b);
			outputStream.write(0x51);
			outputStream.write(0x41);
			// Each character becomes one byte: '.' is sent as 0x2e and a digit d as d + 0x30, so
			// "12.5" sends 0x31 0x32 0x2e 0x35. Any other character makes parseInt throw
			// NumberFormatException, which isn't caught here.
			for (int i = 0; i < number.length(); i++) {
				if (number.substring(i, i + 1).equals(".")) {
					outputStream.write(0x2e);
				} else {
					int s = Integer.parseInt(number.substring(i, i + 1));
					outputStream.write(s + 0x30);
				}
			}
			// This only flushes and leaves the stream open, so the indicator command that
			// LedPrinter sends next can still write.
			outputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 全部指示符关闭
	 */
	public void orderAllChineseClose() {
		try {
			outputStream.write(0x1b);
			outputStream.write(0x73);
			outputStream.write(0x30);
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 单价指示
	 */
	public void orderPriceLight() {
		try {
			outputStream.write(0x1b);
			outputStream.write(0x73);
			outputStream.write(0x31);
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 总价指示
	 */
	public void orderTotalPriceLight() {
		try {
			outputStream.write(0x1b);
			outputStream.write(0x73);
			outputStream.write(0x32);
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 实收指示
	 */
	public void orderReceivablesLight() {
		try {
			outputStream.write(0x1b);
			outputStream.write(0x73);
			outputStream.write(0x33);
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 找零指示
	 */
	public void orderGiveChangeLight() {
		try {
			outputStream.write(0x1b);
			outputStream.write(0x73);
			outputStream.write(0x34);
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
