package cn.com.torvalia.pc.community.tcpServer;

import static org.junit.Assert.assertEquals;

import cn.com.torvalia.pc.beans.Server;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.userLogin.UserLoginComm;
import cn.com.torvalia.pc.userLogin.UserLoginDataLoader;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.BeforeClass;
import org.junit.Test;

/** The local server started by its own steps on a fresh database, found and asked by the client (J1). */
public class LocalServerTest {

	private static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		port = InProcessServer.start();
	}

	/**
	 * J1: the server's announcement, received in the loader's 1 KB buffer and read by UserLoginDataLoader,
	 * names its TCP port, its restaurant (untampered) and its FTP account; then the first request
	 * ServerList sends after connecting, saveClientData, is answered from the database over TCP.
	 */
	@Test
	public void clientFindsTheServerByItsAnnouncementAndIsAnswered() throws Exception {
		UserLoginDataLoader loader = new UserLoginDataLoader(UserLoginComm.getInstance(), new ListDataCache());
		Server server;
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			socket.setSoTimeout(5000);
			InProcessServer.call("announce", socket.getLocalPort());
			byte[] buf = new byte[1024];
			DatagramPacket packet = new DatagramPacket(buf, 1024);
			socket.receive(packet);
			server = loader.createServer(buf, packet);
		}
		assertEquals("127.0.0.1", server.getIp());
		assertEquals(port, server.getPort());
		assertEquals("我的餐馆", server.getName());
		assertEquals(FieldConstant.RESTAURANT_DATA_NORMAL, server.getStatus());
		assertEquals(PropertiesUtil.getProperty("ftpAccount.properties", "ftp_username"), server.getFtpUsername());
		assertEquals(PropertiesUtil.getProperty("ftpAccount.properties", "ftp_password"), server.getFtpPassword());

		UserLoginDataType request = new UserLoginDataType();
		request.setClient(ClientManager.getClientData());
		assertEquals("success", UserLoginComm.getInstance().doInBackstage("saveClientData", request).getMark());
	}
}
