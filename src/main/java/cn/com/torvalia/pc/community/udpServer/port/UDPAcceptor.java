/*
 * Starts a non-blocking UDP server as soon as an instance is built: init reads the idle time,
 * buffer size and port from its config object, then builds a NioDatagramAcceptor with the handler.
 * Messages pass through a filter chain of cached thread pool, logger and codec, in that order,
 * before reaching the handler. A bind failure is only printed, not thrown, so callers learn
 * whether the server started only through isActive.
 */
package cn.com.torvalia.pc.community.udpServer.port;

import cn.com.torvalia.pc.beans.UDPAcceptorConfig;
import cn.com.torvalia.pc.codecFactory.udpCodecFactory.UDPCodecFactory;
import cn.com.torvalia.pc.community.udpServer.handler.UDPAcceptorHandler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.DatagramSessionConfig;
import org.apache.mina.transport.socket.nio.NioDatagramAcceptor;

public class UDPAcceptor {

    private static final long serialVersionUID = 1L;

    /**
     * Configuration of the UDPAcceptor
     */
    private UDPAcceptorConfig config = new UDPAcceptorConfig();

    /**
     * The idle status type of the session
     */
    private IdleStatus status = IdleStatus.BOTH_IDLE;

    /**
     * The service request handler
     */
    private IoHandler handler = new UDPAcceptorHandler();

    /**
     * 用来创建缓存型线程池的过滤器
     * The Thread Pool Filter
     */
    private ExecutorFilter cacheThreadPoolFilter =
            new ExecutorFilter(Executors
                    .newCachedThreadPool());

    /**
     * UDP connection acceptor
     */
    private NioDatagramAcceptor acceptor = null;

    /**
     * UDP data encoder and decoder
     */
    private UDPCodecFactory factory = new UDPCodecFactory();

    /**
     * Calling init here means constructing the object binds the port at once; there is no separate
     * start step.
     */
    public UDPAcceptor() {
        init();
    }

    /**
     * 用来初始化UDPAcceptor
     */
    @SuppressWarnings("rawtypes")
    public void init() {
        int idleTime = config.getIdleTime();
        int bufSize = config.getBufSize();
        int port = config.getPort();

        // 创建一个非阻塞的UDPServer端的Socket
        acceptor = new NioDatagramAcceptor();
        // 设置这个服务器端在进行数据读写时候的处理器,服务器端的业务逻辑都应该在这里执行
        acceptor.setHandler(handler);
        // 得到过滤器链条
        DefaultIoFilterChainBuilder chain = acceptor.getFilterChain();
        // 添加线程池过滤器
        chain.addLast("cacheThreadPool", cacheThreadPoolFilter);
        // 添加控制台日志输出的过滤器
        chain.addLast("logger", new LoggingFilter());
        // 添加数据格式的编码解码过滤器
        chain.addLast("codec", new ProtocolCodecFilter(factory));

        // 配置会话参数
        DatagramSessionConfig dcfg = acceptor.getSessionConfig();
        dcfg.setReuseAddress(true);
        // With BOTH_IDLE, a session counts as idle only when neither reads nor writes happen for
        // idleTime, which MINA measures in seconds.
        dcfg.setIdleTime(status, idleTime); // 设置空闲时间
        // The same bufSize is used for MINA's read buffer and for the socket receive buffer.
        dcfg.setReadBufferSize(bufSize);// 设置读缓冲区的大小
        dcfg.setReceiveBufferSize(bufSize);// 设置接收缓冲区的大小

        // 绑定端口，启动服务器
        try {
            // An IOException here is caught and printed, and execution falls through to the
            // isActive check, which then prints the failure message.
            acceptor.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (acceptor.isActive())
            System.out.println("UDPServer listening on port " + port);
        else {
            System.out.println("UDPServer fail to start!!!");
        }
    }

    /**
     * 用来判断UDPAcceptor是否开启
     *
     * @return the acceptor is active or not
     */
    public boolean isActive() {
        // This returns false when the acceptor has not been created or is not bound, and true only
        // when it is bound.
        if (acceptor != null) {
            if (acceptor.isActive()) {
                return true;
            }
        }
        return false;
    }
}
