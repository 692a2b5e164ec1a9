/*
 * Lazily built singleton wrapping the Spring-configured cloud SocketAcceptor. Its constructor
 * applies the configured idle status and time to new sessions and appends the configured executor
 * filter to the filter chain.
 */
package cn.com.torvalia.pc.community.remote.cloud.tcp.port;

import cn.com.torvalia.pc.configBeans.TCPAcceptorConfig;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.net.InetSocketAddress;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.SocketAcceptor;

public class TCPCloud {

	private SocketAcceptor acceptor=(SocketAcceptor)SpringFactory.getBean("ioCloudAcceptor");
	
	private IdleStatus status=null;
	private int idleTime=0;
	private ExecutorFilter cacheThreadPoolFilter=null;
	
	private static TCPCloud tcpAcceptor=null;

	private TCPCloud(){
		TCPAcceptorConfig configBean=(TCPAcceptorConfig)SpringFactory.getBean("tcpCloudAcceptorConfig");
		
		status=configBean.getStatus();
		idleTime=configBean.getIdleTime();
		cacheThreadPoolFilter=configBean.getCacheThreadPoolFilter();
		
		acceptor.getSessionConfig().setIdleTime(status, idleTime);		//服务器读写空闲时间
		
		// Appended after any filters already in the chain, so events reach the handler on the
		// executor's threads.
		acceptor.getFilterChain().addLast("cacheThreadPool", cacheThreadPoolFilter);
	}
	
	/**
	 * 获取TCP服务器单例
	 * @return TCPCloud
	 */
	public static TCPCloud getTCPAcceptor() {
		
		if(tcpAcceptor==null){
			tcpAcceptor = new TCPCloud();
		}
		return tcpAcceptor;
	}
	
	/**
	 * Only reports whether the acceptor is already active; it binds nothing itself.
	 */
	public boolean bind(){
		return acceptor.isActive(); 
	}
	
	public void show(){
		InetSocketAddress address=acceptor.getLocalAddress();
		System.out.println("host name : "+address.getHostName());
		System.out.println("port : "+address.getPort());
	}
	
}
