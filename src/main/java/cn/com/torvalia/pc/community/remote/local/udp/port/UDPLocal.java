/*
 * Opens a MINA datagram connector to a configured remote address and, once connected, starts a
 * UDPClientSendDataThread on the resulting session. init builds the connector with a codec filter
 * and UDPConnectorHandler, then blocks until the connect attempt completes. It then either
 * registers a listener that captures the session or disposes the connector. isActive reports
 * whether the current connector is still active.
 */
package cn.com.torvalia.pc.community.remote.local.udp.port;

import cn.com.torvalia.pc.beans.UDPConnectorConfig;
import cn.com.torvalia.pc.codecFactory.udpCodecFactory.UDPCodecFactory;
import cn.com.torvalia.pc.community.udpClient.handler.UDPConnectorHandler;
import cn.com.torvalia.pc.threadsPool.udp.udpClient.UDPClientSendDataThread;

import java.net.InetSocketAddress;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioDatagramConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UDP连接器，连接远程服务器
 */


public class UDPLocal{
	
	private static final Logger LOGGER = LoggerFactory.getLogger(UDPLocal.class);
	/**
	 * Set only by the connect listener; it stays null when the connection fails.
	 */
	private IoSession session = null;

	private IoConnector connector = null;
	private IoHandler handler = new UDPConnectorHandler();
	private UDPCodecFactory factory = new UDPCodecFactory();
	
	/**
	 * 使用默认参数时调用
	 */
	public UDPLocal() {
		this.init(null);
	}
	/**
	 * 使用非默认参数时调用
	 * @param config 连接时所需的参数
	 */
	public UDPLocal(final UDPConnectorConfig config) {
		this.init(config);		
	}

	/**
	 * A null config falls back to a default UDPConnectorConfig. Calling init again disposes the
	 * previous connector before building a new one.
	 */
	public void init(UDPConnectorConfig config) {
		
		if(config == null) {
			config = new UDPConnectorConfig();
		}
		
		final int bufSize = config.getBufSize();
		final String address = config.getAddress();
		final int port = config.getPort();
		
		LOGGER.debug("UDPLocal::UDPLocal");
		LOGGER.debug("Created a datagram connector");
		if(connector != null) {
			connector.dispose();
		}
		connector = new NioDatagramConnector();
		final DefaultIoFilterChainBuilder chain = connector.getFilterChain();
		// this class does the encoding/decoding
		chain.addLast("codec", new ProtocolCodecFilter(factory));

		// set our handler for the connector
		LOGGER.debug("Setting the handler");
		connector.setHandler(handler);
		// attempt to connect to the port
		LOGGER.debug("About to connect to the server...");
		final ConnectFuture connFuture = connector.connect(new InetSocketAddress(address, port));
		LOGGER.debug("About to wait.");

		// Blocks the caller, ignoring interrupts, until the connect attempt finishes, whether it
		// succeeded or failed.
		connFuture.awaitUninterruptibly();
		
		if(connector.isActive()) {

			System.out.println("server is connected !!!!");
			LOGGER.debug("Adding a future listener.");
			
			// The future is already complete here, so MINA calls this listener right away in the
			// calling thread. The read buffer is applied before the send thread starts using the
			// session.
			connFuture.addListener(new IoFutureListener<ConnectFuture>() {
				public void operationComplete(final ConnectFuture future) {
					if (future.isConnected()) {
						LOGGER.debug("...connected");
						session = future.getSession();
						session.getConfig().setReadBufferSize(bufSize);
						System.out.println("UDPPCConnector.init()");
						try {
							sendData();
						} catch (final Exception e) {
							e.printStackTrace();
						}
					} else {
						LOGGER.error("Not connected...exiting");
					}
				}
			});
		}else {
			
			System.out.println("fail to connect server !!!!");
			// On failure the connector is disposed and no session is kept, so isActive returns
			// false afterwards.
			connector.dispose();
		}
		
	}
	
	public boolean isActive(){
		if(connector != null && connector.isActive()){
			return true;
		}else{
			return false;
		}
	}

	private void sendData() throws Exception{
		System.out.println("UDPPCConnector.sendData()");
		UDPClientSendDataThread thd = new UDPClientSendDataThread(session);
		thd.start();
	}
}
