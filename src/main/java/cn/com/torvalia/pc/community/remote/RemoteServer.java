/*
 * Starts the cloud server process by building the Spring context, binding the TCP acceptor, and
 * launching background work. The context is completed and published through SpringFactory before
 * anything else starts. Two threads are created on the shared TCPThreadPool: one restores requests
 * from TCPCache through a CacheAccessHelper, and one sends server output. An FTP server is then
 * started. A failed bind only prints a message, and the threads and FTP server are started anyway.
 */
package cn.com.torvalia.pc.community.remote;

import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheAccessHelper;
import cn.com.torvalia.pc.cache.tcpCache.TCPCache;
import cn.com.torvalia.pc.community.ftpServer.FtpServerInvoker;
import cn.com.torvalia.pc.community.remote.cloud.tcp.port.TCPCloud;
import cn.com.torvalia.pc.threadsPool.tcp.ReqRestoredRunnable;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.threadsPool.tcp.tcpServer.TCPServerSendThread;
import cn.com.torvalia.pc.utils.SpringFactory;

import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;

public class RemoteServer {

	public static void main(String[] args) 
	{
		// The cloud keeps its data in the database of cloud_JDBC_config.properties: the DAOs it shares with the
		// local server (sync tables) take the cloud's session factory instead of the local one.
		GenericApplicationContext context = new GenericApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:xml/applicationContext-*.xml");
		// The swap has to happen before refresh, because that is when beans are created and their
		// session factory references are resolved.
		context.removeBeanDefinition("sessionFactory");
		context.registerAlias("cloudSessionFactory", "sessionFactory");
		context.refresh();
		// Published statically so that code outside the context can look up beans from it.
		SpringFactory.setApplicationContext(context);
		
		TCPCloud acceptor = TCPCloud.getTCPAcceptor();
		if (acceptor.bind()) {
			System.out.println("云端服务器启动成功");
			acceptor.show();
		} 
		else
		{
			System.out.println("云端服务器启动失败");
		}
		
		
		
		TCPThreadPool threadPool = TCPThreadPool.getInstance();
		
		TCPCache cache = TCPCache.getInstance();
		CacheAccessHelper<TCPInfo> helper = 
				new CacheAccessHelper<TCPInfo>(cache);
		ReqRestoredRunnable restoredRun = new ReqRestoredRunnable(helper);
		
		threadPool.createThread("ReqRestoredRunnable", restoredRun);
		
		
		TCPServerSendThread sendThread = new TCPServerSendThread();
		threadPool.createThread("sendThread",sendThread);
		// Constructed only for the effect of its constructor; the instance is not kept.
		new FtpServerInvoker();
	
	}
}
