/*
 * Reads fields from UDP messages and file-transfer chunks. readInfo and readDetails only copy
 * getter results into local variables and print nothing. readFileInfo prints every FileInfo field
 * under a banner that names the caller.
 */
package cn.com.torvalia.pc.utils;

import cn.com.torvalia.pc.beans.FileInfo;
import cn.com.torvalia.pc.beans.ICurntInfoDetails;
import cn.com.torvalia.pc.beans.IInfo;

public class UDPInfoReader {
    
    /**
     * Returns at once on null; otherwise it only calls the getters and discards the values.
     */
    public static void readInfo(IInfo info) {
        if (info == null) {
            return;
        }
        String tcpOrUdp           = info.getTcpOrUdp();
        String clientModuleName   = info.getClientModuleName();
        String clientSessionID    = info.getClientSessionID();
        boolean ready2Send        = info.getReady2Send();
        String serverModuleName   = info.getServerModuleName();
        String serverSessionID    = info.getServerSessionID();
    }

    /**
     * Calls each getter directly on details, so details must be non-null.
     */
    private static void readDetails(ICurntInfoDetails details) {
        String conditions       = details.getConditions();
        String community        = details.getCurrentCommunity();
        String curntModule      = details.getCurrentModule();
        String sessionID        = details.getCurrentSessionID();
        String operation        = details.getOperation();
    }
    
    /**
     * invoker is printed as the first banner line so output from different callers can be told
     * apart; a null fileInfo prints nothing at all.
     */
    public static void readFileInfo(FileInfo fileInfo, String invoker) {
        if (fileInfo == null) {
            return;
        }
        String  fileName      = fileInfo.getFileName();
        int     bufSize       = fileInfo.getBufSize();
        // Defaults to 0 so a chunk with no byte array prints length 0 instead of reaching .length
        // on null.
        int     bytesLength   = 0;
        if (fileInfo.getBytes() != null) {
            bytesLength = fileInfo.getBytes().length;
        }
        int     end           = fileInfo.getEnd();
        String  fileMd5Value  = fileInfo.getFileMd5Value();
        boolean finished      = fileInfo.getFinished();
        int     last          = fileInfo.getLast();
        String  md5Value      = fileInfo.getMd5Value();
        int     start         = fileInfo.getStart();
        
        System.out.println("------------" + invoker + "-----------------");
        System.out.println("------------UDPInfoReader-----------------");
        System.out.println("UDPInfoReader . readFileInfo . fileName : " + fileName);
        System.out.println("UDPInfoReader . readFileInfo . bufSize : " + bufSize);
        System.out.println("UDPInfoReader . readFileInfo . bytesLength : " + bytesLength);
        System.out.println("UDPInfoReader . readFileInfo . end : " + end);
        System.out.println("UDPInfoReader . readFileInfo . fileMd5Value : " + fileMd5Value);
        System.out.println("UDPInfoReader . readFileInfo . finished : " + finished);
        System.out.println("UDPInfoReader . readFileInfo . last : " + last);
        System.out.println("UDPInfoReader . readFileInfo . md5Value : " + md5Value);
        System.out.println("UDPInfoReader . readFileInfo . start : " + start);
        System.out.println("-----------------------------");
    }

}
