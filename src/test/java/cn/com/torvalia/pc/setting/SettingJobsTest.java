package cn.com.torvalia.pc.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.dao.ISettingDao;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Image;
import cn.com.torvalia.pc.dao.pojo.Setting;
import cn.com.torvalia.pc.modules.dataType.SettingDataType;
import cn.com.torvalia.pc.modules.dataType.UserLoginDataType;
import cn.com.torvalia.pc.testsupport.InProcessServer;
import cn.com.torvalia.pc.ui.configBeans.NFontConfigBean;
import cn.com.torvalia.pc.userLogin.UserLoginComm;
import cn.com.torvalia.pc.utils.AESEncrypter;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.awt.Font;
import java.awt.HeadlessException;
import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The setting screens: change the own password, personalise, edition and feedback, through
 * SettingComm/SettingDataLoader to the in-process server. The files personalising rewrites are put back after each test.
 */
public class SettingJobsTest {

	private static SettingComm comm;
	private static SettingDataLoader loader;
	private final Map<File, byte[]> saved = new HashMap<File, byte[]>();

	@BeforeClass
	public static void startServer() throws Exception {
		InProcessServer.start();
		// the server's first announcement creates the restaurant, as at the program's start
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			InProcessServer.call("announce", socket.getLocalPort());
		}
		comm = SettingComm.getInstance();
		loader = new SettingDataLoader(comm, new ListDataCache());
	}

	@Before
	public void keepWrittenFiles() throws Exception {
		for (String name : new String[] { "properties/UserSetting.properties", "properties/backgroundImage.properties",
				SettingProperties.APPLICATIONCONTEXT_UI_CONFIGURATION }) {
			File f = new File(FileUtil.getProjectPath() + name);
			saved.put(f, f.exists() ? Files.readAllBytes(f.toPath()) : null);
		}
	}

	@After
	public void putFilesBack() throws Exception {
		for (Map.Entry<File, byte[]> e : saved.entrySet()) {
			if (e.getValue() == null) {
				e.getKey().delete();
			} else {
				Files.write(e.getKey().toPath(), e.getValue());
			}
		}
	}

	private static String login(String loginName, String name, String password) {
		Employee typed = new Employee();
		typed.setLoginName(loginName);
		typed.setPassword(Check.getEmployeePwdMD5(name, password));
		UserLoginDataType request = new UserLoginDataType();
		request.setEmployee(typed);
		request.setClient(ClientManager.getClientData());
		return UserLoginComm.getInstance().doGetData("authentication", false, request).getMark();
	}

	/**
	 * The account the setting screen loads carries the password AccountDialog checks the old one against;
	 * the dialog's alterEmployee stores the new one, and then only the new one logs in.
	 */
	@Test
	public void ownPasswordChangedInTheAccountDialogIsTheOneThatLogsIn() throws Exception {
		InProcessServer.call("addEmployee", "changer", "赵四", "old", "");
		Employee signedIn = new Employee();
		signedIn.setLoginName("changer");
		Employee own = loader.getLoginEmployee(signedIn, false).getEmployee();
		assertEquals(Check.getEmployeePwdMD5(own.getName(), "old"), own.getPassword());

		own.setPassword(Check.getEmployeePwdMD5(own.getName(), "new"));
		SettingDataType request = new SettingDataType();
		request.setEmployee(own);
		assertEquals("success", comm.handleDataType("alterEmployee", request).getMark());
		assertEquals("failure", login("changer", "赵四", "old"));
		assertEquals("success", login("changer", "赵四", "new"));
	}

	/**
	 * The wallpaper the dialog confirms is the one read back with the offered images; a transparency
	 * stored from the slider reads back as the same slider value; a new font rewrites the font beans, which a
	 * fresh context (as the dialog builds) reads with the new family, style and size, the limited bean only in
	 * the properties it names and its size moved by the same difference.
	 */
	@Test
	public void personalSettingsAreWrittenAndReadBack() {
		List<Image> offered = new ArrayList<Image>();
		for (String name : new String[] { "placeholder.png", "1700000000000.png" }) {
			Image image = new Image();
			image.setAddress(SettingProperties.backgroundImageAddress);
			image.setFileName(name);
			offered.add(image);
		}
		loader.updateBackgroundImage(offered, offered.get(1));
		assertEquals("1700000000000.png", loader.getInitImage().getFileName());
		assertEquals(SettingProperties.backgroundImageAddress, loader.getInitImage().getAddress());
		List<String> listed = new ArrayList<String>();
		for (Image image : loader.getBackgroundImage().getGreatImages()) {
			listed.add(image.getAddress() + image.getFileName());
		}
		listed.sort(null);
		assertEquals(Arrays.asList("images/backgroundImage/1700000000000.png", "images/backgroundImage/placeholder.png"), listed);

		PropertiesUtil.setProperty("UserSetting.properties", "limpid", String.valueOf(CalculateUtil.intConvertPercent(59)));
		float stored = Float.parseFloat(PropertiesUtil.getProperty("UserSetting.properties", "limpid"));
		assertEquals(59, CalculateUtil.formatScale(stored * 100)); // 0.59f * 100 is 58.999996

		int standard = ((NFontConfigBean) SpringFactory.getBean("listview_font1")).getFontSize();
		int grid = ((NFontConfigBean) SpringFactory.getBean("grid_center_font")).getFontSize();
		try {
			loader.updateFont(new Font("Serif", Font.ITALIC, standard + 3));
		} catch (HeadlessException toastNeedsAScreen) {
			// the "saved" toast comes after the file is written
		}
		ClassPathXmlApplicationContext written = new ClassPathXmlApplicationContext(SettingProperties.APPLICATIONCONTEXT_UI_CONFIGURATION);
		try {
			NFontConfigBean first = (NFontConfigBean) written.getBean("listview_font1");
			assertEquals(Arrays.asList("Serif", String.valueOf(Font.ITALIC), standard + 3),
					Arrays.asList(first.getFontFamily(), first.getFontStyle(), first.getFontSize()));
			NFontConfigBean limited = (NFontConfigBean) written.getBean("grid_center_font");
			assertEquals(Arrays.asList("Serif", String.valueOf(Font.BOLD), grid + 3),
					Arrays.asList(limited.getFontFamily(), limited.getFontStyle(), limited.getFontSize()));
		} finally {
			written.close();
		}
	}

	/**
	 * The edition counts the employees the server holds; a feedback is stored in t_Setting as the dialog builds it;
	 * the agreement dialog's text, read as CopyrightDialog reads it from the shipped empty setting, is empty.
	 */
	@Test
	public void editionCountsEmployeesAndFeedbackIsStored() throws Exception {
		String agreement = PropertiesUtil.getProperty(SettingProperties.SETTING_PROPERTIES, "TORVALIA");
		assertEquals("", new String(AESEncrypter.decrypt(agreement), "utf-8"));
		SettingDataType before = comm.getDataByComm("getCopyright", false);
		assertEquals("success", before.getMark());
		InProcessServer.call("addEmployee", "counted", "孙五", "", "");
		assertEquals(before.getEdition().getEmployeeCount() + 1,
				comm.getDataByComm("getCopyright", false).getEdition().getEmployeeCount().intValue());

		Setting feedback = new Setting();
		feedback.setName("feedback");
		feedback.setValue("打印机设置很方便，希望能加上导出。");
		feedback.setType(0);
		assertEquals("success", comm.handleData("addFeedBack", feedback, false).getMark());
		assertTrue(onServer("storedSettings").toString(),
				((List<?>) onServer("storedSettings")).contains("feedback|0|打印机设置很方便，希望能加上导出。"));
	}

	private static Object onServer(String method) throws Exception {
		ClassLoader server = InProcessServer.serverLoader();
		ClassLoader previous = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(server);
		try {
			return server.loadClass(SettingJobsTest.class.getName()).getMethod(method).invoke(null);
		} finally {
			Thread.currentThread().setContextClassLoader(previous);
		}
	}

	/** Server side: the rows of t_Setting as "name|type|value", read by the setting DAO. */
	public static List<String> storedSettings() {
		List<String> rows = new ArrayList<String>();
		for (Setting s : ((ISettingDao) SpringFactory.getBean("settingDao")).listAll()) {
			rows.add(s.getName() + "|" + s.getType() + "|" + s.getValue());
		}
		return rows;
	}
}
