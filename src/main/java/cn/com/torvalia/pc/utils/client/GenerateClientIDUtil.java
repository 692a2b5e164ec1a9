/*
 * Collects host details for identifying a client: the IP and MAC of the first usable network
 * interface, the OS name, and the screen size. getIPAddress and getMACAddress both go through
 * getLanInterface, and fall back to the local host's address or name when no interface qualifies.
 * Screen values come from the AWT toolkit and read as 0 without a display.
 */
package cn.com.torvalia.pc.utils.client;

import java.awt.AWTError;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * 获取本机信息：ip、mac地址、操作系统及屏幕分辨率，用于标识客户端
 */
public class GenerateClientIDUtil {
	private GenerateClientIDUtil() {
	}

	/**
	 * 获取本机的局域网ip(第一个已启用的非回环网卡的IPv4地址)
	 * @return ip地址，没有这样的网卡时为InetAddress.getLocalHost()的地址，失败时为null
	 */
	public static String getIPAddress() {
		NetworkInterface ni = getLanInterface();
		if (ni != null) {
			// getIPv4 cannot return null here, because getLanInterface only accepts interfaces
			// that have an IPv4 address.
			return getIPv4(ni).getHostAddress();
		}
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取本机网卡的mac地址，如00-1A-2B-3C-4D-5E
	 * @return mac地址，没有非回环网卡时为本机主机名
	 */
	public static String getMACAddress() {
		NetworkInterface ni = getLanInterface();
		try {
			byte[] mac = ni == null ? null : ni.getHardwareAddress();
			if (mac != null && mac.length > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					if (i > 0) {
						sb.append("-");
					}
					// Formatting a byte with %02X prints it unsigned, so -1 becomes FF and 10
					// becomes 0A.
					sb.append(String.format("%02X", mac[i]));
				}
				return sb.toString();
			}
			// Without a qualifying interface or MAC, the host name is returned in place of an
			// address.
			return InetAddress.getLocalHost().getHostName();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @return 操作系统名称，如Windows 7、Linux
	 */
	public static String getSystemType() {
		return System.getProperty("os.name");
	}

	/**
	 * @return 屏幕宽度，没有显示器时为0
	 */
	public static int getScreenWidth() {
		Dimension size = getScreenSize();
		return size == null ? 0 : size.width;
	}

	/**
	 * @return 屏幕高度，没有显示器时为0
	 */
	public static int getScreenHeight() {
		Dimension size = getScreenSize();
		return size == null ? 0 : size.height;
	}

	private static Dimension getScreenSize() {
		// Checking headless first avoids the HeadlessException that Toolkit.getScreenSize throws
		// without a display.
		if (GraphicsEnvironment.isHeadless()) {
			return null;
		}
		try {
			return Toolkit.getDefaultToolkit().getScreenSize();
		} catch (AWTError e) {
			return null;
		}
	}

	/**
	 * 第一个已启用、非回环、非虚拟且有mac地址和IPv4地址的网卡
	 */
	private static NetworkInterface getLanInterface() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Interfaces are checked in the order getNetworkInterfaces returns them. The first
				// one that is up, non-virtual and non-loopback, with both a hardware address and
				// an IPv4 address, wins.
				if (ni.isUp() && !ni.isLoopback() && !ni.isVirtual()
						&& ni.getHardwareAddress() != null && getIPv4(ni) != null) {
					return ni;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static InetAddress getIPv4(NetworkInterface ni) {
		for (InetAddress address : Collections.list(ni.getInetAddresses())) {
			if (address instanceof Inet4Address) {
				return address;
			}
		}
		return null;
	}
}
