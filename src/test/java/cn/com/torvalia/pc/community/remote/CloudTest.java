package cn.com.torvalia.pc.community.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.action.ILatestSynchronizeAction;
import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.appStore.AppStoreComm;
import cn.com.torvalia.pc.cloudAction.ICloudVersionAction;
import cn.com.torvalia.pc.cloudAction.ICmdAction;
import cn.com.torvalia.pc.cloudBean.CloudVersion;
import cn.com.torvalia.pc.cloudBean.Command;
import cn.com.torvalia.pc.community.tcpServer.startup.Istartup;
import cn.com.torvalia.pc.community.tcpServer.startup.threads.NetworkBroadcast;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.hqlImp.BaseDaoImp;
import cn.com.torvalia.pc.dao.pojo.LatestSynchronize;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.AppStoreDataType;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.Crc32Util;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.SyncTool;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The cloud server started by RemoteServer in a class loader of its own, on the port the local server's cloud
 * link tries, with the database of cloud_JDBC_config.properties (cloud modules, table sync, commands, the
 * restaurant's registration).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the command test before the tests that sync the restaurant up
public class CloudTest {

	private static String restaurantID;
	private static String guid;
	private static String restaurantName;

	@BeforeClass
	public static void startCloud() throws Exception {
		InProcessServer.start();
		String[] restaurant = (String[]) call(InProcessServer.serverLoader(), ServerSide.class.getName(), "restaurant");
		restaurantID = restaurant[0];
		guid = restaurant[1];
		restaurantName = restaurant[2];
		// Published before the link, which fetches the commands (CmdsApplier).
		Command cmd = new Command();
		cmd.setModuleName("propertyServer");
		cmd.setMethodName("getRes");
		cmd.setCmdAuthor("test");
		cmd.setPublishDate(new Date());
		assertTrue(((ICmdAction) SpringFactory.getBean("cmdAction")).saveCmd(cmd));
		PropertiesUtil.setProperty("Setting.properties", "sync_scan_time_interval", "200");
		String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[paths.length];
		for (int i = 0; i < paths.length; i++) {
			urls[i] = new File(paths[i]).toURI().toURL();
		}
		ClassLoader cloud = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent());
		call(cloud, RemoteServer.class.getName(), "main", (Object) new String[0]);
		// linked: the cloud records the local server's connection
		assertTrue(awaitCloudRow("SELECT count(*) FROM t_LocalServerConnection WHERE guid = ?", guid));
	}

	/** The command published on the cloud reaches the local server at the link; PropertyServer applies it and propertyCloud stores the restaurant as its one row. */
	@Test
	public void commandPublishedOnTheCloudIsApplied() throws Exception {
		assertTrue(awaitCloudRow("SELECT count(*) FROM t_Restaurant WHERE GUID = ? AND restaurantID = ? AND name = ?"
				+ " AND (SELECT count(*) FROM t_Restaurant WHERE GUID = ?) = 1", guid, restaurantID, restaurantName, guid));
	}

	/** As the property module starts it with the cloud function off, the restaurant's record goes to the cloud under its GUID. */
	@Test
	public void restaurantRegistersWithTheCloud() throws Exception {
		call(InProcessServer.serverLoader(), ServerSide.class.getName(), "sync", false);
		assertTrue(awaitCloudRow("SELECT count(*) FROM t_Restaurant WHERE restaurantID = ? AND GUID = ?", restaurantID, guid));
	}

	/** With the cloud function on, the tables the cloud names are synced: a new employee reaches the cloud's table. */
	@Test
	public void tablesSyncWithTheCloud() throws Exception {
		String loginName = "sync" + System.nanoTime();
		InProcessServer.call("addEmployee", loginName, "Sync", "pw", "answer");
		call(InProcessServer.serverLoader(), ServerSide.class.getName(), "sync", true);
		try {
			assertTrue(awaitCloudRow("SELECT count(*) FROM t_Employee WHERE loginName = ?", loginName));
		} finally {
			call(InProcessServer.serverLoader(), ServerSide.class.getName(), "close");
		}
	}

	/**
	 * Download: a row changed on the cloud (a newer tsp) reaches the local database through DownloadHandler
	 * as the server's startup step DownloadFromCloud starts it, and the local sync time of its table moves on to it.
	 */
	@Test
	public void changedCloudRowIsTakenDown() throws Exception {
		long tsp = System.currentTimeMillis();
		String id = "cloud" + tsp;
		try (Connection conn = cloudDatabase();
				PreparedStatement insert = conn.prepareStatement("INSERT INTO t_Attribute (attributeID, title, status, sync, tsp) VALUES (?, ?, 1, 'N', ?)")) {
			insert.setString(1, id);
			insert.setString(2, id);
			insert.setLong(3, tsp);
			insert.executeUpdate();
		}
		call(InProcessServer.serverLoader(), ServerSide.class.getName(), "download");
		boolean takenDown = false;
		for (long end = System.currentTimeMillis() + 90000; !takenDown && System.currentTimeMillis() < end; Thread.sleep(500)) {
			takenDown = (Boolean) call(InProcessServer.serverLoader(), ServerSide.class.getName(), "takenDown", id, tsp);
		}
		assertTrue(takenDown);
	}

	/**
	 * A cloud module the app store offers is downloaded through CloudVersionResp (from the cloud's FTP to the
	 * server's, here both the FTP stand-in, and its check sum checked), and the cloud records the download.
	 */
	@Test
	public void cloudModuleDownloadIsRecorded() throws Exception {
		String name = "cloud" + System.nanoTime() + "Module";
		String home = FileUtil.getProjectPath();
		File cloudPackage = new File(home + Directory.CLOUD_MODULE + name + ".zip");
		File record = new File(home + "updateInfos.txt");
		byte[] recordBefore = record.exists() ? Files.readAllBytes(record.toPath()) : null;
		FileUtils.copyFile(new File(home + Directory.SERVER_MODULE + "kitchenModule.zip"), cloudPackage);
		CloudVersion module = new CloudVersion();
		module.setName(name);
		module.setType(2);
		module.setCrc32(Crc32Util.getCrc32ByFile(cloudPackage.getPath()));
		assertTrue(((ICloudVersionAction) SpringFactory.getBean("cloudVersionAction")).saveCloudVersion(module));
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			PropertiesUtil.setProperty("serverConfig.properties", "ftp_port", String.valueOf(s.getLocalPort()));
			PropertiesUtil.setProperty("serverConfig.properties", "remote_port", String.valueOf(s.getLocalPort()));
		}
		ftpstub.FtpServerRunner.main(new String[0]);
		try {
			List<Version> offered = new ArrayList<Version>();
			for (Version v : AppStoreComm.getInstance().doInBackstage("getCloudVersion", new AppStoreDataType()).getVersions()) {
				if (name.equals(v.getName())) {
					offered.add(v);
				}
			}
			AppStoreDataType download = new AppStoreDataType();
			download.setVersions(offered);
			assertEquals("success", AppStoreComm.getInstance().doInBackstage("downloadCloudVersion", download, 300).getMark());
			assertTrue(awaitCloudRow("SELECT count(*) FROM t_AppDownload WHERE guid = ? AND cloudVersionID = "
					+ "(SELECT cloudVersionID FROM t_CloudVersion WHERE name = ?)", guid, name));
		} finally {
			FileUtils.deleteQuietly(cloudPackage);
			FileUtils.deleteQuietly(new File(home + Directory.SERVER_MODULE + name + ".zip"));
			if (recordBefore == null) {
				record.delete();
			} else {
				Files.write(record.toPath(), recordBefore);
			}
		}
	}

	private static Connection cloudDatabase() throws Exception {
		Properties p = PropertiesUtil.loadProperties("cloud_JDBC_config.properties");
		return DriverManager.getConnection(p.getProperty("url"), p.getProperty("username"), p.getProperty("password"));
	}

	private static boolean awaitCloudRow(String sql, String... values) throws Exception {
		try (Connection conn = cloudDatabase(); PreparedStatement query = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				query.setString(i + 1, values[i]);
			}
			for (long end = System.currentTimeMillis() + 90000; System.currentTimeMillis() < end; Thread.sleep(500)) {
				try (ResultSet rs = query.executeQuery()) {
					if (rs.next() && rs.getInt(1) > 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Runs a static method of a class loaded by the given loader, with that loader as the context loader meanwhile. */
	private static Object call(ClassLoader loader, String className, String method, Object... args) throws Exception {
		ClassLoader previous = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(loader);
		try {
			for (Method m : loader.loadClass(className).getMethods()) {
				if (m.getName().equals(method)) {
					return m.invoke(null, args);
				}
			}
			throw new NoSuchMethodException(method);
		} finally {
			Thread.currentThread().setContextClassLoader(previous);
		}
	}

	/** Server side (loaded in the server's class loader). */
	public static class ServerSide {

		/** The restaurant, which the server's LAN broadcast step creates on a new database (that step is off here). */
		public static String[] restaurant() {
			((NetworkBroadcast) SpringFactory.getBean("networkBroadcast")).getServerInfo();
			Restaurant r = ((IRestaurantAction) SpringFactory.getBean("restaurantAction")).getFirstRestaurant().get(0);
			return new String[] { r.getRestaurantID(), r.getGUID(), r.getName() };
		}

		/** What RestaurantResp.updateRestaurant does with the cloud switch: store it with a new MD5, then SyncTool. */
		public static void sync(boolean on) {
			IRestaurantAction action = (IRestaurantAction) SpringFactory.getBean("restaurantAction");
			Restaurant r = action.getFirstRestaurant().get(0);
			r.setSyncFunc(on ? FieldConstant.RESTAURANT_SYNC_fUNC_ON : FieldConstant.RESTAURANT_SYNC_fUNC_OFF);
			r.setMD5(Check.getRestaurantMD5(r));
			action.updateRestaurant(r);
			SyncTool.sync();
		}

		public static void close() {
			SyncTool.syncHandler.setClose(true);
		}

		/** The startup step DownloadFromCloud, which the test server leaves off. */
		public static void download() {
			((Istartup) SpringFactory.getBean("downloadFromCloud")).start();
		}

		/** Whether the attribute is in the local database and the local sync time of its table is its tsp. */
		public static boolean takenDown(String id, long tsp) {
			Object row = ((BaseDaoImp<?>) SpringFactory.getBean("attributeDao")).getById(id);
			LatestSynchronize sync = ((ILatestSynchronizeAction) SpringFactory.getBean("latestSyncAction")).getByTbName("Attribute");
			return row != null && sync != null && sync.getLatestTime() == tsp;
		}
	}
}
