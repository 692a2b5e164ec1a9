package cn.com.torvalia.pc.community.tcpServer;

import static cn.com.torvalia.pc.testsupport.InProcessServer.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import cn.com.torvalia.pc.beans.CurntInfoDetails;
import cn.com.torvalia.pc.beans.Server;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.cache.SessionCache;
import cn.com.torvalia.pc.cache.message.GroupMember;
import cn.com.torvalia.pc.cache.message.TopicGroupMember;
import cn.com.torvalia.pc.cache.tcpCache.TCPCache;
import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.threadsPool.ThreadsPool;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.userLogin.UserLoginComm;
import cn.com.torvalia.pc.userLogin.UserLoginDataLoader;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseComm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.BeforeClass;
import org.junit.Test;

/** The local server started by its own steps on a fresh database, found and asked by the client. */
public class LocalServerTest {

	private static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		port = InProcessServer.start();
	}

	/**
	 * The server's announcement, received in the loader's 1 KB buffer and read by UserLoginDataLoader,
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

	/**
	 * A client that had the warehouse open and then closed its connection leaves the server's connections
	 * and costs no other client its answer: adding a material subcategory, whose answer tells the warehouse's
	 * topics, is still answered.
	 */
	@Test
	public void aClientThatLeftIsDroppedAndCostsNoAnswer() throws Exception {
		int subscribed = subscribers("materialSubCategory");
		try (Socket other = new Socket(InetAddress.getLoopbackAddress(), port)) {
			// What a client sends each module it had open once it has connected again.
			other.getOutputStream().write(("{\"serverModuleName\":\"warehouseModule\",\"currentInfoDetails\":"
					+ "{\"operation\":\"makeServerToInitModuleMsg\"}}\n").getBytes("utf-8"));
			assertEquals(subscribed + 1, awaitSubscribers("materialSubCategory", subscribed + 1));
		}
		assertEquals(subscribed, awaitSubscribers("materialSubCategory", subscribed));

		SubCategory sub = new SubCategory(); // SubCategoryDialog's add
		sub.setSubCategorySN(1);
		sub.setName("留下的小类");
		sub.setDetail("");
		sub.setType(FieldConstant.SUBCATEGORY_TYPE_MATERIAL);
		sub.setSync("N");
		sub.setImages(image(FieldConstant.IMAGE_TYPE_SUBCATEGORY_MATERIAL));
		WarehouseDataType request = new WarehouseDataType();
		request.setSubCategory(sub);
		WarehouseDataType reply = WarehouseComm.getInstance().handleDataType("addSubCategory", request);
		assertNotNull("addSubCategory got no reply", reply);
		assertEquals("success", reply.getMark());
	}

	/**
	 * A module whose thread the full pool turned away gets its thread with its next request, and that
	 * thread takes the request from TCPCache; a named thread turned away is not kept as started. It runs on
	 * the client's pool, where no module thread runs yet.
	 */
	@Test
	public void aModuleThePoolTurnedAwayStartsWithItsNextRequest() throws Throwable {
		ThreadPoolExecutor pool = ThreadsPool.getBasicPool();
		RejectedExecutionHandler handler = pool.getRejectedExecutionHandler();
		final CountDownLatch release = new CountDownLatch(1);
		pool.setRejectedExecutionHandler(new ThreadPoolExecutor.AbortPolicy());
		try {
			try {
				while (true) {
					pool.execute(() -> {
						try {
							release.await();
						} catch (InterruptedException e) {
						}
					});
				}
			} catch (RejectedExecutionException full) {
			}
			TCPThreadPool.getInstance().createThread("turnedAway", () -> {});
			TCPThreadPool.getInstance().createThread(kitchenRequest("turnedAway"), null);
		} finally {
			release.countDown();
			pool.setRejectedExecutionHandler(handler);
		}
		while (!pool.getQueue().isEmpty()) { // room again
			Thread.sleep(10);
		}
		TCPCache.getInstance().setCacheInfo("next", kitchenRequest("next"));
		TCPThreadPool.getInstance().createThread(kitchenRequest("next"), null);
		for (long end = System.currentTimeMillis() + 10000; TCPCache.getInstance().isExist("next")
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(50);
		}
		assertFalse("the module's next request was not taken", TCPCache.getInstance().isExist("next"));
		// as for the cloud link's reconnect thread, which starts only if none is recorded
		assertFalse("a thread the pool turned away is still recorded", TCPThreadPool.getInstance().isCreated("turnedAway"));
	}

	/** What a client sends each module it had open once it has connected again. */
	private static TCPInfo kitchenRequest(String sessionID) {
		CurntInfoDetails details = new CurntInfoDetails();
		details.setCurrentModule("kitchenModule");
		details.setCurrentSessionID(sessionID);
		details.setOperation("makeServerToInitModuleMsg");
		TCPInfo info = new TCPInfo();
		info.setCurrentInfoDetails(details);
		return info;
	}

	/** The topic's subscribers with a connection, once they are count (or after 10 s). */
	private static int awaitSubscribers(String topic, int count) throws Exception {
		int n = subscribers(topic);
		for (long end = System.currentTimeMillis() + 10000; n != count && System.currentTimeMillis() < end;) {
			Thread.sleep(100);
			n = subscribers(topic);
		}
		return n;
	}

	private static int subscribers(String topic) throws Exception {
		ClassLoader server = InProcessServer.serverLoader();
		ClassLoader previous = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(server);
		try {
			return (Integer) server.loadClass(LocalServerTest.class.getName()).getMethod("connectedSubscribers", String.class)
					.invoke(null, topic);
		} finally {
			Thread.currentThread().setContextClassLoader(previous);
		}
	}

	/** Server side: the topic's subscribers whose session the server still holds. */
	public static int connectedSubscribers(String topic) throws Throwable {
		GroupMember group = TopicGroupMember.getInstance().getCacheInfo(topic);
		int n = 0;
		for (String sessionID : group == null ? new ArrayList<String>() : group.getAllKeys()) {
			n += SessionCache.getInstance().isExist(sessionID) ? 1 : 0;
		}
		return n;
	}
}
