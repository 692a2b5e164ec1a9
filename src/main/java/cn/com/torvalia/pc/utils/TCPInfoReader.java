/*
 * Prints an IInfo message to standard output for inspection. readInfo logs the object, returns
 * early on null, and prints the routing fields between banner lines: the transport, the client and
 * server module names and session IDs, the ready flag and the JSON payload. It then passes the
 * nested current-info details to readDetails, which prints the condition, community, module,
 * session ID and operation.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.beans.ICurntInfoDetails;
import cn.com.torvalia.pc.beans.IInfo;

public class TCPInfoReader {
    
    public static void readInfo(IInfo info) {
        System.out.println("TCPInfoReader . readInfo . info : " + info);
        // The null info has already been printed once above before this return.
        if (info == null) {
            return;
        }
        String tcpOrUdp           = info.getTcpOrUdp();
        String clientModuleName   = info.getClientModuleName();
        String clientSessionID    = info.getClientSessionID();
        boolean ready2Send        = info.getReady2Send();
        String serverModuleName   = info.getServerModuleName();
        String serverSessionID    = info.getServerSessionID();
        String gsonData           = info.getGsonData();
        
        System.out.println("------------TCPInfoReader-----------------");
        System.out.println("TCPInfoReader . readInfo . tcpOrUdp : " + tcpOrUdp);
        System.out.println("TCPInfoReader . readInfo . clientModuleName : " + clientModuleName);
        System.out.println("TCPInfoReader . readInfo . clientSessionID : " + clientSessionID);
        System.out.println("TCPInfoReader . readInfo . ready2Send : " + ready2Send);
        System.out.println("TCPInfoReader . readInfo . serverModuleName : " + serverModuleName);
        System.out.println("TCPInfoReader . readInfo . serverSessionID : " + serverSessionID);
        System.out.println("TCPInfoReader . readInfo . gsonData : " + gsonData);
        System.out.println("-----------------------------");
        
        // readDetails calls getters on its argument directly, so the details object must be
        // non-null at this point.
        ICurntInfoDetails details = info.getCurrentInfoDetails();
        readDetails(details);
    }

    /**
     * Called only from readInfo here; prints the five detail fields between its own banner lines.
     */
    private static void readDetails(ICurntInfoDetails details) {
        String conditions       = details.getConditions();
        String community        = details.getCurrentCommunity();
        String curntModule      = details.getCurrentModule();
        String sessionID        = details.getCurrentSessionID();
        String operation        = details.getOperation();
        
        System.out.println("------------TCPInfoReader-----------------");
        System.out.println("TCPInfoReader . readDetails. conditions : " + conditions);
        System.out.println("TCPInfoReader . readDetails. community : " + community);
        System.out.println("TCPInfoReader . readDetails. curntModule : " + curntModule);
        System.out.println("TCPInfoReader . readDetails. sessionID : " + sessionID);
        System.out.println("TCPInfoReader . readDetails. operation : " + operation);
        System.out.println("-----------------------------");
    }

}
