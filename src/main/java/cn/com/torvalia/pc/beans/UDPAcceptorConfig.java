/*
 * Serializable settings for a UDP acceptor (port, idle time and buffer size), each starting from
 * the default shown.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;

public class UDPAcceptorConfig implements Serializable {

    private static final long serialVersionUID = -1482123680611552520L;
    
    /**
     * Public and without a setter, so the port is changed by assigning this field directly;
     * getPort returns its current value.
     */
    public int PORT = 8889;
    private int idleTime = 10000;
    private int bufSize = 8192;
    
    public int getIdleTime() {
        return idleTime;
    }
    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }
    public int getBufSize() {
        return bufSize;
    }
    public void setBufSize(int bufSize) {
        this.bufSize = bufSize;
    }
    public int getPort() {
        return PORT;
    }
    
    
}
