/*
 * Stand-in for the FTP server that the local server announces in its broadcast and that its
 * clients upload images to (a separate host program in the original set-up). It runs Apache
 * FtpServer: plain FTP on the ftp_port of serverConfig.properties (2121), one user with the account of ftpAccount.properties, write
 * permission, home folder the project path (where filesCenter/ lives).
 */
package ftpstub;

import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpServerRunner {

	public static void main(String[] args) throws Exception {
		String home = new File(FileUtil.getProjectPath()).getAbsolutePath();
		BaseUser user = new BaseUser();
		user.setName(PropertiesUtil.getProperty("ftpAccount.properties", "ftp_username"));
		user.setPassword(PropertiesUtil.getProperty("ftpAccount.properties", "ftp_password"));
		user.setHomeDirectory(home);
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		users.save(user);

		int port = Integer.parseInt(PropertiesUtil.getProperty("serverConfig.properties", "ftp_port"));
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(port);
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(users);
		FtpServer server = factory.createServer();
		server.start();
		System.out.println("FTP stand-in on port " + port + ", home " + home);
	}
}
