/*
 * Creates connection info records and stamps each one with a new session ID from SessionUtil. It
 * stores the record in the TCP, remote or UDP cache under that ID and returns the ID. setSessionID
 * fills the client or server fields according to the suffix of the community string. It also
 * attaches a CurntInfoDetails holding the module, community and session ID, which is where both
 * public methods read the ID back.
 */
package cn.com.torvalia.pc.ui.factory;

import cn.com.torvalia.pc.beans.CurntInfoDetails;
import cn.com.torvalia.pc.beans.IInfo;
import cn.com.torvalia.pc.beans.LocalConf;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.beans.UDPInfo;
import cn.com.torvalia.pc.cache.tcpCache.RemoteCache;
import cn.com.torvalia.pc.cache.tcpCache.TCPCache;
import cn.com.torvalia.pc.cache.udpCache.UDPCache;
import cn.com.torvalia.pc.utils.SessionUtil;

public class InfoFactory {

    private InfoFactory(){}

    private static String client = "Client";
    private static String server = "Server";

    /**
     * This static slot is overwritten on every getTCPInfo call. The method is synchronized, so two
     * calls never interleave on it.
     */
    private static TCPInfo info = null;
    private static TCPCache tcpCache = TCPCache.getInstance();
    private static UDPCache udpCache = UDPCache.getInstance();
    private static RemoteCache remoteCache = RemoteCache.getInstance();

    public static synchronized String getTCPInfo(String tcpOrUdp, String moduleName){
        String sessionID = null;
        try{
            info = new TCPInfo();
            info.setClientConf(new LocalConf());
            setSessionID(info,tcpOrUdp,moduleName);
            info.setTcpOrUdp(tcpOrUdp);
            sessionID = info.getCurrentInfoDetails().getCurrentSessionID();
            // "tcpClient" goes to the TCP cache and "remoteClient" to the remote cache; any other
            // prefix is not cached but its ID is still returned. On an error the stack trace is
            // printed, and null is returned if the failure came before the ID was read.
            if(tcpOrUdp.startsWith("tcp")){
                tcpCache.setCacheInfo(sessionID, info);
            }else if(tcpOrUdp.startsWith("remote")){
                remoteCache.setCacheInfo(sessionID, info);
            }
        }catch(Throwable e){
        	e.printStackTrace();
        }
        return sessionID;
    }

    /**
     * Unlike getTCPInfo, this method is not synchronized and uses a local info. Only the cache
     * write is inside the catch, so a null tcpOrUdp throws out of setSessionID.
     */
    public static String getUDPInfo(String tcpOrUdp,String moduleName){
        UDPInfo info = new UDPInfo();
        info.setClientConf(new LocalConf());
        setSessionID(info,tcpOrUdp,moduleName);
        info.setTcpOrUdp(tcpOrUdp);
        String sessionID = info.getCurrentInfoDetails().getCurrentSessionID();
        try{
            udpCache.setCacheInfo(sessionID, info);
        }catch(Throwable e){
        	e.printStackTrace();
        }
        return sessionID;
    }

    private static void setSessionID(IInfo info, String tcpOrUdp, String moduleName){
        String sessionID = SessionUtil.getSessionID();
        // A suffix other than "Client" or "Server" sets no side-specific fields, but the current
        // details below are still filled in.
        if(tcpOrUdp.endsWith(client)){
            info.setClientSessionID(sessionID);
            info.setClientModuleName(moduleName);
            info.setTcpOrUdp(tcpOrUdp);
        }else if(tcpOrUdp.endsWith(server)){
            info.setServerSessionID(sessionID);
            info.setServerModuleName(moduleName);
        }

        CurntInfoDetails currentInfoDetails = new CurntInfoDetails();
        currentInfoDetails.setCurrentModule(moduleName);
        currentInfoDetails.setCurrentCommunity(tcpOrUdp);
        currentInfoDetails.setCurrentSessionID(sessionID);
        info.setCurrentInfoDetails(currentInfoDetails);
    }
}
