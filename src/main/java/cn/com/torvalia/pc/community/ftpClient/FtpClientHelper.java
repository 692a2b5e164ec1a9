/*
 * Runs one FTP session and hands the connected client to a caller-supplied callback, returning
 * whatever that callback returns. Host and port come from the connector config, while credentials
 * and the working directory come from the per-call info object. The steps run in a fixed order:
 * configure the client, connect, log in, change directory, run the callback, log out. The finally
 * block disconnects on every path. A failed login or an I/O exception leaves the result null.
 */
package cn.com.torvalia.pc.community.ftpClient;

import cn.com.torvalia.pc.beans.FtpClientInfo;
import cn.com.torvalia.pc.configBeans.ConnectorConfig;

import java.io.IOException;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

public class FtpClientHelper {

	private Logger log = Logger.getLogger("FtpClientHelperLog.properties");

	public Object ftpClientOperation(FtpClientInfo shellFilterInfo, ConnectorConfig ftpClientCfg,
			IDoInFtpClient execution) {

		FTPClient ftpClient = new FTPClient();

		// Encoding and server config are applied before connect, so the control-channel commands
		// and paths use UTF-8 and listings parse as an NT-style system.
		ftpClient.setControlEncoding("UTF-8");
		FTPClientConfig config = new FTPClientConfig(FTPClientConfig.SYST_NT);
		config.setServerLanguageCode("zh");
		ftpClient.configure(config);

		String remoteDir = shellFilterInfo.getRemoteDirectory();

		Object result = null;
		log.info("即将登陆FTP服务器");

		try {
			log.info("主机名：" + ftpClientCfg.getHostname() + " ,端口号：" + ftpClientCfg.getPort());
			// Connect to the FTP server.
			ftpClient.connect(ftpClientCfg.getHostname(), ftpClientCfg.getPort());

			ftpClient.enterLocalPassiveMode();

			boolean loginResult = ftpClient.login(shellFilterInfo.getUserName(), shellFilterInfo.getPassword());

			// On a refused login the callback never runs: the reply code is logged and the method
			// returns null, and the finally block still disconnects.
			if (!loginResult) {
				log.info("登陆FTP服务器失败");
				// 获取登录应答码
				int rpl = ftpClient.getReplyCode();
				log.info("FTP服务器应答信息 : " + rpl);
				log.info("登陆用户：" + shellFilterInfo.getUserName());
				ftpClient.logout();
				return result;
			}

			log.info("登陆FTP服务器成功");
			int reply = ftpClient.getReplyCode();
			log.info("FTP服务器应答信息: " + reply);

			if (!FTPReply.isPositiveCompletion(reply)) {
				// Disconnect when the server reply is not a positive completion.
				ftpClient.disconnect();
			}

			ftpClient.enterLocalPassiveMode();
			// The return value of changeWorkingDirectory is ignored, so the callback works
			// relative to whatever directory the server ends up in.
			ftpClient.changeWorkingDirectory(remoteDir);

			log.info("FTP服务器类型：" + ftpClient.getSystemType());

			// An IOException thrown from connect, login or the callback is caught below and only
			// printed, so the caller sees null instead of an exception.
			result = execution.execution(ftpClient);

			log.info("即将退出登陆FTP服务器");
			if (ftpClient.logout()) {
				log.info("退出登陆FTP服务器成功");
			} else {
				log.info("退出登陆FTP服务器失败");
			}

		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			// This also runs after the early return on a failed login, so the socket is closed on
			// every path that connected.
			if (ftpClient.isConnected()) {
				try {
					log.info("即将断开与FTP服务器的连接");
					ftpClient.disconnect();
					log.info("断开与FTP服务器的连接成功");
				} catch (IOException f) {
					log.info("断开与FTP服务器的连接出错,以下是异常信息：", f);
				}
			}
		}
		return result;
	}

}
