/*
 * Holds the settings a client connection is built from: address, wait and resend values, connect
 * timeout, and the MINA handler and codec factory. Each instance made by the constructor gets its
 * own TCPClientHandler and SubTextLineCodecFactory, so two configs never share these defaults; the
 * setters can replace either one. The host starts as null and the port as 0 until they are set.
 */
package cn.com.torvalia.pc.configBeans;

import cn.com.torvalia.pc.beans.TCPConstants;
import cn.com.torvalia.pc.codecFactory.tcpCodecFactory.SubTextLineCodecFactory;
import cn.com.torvalia.pc.community.tcpClient.handler.TCPClientHandler;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.filter.codec.ProtocolCodecFactory;

/**
 * 连接器配置类(TCP及FTP客户端)
 * 1.hostname、port：服务器地址及端口
 * 2.waitTime、resendTime：发送等待及重发时间
 * 3.timeout：连接超时时间(毫秒)
 * 4.handler、protocolFactory：默认为TCPClientHandler及按行的文本编解码
 */
public class ConnectorConfig {

    private String hostname = null;
    private int port = 0;
    /**
     * Takes its default from TCPConstants; no range is checked here or in the setter.
     */
    private int waitTime = TCPConstants.CLIENT_SEND_WAIT_TIMES;
    private int resendTime = TCPConstants.CLIENT_SEND_RESEND_TIMES;
    /**
     * Defaults to 10 seconds; the setter accepts any int, zero and negative values included.
     */
    private int timeout = 10 * 1000;
    private IoHandler handler = null;
    private ProtocolCodecFactory protocolFactory = null;

    public ConnectorConfig() {
        // Creates the handler and codec factory per instance, here rather than as shared statics.
        handler = new TCPClientHandler();
        protocolFactory = new SubTextLineCodecFactory();
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public int getResendTime() {
        return resendTime;
    }

    public void setResendTime(int resendTime) {
        this.resendTime = resendTime;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public IoHandler getHandler() {
        return handler;
    }

    public void setHandler(IoHandler handler) {
        this.handler = handler;
    }

    public ProtocolCodecFactory getProtocolFactory() {
        return protocolFactory;
    }

    public void setProtocolFactory(ProtocolCodecFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }
}
