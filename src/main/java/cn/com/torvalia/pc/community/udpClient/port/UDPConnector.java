/*
 * Opens a UDP client link with MINA and starts the data sender on it. The constructor runs init,
 * which builds a NioDatagramConnector with the UDPCodecFactory codec filter and a
 * UDPConnectorHandler. It then connects to the configured address and port and blocks until the
 * connect attempt settles. On success, a listener takes the session, sizes its read buffer and
 * starts a UDPClientSendDataThread with it; otherwise the connector is disposed. isActive reports
 * whether a connector exists and is still active.
 */
package cn.com.torvalia.pc.community.udpClient.port;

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

public class UDPConnector {
	
	private UDPConnectorConfig config = new UDPConnectorConfig();
	private static final Logger LOGGER = LoggerFactory.getLogger(UDPConnector.class);
	/**
	 * Assigned only inside the connect listener, so it stays null when the connection fails.
	 */
	private IoSession session = null;
	private IoConnector connector = null;
	private IoHandler handler = new UDPConnectorHandler();
	private UDPCodecFactory factory = new UDPCodecFactory();
	
	public UDPConnector() {
		
		init();
	}
	
	public void init() {
		
		int bufSize = config.getBufSize();
		final String address = config.getAddress();
		int port = config.getPort();
		
		LOGGER.debug("UDPClient::UDPClient");
        // Create a UDP connector
		LOGGER.debug("Created a datagram connector");
        connector = new NioDatagramConnector();//udp协议连接器

        DefaultIoFilterChainBuilder chain = connector.getFilterChain();
        // All encoding and decoding happen in this filter, so the handler receives decoded objects
        // rather than raw buffers.
        chain.addLast("codec", new ProtocolCodecFilter(factory));

        LOGGER.debug("Setting the handler");
        connector.setHandler(handler);//业务逻辑
        
        //////创建连接
        LOGGER.debug("About to connect to the server...");
        ConnectFuture connFuture = connector.connect(new InetSocketAddress(address, port));//开连接
        //等待连接创建完成
        LOGGER.debug("About to wait.");
        // Blocks the constructing thread, ignoring interrupts, until the attempt has finished
        // either way, so the check below sees a settled result.
        connFuture.awaitUninterruptibly();
        
        // This checks the connector, not the future. A failed connect on an active connector still
        // reaches the listener, which logs an error.
        if (connector.isActive()) { 
        	
        	System.out.println("server is connected !!!!");
	        // 添加一个连接监听器  --利用IoFutureListener接口
        	LOGGER.debug("Adding a future listener.");
	        // The future is already complete here, and MINA runs a listener added to a completed
	        // future at once on the calling thread. So sendData starts before the constructor
	        // returns.
	        connFuture.addListener(new IoFutureListener<ConnectFuture>() {

	            public void operationComplete(ConnectFuture future) {//重写接口的方法
	            	
	                if (future.isConnected()) {
	                    LOGGER.debug("...connected");
	                    session = future.getSession();//会话，远程服务器连接通道，通过session可写数据
	                    
	                    //按配置设置readbuffer size
	        			session.getConfig().setReadBufferSize(bufSize);
	        			
	        			System.out.println("UDPPCConnector.init()");
	        			
	                    try {
	                    	
							sendData();
							
						} catch (Exception e) {
							
							e.printStackTrace();
						}
	                } else {
	                    LOGGER.error("Not connected...exiting");
	                }
	            }
	        });
        } else {          

        	System.out.println("fail to connect server !!!!");
        	// Frees the connector when it is no longer active after the attempt; no session is
        	// stored and no sender thread is started.
        	connector.dispose();
        }
	}
	
	public boolean isActive() {
		
		// False before init assigns a connector, and false once the connector stops being active.
		if(connector != null && connector.isActive()) {
			
			return true;
			
		}else{
		
			return false;
		}
	}
	
	private void sendData() throws Exception {
		
		System.out.println("UDPPCConnector.sendData()");
		
		// The thread receives the session stored by the listener just above, so this call must
		// come after that assignment.
		UDPClientSendDataThread thd = new UDPClientSendDataThread(session);
		
		thd.start();
	}
}
