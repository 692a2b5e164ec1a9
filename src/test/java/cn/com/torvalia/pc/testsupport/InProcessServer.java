package cn.com.torvalia.pc.testsupport;

import cn.com.torvalia.pc.action.IEmployeeAction;
import cn.com.torvalia.pc.beans.TCPInfo;
import cn.com.torvalia.pc.cache.CacheAccessHelper;
import cn.com.torvalia.pc.cache.tcpCache.TCPData2SendCache;
import cn.com.torvalia.pc.community.tcpClient.port.TCPConnector;
import cn.com.torvalia.pc.community.tcpServer.startup.Startup;
import cn.com.torvalia.pc.community.tcpServer.startup.threads.NetworkBroadcast;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.threadsPool.tcp.ReqRestoredRunnable;
import cn.com.torvalia.pc.threadsPool.tcp.TCPThreadPool;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.mina.core.service.IoService;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The local server, started once per test JVM by its own Startup steps on a free loopback port with a
 * fresh database file, and the client connected to it the way ServerDialog connects to a typed-in host.
 * Server and client keep their state in static caches of the same names, so the server runs in a class
 * loader of its own (this class is loaded there too: the static methods marked "server side" run there).
 * The network steps (LAN broadcast, cloud download, server update) stay off; the cloud link tries a free loopback
 * port (cloudPort) until a test starts a cloud server there. At JVM exit the
 * acceptor is disposed, the settings files the two sides wrote are put back and the database removed.
 */
public final class InProcessServer {

	private static int port;
	private static int cloudPort;
	private static Class<?> serverSide;

	private InProcessServer() {
	}

	/** Starts server and client connection once; later calls return the port. */
	public static synchronized int start() throws Exception {
		if (serverSide != null) {
			return port;
		}
		System.setProperty("java.awt.headless", "true");
		final Map<File, byte[]> settings = new HashMap<File, byte[]>();
		final File settingsDir = new File(FileUtil.getProjectPath() + "properties");
		for (File f : settingsDir.listFiles()) {
			settings.put(f, Files.readAllBytes(f.toPath()));
		}
		final Path dir = Files.createTempDirectory("restaurant-server");
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				ServerSocket c = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
			cloudPort = c.getLocalPort();
		}
		PropertiesUtil.setProperty("serverConfig.properties", "cloud_port", String.valueOf(cloudPort));
		String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[paths.length];
		for (int i = 0; i < paths.length; i++) {
			urls[i] = new File(paths[i]).toURI().toURL();
		}
		ClassLoader loader = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent());
		serverSide = loader.loadClass(InProcessServer.class.getName());
		call("boot", port, dir.resolve("restaurant.db").toString());
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				call("shutdown");
				for (File f : settingsDir.listFiles()) {
					if (!settings.containsKey(f)) {
						f.delete();
					}
				}
				for (Map.Entry<File, byte[]> e : settings.entrySet()) {
					Files.write(e.getKey().toPath(), e.getValue());
				}
				FileUtils.deleteDirectory(dir.toFile());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}));
		// ServerDialog: the request-forwarding thread, the host and port typed in, then what ConnectorRun.connect
		// does apart from switching the (Swing) connection icon: connect and start the send thread.
		TCPThreadPool.getInstance().createThread("ReqRestoredRunnable",
				new ReqRestoredRunnable(new CacheAccessHelper<TCPInfo>(TCPData2SendCache.getInstance())));
		Map<String, String> props = new HashMap<String, String>();
		props.put("tcp_hostname", "127.0.0.1");
		props.put("tcp_port", String.valueOf(port));
		PropertiesUtil.setProperties("clientConfig.properties", props);
		TCPConnector connector = TCPConnector.getConnector();
		if (!connector.connected()) {
			throw new IllegalStateException("the client could not connect to the server");
		}
		connector.sendData();
		return port;
	}

	/** The port the server's cloud link tries (serverConfig.properties cloud_port). */
	public static int cloudPort() {
		return cloudPort;
	}

	/** The class loader the server runs in. */
	public static ClassLoader serverLoader() {
		return serverSide.getClassLoader();
	}

	/** Runs a server-side method of this class in the server's class loader (Hibernate loads by the context loader). */
	public static Object call(String method, Object... args) throws Exception {
		ClassLoader previous = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(serverSide.getClassLoader());
		try {
			for (Method m : serverSide.getMethods()) {
				if (m.getName().equals(method)) {
					return m.invoke(null, args);
				}
			}
			throw new NoSuchMethodException(method);
		} finally {
			Thread.currentThread().setContextClassLoader(previous);
		}
	}

	// ---- server side ----

	private static GenericApplicationContext context;

	/** Server side: the beans of xml/applicationContext-*.xml with the test's address and database. */
	public static void boot(int tcpPort, String databaseFile) {
		context = new GenericApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:xml/applicationContext-*.xml");
		context.registerBeanDefinition("address", BeanDefinitionBuilder.genericBeanDefinition(InetSocketAddress.class)
				.addConstructorArgValue("127.0.0.1").addConstructorArgValue(tcpPort).getBeanDefinition());
		context.getBeanDefinition("dataSource").getPropertyValues().add("jdbcUrl", "jdbc:sqlite:" + databaseFile);
		for (String step : new String[] { "networkBroadcast", "downloadFromCloud", "serverUpdate" }) {
			context.getBeanDefinition(step).getPropertyValues().add("open", false);
		}
		context.refresh();
		SpringFactory.setApplicationContext(context);
		((Startup) SpringFactory.getBean("startup")).start();
	}

	/** Server side: disposes the acceptor (its sessions with it) and closes the beans. */
	public static void shutdown() {
		((IoService) context.getBean("ioAcceptor")).dispose();
		context.close();
	}

	/** Server side: one datagram with what NetworkBroadcast sends, from the TCP port as UdpBroadcastSender sends it, to a loopback port. */
	public static void announce(int udpPort) throws Exception {
		String data = GsonUtil.setObject2Gson(((NetworkBroadcast) SpringFactory.getBean("networkBroadcast")).getServerInfo());
		InetSocketAddress address = (InetSocketAddress) SpringFactory.getBean("address");
		try (DatagramSocket socket = new DatagramSocket(address)) {
			byte[] bytes = data.getBytes("utf-8");
			socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), udpPort));
		}
	}

	/** Server side: an enabled employee, stored by the action the HR module uses. */
	public static void addEmployee(String loginName, String name, String password, String obligateAnswer) {
		Employee employee = new Employee();
		employee.setLoginName(loginName);
		employee.setName(name);
		employee.setStatus(1);
		employee.setPassword(Check.getEmployeePwdMD5(name, password));
		employee.setObligateInfo(Check.getEmployeeObligateInfoMD5(name, obligateAnswer));
		((IEmployeeAction) SpringFactory.getBean("employeeAction")).addEmployee(employee);
	}

	/** The one image entry every add dialog attaches (handleDefaultImg already done). */
	public static ArrayList<Image> image(int type) {
		Image image = new Image();
		image.setAddress("images/client/");
		image.setFileName(System.nanoTime() + ".png");
		image.setType(type);
		image.setSize("M");
		image.setSync("N");
		return new ArrayList<Image>(Collections.singletonList(image));
	}
}
