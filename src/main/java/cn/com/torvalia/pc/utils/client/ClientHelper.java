/*
 * Reads the remote peer's IP text or host name from a MINA IoSession; each method returns a fixed
 * placeholder string when the address is missing or isn't an InetSocketAddress.
 */
package cn.com.torvalia.pc.utils.client;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.apache.mina.core.session.IoSession;

/**
 * @ClassName: ClientHelper
 * @Description: 客户端辅助工具类
 */
public class ClientHelper {
	
	//获取远程IP通过IoSession
	public static String getRemoteIpByIoSession(IoSession ioSession){
		try {
			InetAddress inetaddress = ((InetSocketAddress)ioSession.getRemoteAddress()).getAddress();
			return inetaddress.getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
			return "<ip = null>";
		}
	}
	
	//获取远程地址名通过IoSession
	public static String getRemoteHostNameByIoSession(IoSession ioSession){
		try {
			InetAddress inetaddress = ((InetSocketAddress)ioSession.getRemoteAddress()).getAddress();
			// getHostName may do a reverse name lookup and can block. It falls back to the IP text
			// when no name is found.
			return inetaddress.getHostName();
		} catch (Exception e) {
			e.printStackTrace();
			return "<hostName = null>";
		}
	}
	
	//获取远程地址IP通过IoSession
	public static String getRemoteAddressIP(IoSession ioSession){
		try {
			String ipStr = ioSession.getRemoteAddress().toString();
			int  len = ipStr.lastIndexOf(":");
			// The address string has the form "/ip:port". Dropping the first character and
			// everything from the last colon on leaves only the IP text.
			ipStr = ipStr.substring(1,len);
			return ipStr;
		} catch (Exception e) {
			e.printStackTrace();
			return "<remoteAddress = null>";
		}
	}
	
}
