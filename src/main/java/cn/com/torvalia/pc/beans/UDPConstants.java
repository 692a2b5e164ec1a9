/*
 * Compile-time constants for the UDP connector and acceptor handlers, a file read/write module and
 * a send thread, plus the names of the client and server properties files.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

/**
 * Holds only static constants, so implementing Serializable adds no instance state to serialize.
 */
public class UDPConstants implements Serializable {
    
    private static final long serialVersionUID = 1902204950856909974L;

    
    /**
     * Same values as the field defaults in UDPConnectorHandlerConfig. As static final primitives
     * and strings, these constants are inlined into calling classes at compile time, so a change
     * here takes effect only in callers that are recompiled.
     */
    public static final int UDPConnectorHandler_BUF_SIZE = 1024;
    
    public static final String UDPConnectorHandler_PROPERTIES_FILE_NAME = "UDPInfoConfig.properties";
    
    public static final String UDPConnectorHandler_COMMUNITY_TYPE = "udpClient";
    
    public static final int UDPConnectorHandler_SLEEPTIME = 100;
    
    
    
    public static final int FILE_READ_WRITE_MODULE_SLEEPTIME = 5;
    
    public static final int FILE_READ_WRITE_MODULE_TRY_TIME = 100;
    
    public static final int SEND_THREAD_WAIT_TIME = 100;
    
    public static final int SEND_THREAD_RESEND_TIME = 300;
    
    public static final int SEND_THREAD_DATAPROCESS_TIME = 200;
    
    
    
    public static final int UDPAcceptorHandler_WAIT_TIME = 50;
    
    public static final int UDPAcceptorHandler_TRY_TIMES = 10;
    
    public static final int UDPAcceptorHandler_EXE_TIME = 100;
    
    public static final int UDPAcceptorHandler_BUF_SIZE = 8192;
    
    public static final String PROPERTIES_FILE_PATH = "UDPInfoConfig.properties";
    public static final String SERVER_PROPERTIES_FILE_PATH = "UDPServerInfoConfig.properties";
}
