/*
 * String constants naming the transport type, the client or server role and a remote-client type.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class UIDataProcessConstant implements Serializable{

    private static final long serialVersionUID = -8653713259001987228L;

    /**
     * Lowercase values, so comparing with String.equals matches only lowercase input.
     */
    public static final String TCPTYPE = "tcp";
    public static final String UDPTYPE = "udp";
    
    public static final String CLIENT = "Client";
    public static final String SERVER = "Server";
    
    public static final String REMOTYPE = "remoteClient";
}
