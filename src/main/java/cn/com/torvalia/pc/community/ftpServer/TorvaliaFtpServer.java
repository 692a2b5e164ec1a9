/*
 * Wraps an Apache FtpServer in a lazily created single instance whose constructor builds the
 * server, listener factory and user manager factory. start() configures the listener for implicit
 * SSL on FieldConstant.DEFAULT_FTP_PORT, using a JKS keystore under the project's ftpServer/res
 * folder and a password read from serverConfig.properties. It registers that listener as "default"
 * and loads users from users.properties before starting. stop() reports whether the server ended
 * up stopped, so start() must have run first for that to mean anything.
 */
package cn.com.torvalia.pc.community.ftpServer;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.io.File;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;

public class TorvaliaFtpServer {
	private FtpServerFactory serverFactory;
	private ListenerFactory factory;
	private PropertiesUserManagerFactory userManagerFactory;
	private FtpServer server;
	
	private static TorvaliaFtpServer instance = null;
	
	/**
	 * The first call builds the instance; later calls return that same object.
	 */
	public static TorvaliaFtpServer getInstance(){
		if(instance == null){
			instance = new TorvaliaFtpServer();
		}
		return instance;
	}
	
	/**
	 * The FtpServer object is created here, once per instance, before start() sets any listener or
	 * user manager on the factory.
	 */
	private TorvaliaFtpServer(){
		serverFactory = new FtpServerFactory();
		factory = new ListenerFactory();
		userManagerFactory = new PropertiesUserManagerFactory();
		server = serverFactory.createServer();
	}
	
	public void start(){
		factory.setPort(FieldConstant.DEFAULT_FTP_PORT);
		
		// set the SSL configuration for the listener
		SslConfigurationFactory ssl = new SslConfigurationFactory();
		String keyPath = FileUtil.getProjectPath() + "ftpServer/res/ftpserver.jks";
		ssl.setKeystoreFile(new File(keyPath));
		ssl.setKeystorePassword(PropertiesUtil.getProperty("serverConfig.properties", "ftp_keystore_password"));
		factory.setSslConfiguration(ssl.createSslConfiguration());
		// Implicit SSL means clients must open TLS as soon as they connect, instead of upgrading a
		// plain session with AUTH.
		factory.setImplicitSsl(true);
		// replace the default listener
		serverFactory.addListener("default", factory.createListener());
		// configure the user manager from the properties file
		String propPath = FileUtil.getProjectPath() + "ftpServer/res/conf/users.properties";
		userManagerFactory.setFile(new File(propPath));
		serverFactory.setUserManager(userManagerFactory.createUserManager());
		try {
			server.start();
			if(!server.isStopped()){
				System.out.println("ftp server is active!!");
			}
		} catch (FtpException e) {
			// The checked FtpException is rethrown unchecked with its cause kept, so callers of
			// start() see a runtime failure instead of a log line.
			throw new IllegalStateException("ftp server failed to start", e);
		}
	}
	
	/**
	 * Returns what isStopped() says right after stop(), so true means the server reports itself
	 * stopped.
	 */
	public boolean stop(){
		server.stop();
		if(server.isStopped()){
			return true;
		}else{
			return false;
		}
	}
}
