package cn.com.torvalia.pc.appStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.update.UpdateInfoHandler;
import cn.com.torvalia.pc.modules.update.VersionCompareUtil;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.UpdateUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * App store, local modules: a module the server offers is installed on this client from the server's
 * package over FTP and recorded in updateInfos.txt, and uninstalled again. The FTP server is started here the way
 * the FTP stand-in runs it (account of ftpAccount.properties, home the project folder) on a free loopback port,
 * which the client takes from clientConfig.properties as after a login. Each test starts with no module recorded;
 * the record, the client's settings and the downloaded packages are put back afterwards.
 */
public class LocalModuleInstallTest {

	private static FtpServer ftp;
	private static final Map<File, byte[]> saved = new HashMap<File, byte[]>();
	private static final File record = new File(FileUtil.getProjectPath() + "updateInfos.txt");
	private static final File downloads = new File(FileUtil.getProjectPath() + Directory.CLIENT_MODULE);
	/** The outermost folder of the download path that the install creates, if any. */
	private static File created;

	@BeforeClass
	public static void startServers() throws Exception {
		InProcessServer.start();
		for (String name : new String[] { "properties/clientConfig.properties", "properties/Modules.properties", "updateInfos.txt" }) {
			File f = new File(FileUtil.getProjectPath() + name);
			saved.put(f, f.exists() ? Files.readAllBytes(f.toPath()) : null);
		}
		for (File f = downloads; !f.exists(); f = f.getParentFile()) {
			created = f;
		}
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		BaseUser user = new BaseUser();
		user.setName(PropertiesUtil.getProperty("ftpAccount.properties", "ftp_username"));
		user.setPassword(PropertiesUtil.getProperty("ftpAccount.properties", "ftp_password"));
		user.setHomeDirectory(new File(FileUtil.getProjectPath()).getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		users.save(user);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(users);
		ftp = factory.createServer();
		ftp.start();
		PropertiesUtil.setProperty("clientConfig.properties", "ftp_hostname", "127.0.0.1");
		PropertiesUtil.setProperty("clientConfig.properties", "ftp_port", String.valueOf(port));
	}

	@AfterClass
	public static void stopAndRestore() throws Exception {
		ftp.stop();
		for (Map.Entry<File, byte[]> e : saved.entrySet()) {
			if (e.getValue() == null) {
				e.getKey().delete();
			} else {
				Files.write(e.getKey().toPath(), e.getValue());
			}
		}
		forgetRecord();
	}

	/** The client's record as on a fresh install, read anew from the file on its next use. */
	@Before
	public void nothingRecorded() throws Exception {
		record.delete();
		forgetRecord();
	}

	@After
	public void removeDownloads() throws Exception {
		if (created == null) {
			FileUtils.deleteQuietly(new File(downloads, "kitchenModule.zip"));
		} else {
			FileUtils.deleteDirectory(created);
		}
	}

	private static void forgetRecord() throws Exception {
		Field cached = UpdateInfoHandler.class.getDeclaredField("update");
		cached.setAccessible(true);
		cached.set(UpdateInfoHandler.getInstance("client"), null);
	}

	/** The module as the app store lists it (AppStoreDataLoader.loadVersion): from the server, with its install status. */
	private static Version offered(String name) {
		for (Version v : AppStoreComm.getInstance().getDataByComm("getAllVersion", false).getVersions()) {
			if (name.equals(v.getName())) {
				return VersionCompareUtil.sepVerForAppStore(v);
			}
		}
		throw new AssertionError(name + " is not offered");
	}

	/**
	 * An offered module not installed (4) is downloaded and checked by installLocalVersion's UpdateUtil.optional,
	 * recorded in updateInfos.txt as downloaded and waiting for the update, its message topics registered, and is
	 * then listed as installed (5); uninstalling drops it from the record and it is offered for install again.
	 */
	@Test
	public void offeredModuleIsInstalledAndUninstalled() throws Exception {
		Version kitchen = offered("kitchenModule");
		assertEquals(Integer.valueOf(4), kitchen.getStatus());
		assertTrue(UpdateUtil.optional(Collections.singletonList(kitchen)));

		forgetRecord();
		Version recorded = UpdateInfoHandler.getInstance("client").getUpdateDataType().getVers().get("kitchenModule");
		assertEquals(Integer.valueOf(2), recorded.getDownloaded());
		assertEquals(Integer.valueOf(1), recorded.getUpdated());
		assertEquals("kitchenModuleTopicList", PropertiesUtil.getProperty("Modules.properties", "kitchenModuleTopicList"));
		assertEquals(Integer.valueOf(5), offered("kitchenModule").getStatus());

		UpdateInfoHandler.getInstance("client").deleteVersion(kitchen);
		forgetRecord();
		assertEquals(Integer.valueOf(4), offered("kitchenModule").getStatus());
	}

	/** A package whose check sum is not the one the server recorded is refused and nothing is recorded. */
	@Test
	public void damagedPackageIsNotInstalled() throws Exception {
		Version kitchen = offered("kitchenModule");
		kitchen.setCrc32(kitchen.getCrc32() + "0");
		assertFalse(UpdateUtil.optional(Collections.singletonList(kitchen)));
		forgetRecord();
		assertFalse(UpdateInfoHandler.getInstance("client").getUpdateDataType().getVers().containsKey("kitchenModule"));
	}
}
