/*
 * Fills an info object's "current" session details from either its server side or its client side.
 * swapInfoDetails first reads the community type from the given properties file and stores it on
 * the info. It then creates the details holder if the info has none. Next it picks the server side
 * when that type ends in "Server" and copies that side's module name and session ID into the
 * details. Only TCPInfo and UDPInfo instances get module and session set; any other info type only
 * gets its community recorded.
 */
package cn.com.torvalia.pc.threadsPool;

import cn.com.torvalia.pc.beans.CurntInfoDetails;
import cn.com.torvalia.pc.beans.ICurntInfoDetails;
import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import org.apache.log4j.Logger;

public class CurrentInfoSwap {
	private CurrentInfoSwap(){
		
	}
	/**
	 * Suffix that checkServer looks for at the end of the community type.
	 */
	private static String server = "Server";
	private static String communityType = "tcpOrUdp";
	private static String remoteType = "remoteType";
	private static Logger log = Logger.getLogger("CurrentInfoSwapLog.properties");
	private static void showInfo(String info){
		log.info("CurrentInfoSwap . " + info);
	}
	public static IInfo swapInfoDetails(IInfo info,String fileName){
		setCommunityType(fileName, info);
		ICurntInfoDetails curntDetails;
		// The holder is created here so swapInfo can read it without a null check; the cast holds
		// because the object was just built as CurntInfoDetails.
		if((curntDetails = info.getCurrentInfoDetails())==null){
			curntDetails = new CurntInfoDetails();
			info.setCurrentInfoDetails((CurntInfoDetails) curntDetails);
		}
		boolean isServer = checkServer(info);
		swapInfo(info,isServer);
		
		return info;
	}
	private static void swapInfo(IInfo info,boolean isServer){
		ICurntInfoDetails curntDetails;
		curntDetails = info.getCurrentInfoDetails();
		
		curntDetails.setCurrentCommunity(info.getTcpOrUdp());
		if(info instanceof TCPInfo){
			TCPInfo tcpInfo = (TCPInfo)info;
			if(isServer){
				curntDetails.setCurrentModule(tcpInfo.getServerModuleName());
				curntDetails.setCurrentSessionID(tcpInfo.getServerSessionID());
			}else{
				curntDetails.setCurrentModule(tcpInfo.getClientModuleName());
				curntDetails.setCurrentSessionID(tcpInfo.getClientSessionID());
			}
		}else if(info instanceof UDPInfo){
			UDPInfo udpInfo = (UDPInfo)info;
			if(isServer){
				curntDetails.setCurrentModule(udpInfo.getServerModuleName());
				curntDetails.setCurrentSessionID(udpInfo.getServerSessionID());
			}else{
				curntDetails.setCurrentModule(udpInfo.getClientModuleName());
				curntDetails.setCurrentSessionID(udpInfo.getClientSessionID());
			}
			curntDetails.setCurrentCommunity(info.getTcpOrUdp());
		}
		
	}
	private static boolean checkServer(IInfo info){
		showInfo("checkServer . info.tcpOrUdp : " + info.getTcpOrUdp());
		boolean flag = false;
		// For example, "TCPInfoServer" selects the server module and session, and any other value
		// selects the client side. A null type, when both property keys are missing, throws
		// NullPointerException here.
		if(info.getTcpOrUdp().endsWith(server)){
			flag = true;
		}
		return flag;
	}
	/**
	 * set community type to be tcp or udp
	 * @param fileName
	 * @param info
	 */
	private static void setCommunityType(String fileName ,IInfo info){
		String tcpOrUdp = PropertiesUtil.getProperty(fileName, communityType);
		// Falls back to the remoteType key when the tcpOrUdp key gives null; the result may still
		// be null.
		if(tcpOrUdp == null){
			tcpOrUdp = PropertiesUtil.getProperty(fileName, remoteType);
		}
		showInfo("setCommunityType . tcpOrUdp : " + tcpOrUdp);
		
		info.setTcpOrUdp(tcpOrUdp);
	}
	
}
