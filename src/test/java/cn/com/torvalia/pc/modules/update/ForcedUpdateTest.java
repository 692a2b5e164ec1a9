package cn.com.torvalia.pc.modules.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.appStore.AppStoreComm;
import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.AppStoreDataType;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.userLogin.UserLoginComm;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.UpdateUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client's forced update at start (the ClientUpdate step's UpdateUtil.force): which of the server's
 * modules it takes, against the client's record updateInfos.txt. Each test starts with no record, as a fresh
 * install; the record is put back afterwards.
 */
public class ForcedUpdateTest {

	/** The modules every client has, which the server lists once someone has logged in. */
	private static final List<String> CORE = Arrays.asList("appStoreModule", "settingModule", "userLoginModule", "coreModule");
	private static final File record = new File(FileUtil.getProjectPath() + "updateInfos.txt");
	private byte[] recordBefore;

	@BeforeClass
	public static void startServer() throws Exception {
		InProcessServer.start();
		// a server someone has logged in to, which then lists the core modules too
		InProcessServer.call("addEmployee", "updater", "周六", "1234", "");
		Employee employee = new Employee();
		employee.setLoginName("updater");
		employee.setPassword(Check.getEmployeePwdMD5("周六", "1234"));
		UserLoginDataType login = new UserLoginDataType();
		login.setEmployee(employee);
		login.setClient(ClientManager.getClientData());
		assertEquals("success", UserLoginComm.getInstance().doGetData("authentication", false, login).getMark());
	}

	@Before
	public void freshInstall() throws Exception {
		recordBefore = record.exists() ? Files.readAllBytes(record.toPath()) : null;
		record.delete();
		forgetRecord();
	}

	@After
	public void restoreRecord() throws Exception {
		if (recordBefore == null) {
			record.delete();
		} else {
			Files.write(record.toPath(), recordBefore);
		}
		forgetRecord();
	}

	/** The handler reads the record anew from the file on its next use. */
	private static void forgetRecord() throws Exception {
		Field cached = UpdateInfoHandler.class.getDeclaredField("update");
		cached.setAccessible(true);
		cached.set(UpdateInfoHandler.getInstance("client"), null);
	}

	private static Version version(String name, int type, int serverVersion) {
		Version v = new Version();
		v.setName(name);
		v.setType(type);
		v.setLocalVersion(serverVersion);
		v.setDownloaded(2);
		v.setUpdated(2);
		return v;
	}

	private static List<String> names(List<Version> versions) {
		List<String> names = new ArrayList<String>();
		for (Version v : versions) {
			names.add(v.getName());
		}
		return names;
	}

	/**
	 * On a fresh install none of the modules the server offers is forced (the optional ones are left to the
	 * app store, the core ones are recorded as installed), and force() returns without
	 * downloading or starting an update, so the client carries on.
	 */
	@Test
	public void freshInstallWithNothingToUpdateCarriesOn() {
		AppStoreDataType offered = AppStoreComm.getInstance().doInBackstage("getAllVersion", new AppStoreDataType());
		List<Version> forced = new ArrayList<Version>();
		List<Version> optional = new ArrayList<Version>();
		for (Version v : offered.getVersions()) {
			(v.getType() == 1 ? forced : optional).add(v);
		}
		assertTrue(names(optional).toString(), names(optional).contains("kitchenModule"));
		assertTrue(names(forced).toString(), names(forced).containsAll(CORE));

		UpdateUtil.force();
		Map<String, Version> recorded = UpdateInfoHandler.getInstance("client").getUpdateDataType().getVers();
		assertEquals(new HashSet<String>(CORE), recorded.keySet());
		for (Version v : recorded.values()) {
			assertEquals(Arrays.asList(2, 2), Arrays.asList(v.getDownloaded(), v.getUpdated()));
		}
		assertEquals(0, VersionCompareUtil.separateUpdateVers(forced).size());
		assertEquals(0, VersionCompareUtil.sepOptionalVerForForceUpdate(optional).size());
	}

	/**
	 * A forced module missing from the record is taken unless it is one of the four core modules, which are
	 * recorded as installed instead; a recorded module is taken when the server's version is newer, an optional
	 * one only then.
	 */
	@Test
	public void forcedAndNewerModulesAreTakenCoreModulesAreRecorded() throws Exception {
		UpdateInfoHandler handler = UpdateInfoHandler.getInstance("client");
		handler.freshInfo(version("waiterModule", 2, 2014001));
		handler.freshInfo(version("cashierModule", 2, 2014001));
		handler.freshInfo(version("reportModule", 1, 2014001));

		assertEquals(Arrays.asList("chatModule", "reportModule"), names(VersionCompareUtil.separateUpdateVers(Arrays.asList(
				version("settingModule", 1, 2014002), version("chatModule", 1, 2014001), version("reportModule", 1, 2014002)))));
		assertEquals(Arrays.asList("waiterModule"), names(VersionCompareUtil.sepOptionalVerForForceUpdate(Arrays.asList(
				version("waiterModule", 2, 2014002), version("cashierModule", 2, 2014001), version("dishModule", 2, 2014002)))));

		forgetRecord();
		Map<String, Version> recorded = handler.getUpdateDataType().getVers();
		assertEquals(Integer.valueOf(2), recorded.get("settingModule").getUpdated());
		assertEquals(Integer.valueOf(2), recorded.get("settingModule").getDownloaded());
	}
}
