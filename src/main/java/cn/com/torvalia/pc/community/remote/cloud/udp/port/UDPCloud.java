/*
 * Starts a MINA UDP acceptor as soon as an instance is built: the constructor calls init, which
 * reads idle time, buffer size and port from a fresh UDPAcceptorConfig, installs the handler and a
 * three-filter chain, sizes the session buffers and binds the port. isActive lets callers ask
 * afterwards whether the bind took effect.
 */
package cn.com.torvalia.pc.community.remote.cloud.udp.port;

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

public class UDPCloud {
	
	private static final long serialVersionUID = 1L;
	private UDPAcceptorConfig config = new UDPAcceptorConfig();
	private IdleStatus status = IdleStatus.BOTH_IDLE;
	private IoHandler handler = new UDPAcceptorHandler();
	/**
	 * Unbounded cached pool, placed first in the chain below so decoding and the handler run on
	 * pool threads rather than the I/O thread.
	 */
	private ExecutorFilter cacheThreadPoolFilter = new ExecutorFilter(Executors.newCachedThreadPool());
	private NioDatagramAcceptor acceptor = null;
	private UDPCodecFactory factory = new UDPCodecFactory();
	
	public UDPCloud() {
		init();
	}
	
	public void init() {

		int idleTime = config.getIdleTime();
		int bufSize = config.getBufSize();
		int port = config.getPort();

		acceptor = new NioDatagramAcceptor();
		acceptor.setHandler(handler);

		DefaultIoFilterChainBuilder chain = acceptor.getFilterChain();
		// Order matters: inbound datagrams pass the filters head to tail, so the logger sees them
		// before the codec decodes them.
		chain.addLast("cacheThreadPool", cacheThreadPoolFilter);
		chain.addLast("logger", new LoggingFilter());
		chain.addLast("codec", new ProtocolCodecFilter(factory));

		DatagramSessionConfig dcfg = acceptor.getSessionConfig();
		dcfg.setReuseAddress(true);
		dcfg.setIdleTime(status, idleTime);
		dcfg.setReadBufferSize(bufSize);
		dcfg.setReceiveBufferSize(bufSize);

		// start binding
		try {
			// A failed bind is only printed; init carries on and the isActive check below reports
			// the outcome.
			acceptor.bind(new InetSocketAddress(port));
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (acceptor.isActive()) {
			System.out.println("UDPServer listening on port " + port);
		} else {
			System.out.println("UDPServer fail to start!!!");
		}
	}
	
	public boolean isActive() {
		if(acceptor != null && acceptor.isActive()) {
			return true;
		} else {
			return false;
		}
	}
	
}
