/*
 * Reads connection endpoints, saved host names and restaurant details from properties files
 * through PropertiesUtil, and writes some of them back under FILE_PATH. Endpoint getters build a
 * ConnectorConfig from a host and port pair, using a fixed port when the port text is empty. The
 * backup host methods share userHostNameBackup.properties, which holds five hostNameN slots plus
 * lastHostName and port. Restaurant data round-trips through restaurant.properties:
 * encryptRestaurant and storeRestaurant AES-encrypt each field except MD5 on the way out, and
 * getDecryptProperties and getRestaurant decrypt and parse them on the way back.
 */
package cn.com.torvalia.pc.utils.connectTools;

import cn.com.torvalia.pc.configBeans.ConnectorConfig;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.utils.AESEncrypter;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class PropertiesHelper {
	/**
	 * Private constructor, since every member is static and the class is never instantiated.
	 */
	private PropertiesHelper() {}
	/**
	 * Every store method builds its target file from this prefix, the project path plus
	 * "properties/", while reads go through PropertiesUtil by bare file name.
	 */
	private static final String FILE_PATH = FileUtil.getProjectPath()+"properties/";
	//获取tcp服务器配置文件
	public static ConnectorConfig getTcpConnectorConfig() {
		ConnectorConfig config = new ConnectorConfig();
		String hostname = PropertiesUtil.getProperty("clientConfig.properties", "tcp_hostname");
		String port = PropertiesUtil.getProperty("clientConfig.properties", "tcp_port");
		config.setHostname(hostname);
		// An empty tcp_port falls back to 8888. Any other text goes through Integer.parseInt, so
		// "8080" gives port 8080 and a non-numeric value throws NumberFormatException to the
		// caller.
		if (port.length() > 0) {
			config.setPort(Integer.parseInt(port));
		}else {
			config.setPort(8888);
		}
		return config;
	}
	//获取ftp服务器配置文件
	public static ConnectorConfig getFtpConnectorConfig() {
		ConnectorConfig config = new ConnectorConfig();
		String hostname = PropertiesUtil.getProperty("clientConfig.properties", "ftp_hostname");
		String port = PropertiesUtil.getProperty("clientConfig.properties", "ftp_port");
		config.setHostname(hostname);
		// Same rule as the TCP config, but the default FTP port is 2121.
		if (port.length() > 0) {
			config.setPort(Integer.parseInt(port));
		}else {
			config.setPort(2121);
		}
		return config;
	}
	
	//获取服务器端存在的三套云平台地址 
	public static List<String> getAllCloudAddress() {
		// Returns four entries in a fixed order: cloud_hostname1 to cloud_hostname3 at indices 0
		// to 2 and cloud_port at index 3. A missing key adds null instead of shortening the list.
		List<String> list = new ArrayList<>();
		Properties properties = PropertiesUtil.loadProperties("serverConfig.properties");
		list.add(properties.getProperty("cloud_hostname1"));
		list.add(properties.getProperty("cloud_hostname2"));
		list.add(properties.getProperty("cloud_hostname3"));
		list.add(properties.getProperty("cloud_port"));
		
		return list;
	}
	//获取存在服务器上云账号的ftp入信息
	public static ConnectorConfig getRemoteFtpConnectorConfig() {
		ConnectorConfig config = new ConnectorConfig();
		String hostname = PropertiesUtil.getProperty("serverConfig.properties", "remote_hostname");
		String port = PropertiesUtil.getProperty("serverConfig.properties", "remote_port");
		config.setHostname(hostname);
		// Reads the remote FTP endpoint from serverConfig.properties; an empty remote_port falls
		// back to 2121.
		if (port.length() > 0) {
			config.setPort(Integer.parseInt(port));
		}else {
			config.setPort(2121);
		}
		return config;
	}

	
	//获取备份的地址
	public static ArrayList<String> getBackupHostNames() {
		Properties properties = PropertiesUtil.loadProperties("userHostNameBackup.properties");
		ArrayList<String> list = new ArrayList<>();
		// The loop runs for i = 1 to 5, so the list always holds five entries, index 0 for
		// hostName1 through index 4 for hostName5; missing keys appear as null.
		for (int i = 1; i < 6; i++) {
			list.add(properties.getProperty("hostName"+i));
		}
		return list;
	}
	/**
	 * Returns the lastHostName and port values that storeBackupHostName and storeBackupPort save,
	 * under the keys "lastHostName" and "port".
	 */
	public static HashMap<String, String> getLastInputHostname() {

		Properties properties = PropertiesUtil.loadProperties("userHostNameBackup.properties");
		HashMap<String, String> map = new HashMap<>();
		map.put("lastHostName", properties.getProperty("lastHostName"));
		map.put("port", properties.getProperty("port"));
		return map;
	}
	public static void storeBackupPort(String port) {
		Properties properties = new Properties();
		try {
			// The file is loaded before the FileOutputStream is opened, because opening it
			// truncates the file; reversing the order would lose the other saved keys. Rewriting
			// the whole Properties keeps hostNameN and lastHostName intact while only port
			// changes.
			properties = PropertiesUtil.loadProperties("userHostNameBackup.properties");
			try (OutputStream outputStream = new FileOutputStream(FILE_PATH+"userHostNameBackup.properties")) {
				properties.setProperty("port", port);
				properties.store(outputStream, "");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Records value as the last entered host and, if it is new, in one of the five hostNameN
	 * slots, then rewrites the file and returns the updated Properties.
	 */
	public static Properties storeBackupHostName(String value) {
		Properties properties = null;
		boolean flag = true;
		int item = 1;
		try {
			properties = PropertiesUtil.loadProperties("userHostNameBackup.properties");
			// Duplicate check: flag turns false when value equals any non-empty slot, so a host
			// that is already stored is not added again.
			for (int i = 1; i < 6; i++) {
				if (!properties.get("hostName"+i).equals("")) {
					if (value.equals(properties.getProperty("hostName"+i))) {
						flag = false;
					}
				}
			}
			if (flag) {
				// Finds the first empty slot. For example, with slots "a","b","","","" and value
				// "c", item becomes 3 and hostName3 is set to "c".
				for (int i = 1; i < 6; i++) {
					if (properties.get("hostName"+i).equals("")) {
						item = i;
						break;
					}
				}
				// If item is still 1 while hostName1 is filled, no slot was empty.
				// Math.random()*5+1 lies in [1,6) and the cast yields 1 to 5, so one existing
				// entry is overwritten at random. When hostName1 itself is empty, 1 is a real free
				// slot and the else branch fills it.
				if (item == 1 && !properties.get("hostName1").equals("")) {
					item = (int) (Math.random()*5+1);
					properties.setProperty("hostName"+item, value);
				}else {
					properties.setProperty("hostName"+item, value);
				}
			}
			// lastHostName is updated even when value was a duplicate.
			properties.setProperty("lastHostName", value);
			// The file is opened only after all changes are made in memory, because
			// FileOutputStream truncates it at once.
			try (OutputStream outputStream = new FileOutputStream(FILE_PATH+"userHostNameBackup.properties")) {
				properties.store(outputStream, "");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return properties;
	}
	public static Restaurant getRestaurant() {
		Restaurant res = new Restaurant();
		// Works on values that are already decrypted; each empty string becomes a null field.
		Properties pro = getDecryptProperties();
		try {
			// Each field maps "" to null. Car, Card, Cold and SyncFunc go through
			// Integer.parseInt, and the time fields go through DateUtil.parser. An exception stops
			// at the failing field, leaves every later field unset, and the partly filled
			// Restaurant is still returned.
			res.setTel(pro.getProperty("Tel").equals("")?null:pro.getProperty("Tel"));
			res.setURL(pro.getProperty("URL").equals("")?null:pro.getProperty("URL"));
			res.setAlia(pro.getProperty("Alia").equals("")?null:pro.getProperty("Alia"));
			res.setFax(pro.getProperty("Fax").equals("")?null:pro.getProperty("Fax"));
			// MD5 is taken as stored, because encryptRestaurant writes it in plain text and
			// getDecryptProperties leaves it untouched.
			res.setMD5(pro.getProperty("MD5").equals("")?null:pro.getProperty("MD5"));
			res.setAddress(pro.getProperty("Address").equals("")?null:pro.getProperty("Address"));
			res.setImagePath(pro.getProperty("Logo").equals("")?null:pro.getProperty("Logo"));
			res.setSync(pro.getProperty("Sync").equals("")?null:pro.getProperty("Sync"));
			res.setGUID(pro.getProperty("GUID").equals("")?null:pro.getProperty("GUID"));
			res.setType(pro.getProperty("Type").equals("")?null:pro.getProperty("Type"));
			res.setName(pro.getProperty("Name").equals("")?null:pro.getProperty("Name"));
			res.setDetail(pro.getProperty("Detail").equals("")?null:pro.getProperty("Detail"));
			res.setCar(pro.getProperty("Car").equals("")?null:Integer.parseInt(pro.getProperty("Car")));
			res.setCard(pro.getProperty("Card").equals("")?null:Integer.parseInt(pro.getProperty("Card")));
			res.setCold(pro.getProperty("Cold").equals("")?null:Integer.parseInt(pro.getProperty("Cold")));
			res.setInitialTime(pro.getProperty("InitialTime").equals("")?null:pro.getProperty("InitialTime"));
			res.setSyncFunc(pro.getProperty("SyncFunc").equals("")?null:Integer.parseInt(pro.getProperty("SyncFunc")));
			res.setCloseTime(pro.getProperty("CloseTime").equals("")?null:DateUtil.parser(pro.getProperty("CloseTime")));
			res.setOpenTime(pro.getProperty("OpenTime").equals("")?null:DateUtil.parser(pro.getProperty("OpenTime")));
			res.setLastModify(pro.getProperty("LastModify").equals("")?null:DateUtil.parser(pro.getProperty("LastModify")));
			res.setPredifinedCode(pro.getProperty("PredifinedCode").equals("")?null:pro.getProperty("PredifinedCode"));
		}catch(Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	public static Properties getDecryptProperties() {
		// Replaces each listed encrypted value in the loaded Properties with its UTF-8 decrypted
		// text, in place; empty values stay empty. MD5 and any unlisted key keep their file value.
		// If a decrypt throws, the remaining keys stay encrypted and the mixed Properties is
		// returned.
		Properties pro = PropertiesUtil.loadProperties("restaurant.properties");
		try {
			pro.setProperty("Name", pro.getProperty("Name").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Name")),"utf-8"));
			pro.setProperty("URL", pro.getProperty("URL").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("URL")),"utf-8"));
			// The +"" on Cold, Card, Car, SyncFunc and the time keys leaves a String unchanged, so
			// these keys decrypt the same way as the text fields.
			pro.setProperty("Cold", pro.getProperty("Cold").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Cold")+""),"utf-8"));
			pro.setProperty("Alia", pro.getProperty("Alia").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Alia")),"utf-8"));
			pro.setProperty("Fax", pro.getProperty("Fax").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Fax")),"utf-8"));
			pro.setProperty("Card", pro.getProperty("Card").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Card")+""),"utf-8"));
			pro.setProperty("Detail", pro.getProperty("Detail").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Detail")),"utf-8"));
			pro.setProperty("Logo", pro.getProperty("Logo").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Logo")),"utf-8"));
			pro.setProperty("Type", pro.getProperty("Type").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Type")),"utf-8"));
			pro.setProperty("Tel", pro.getProperty("Tel").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Tel")),"utf-8"));
			pro.setProperty("Sync", pro.getProperty("Sync").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Sync")),"utf-8"));
			pro.setProperty("Car", pro.getProperty("Car").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Car")+""),"utf-8"));
			pro.setProperty("GUID", pro.getProperty("GUID").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("GUID")),"utf-8"));
			pro.setProperty("Address", pro.getProperty("Address").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("Address")),"utf-8"));
			pro.setProperty("InitialTime", pro.getProperty("InitialTime").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("InitialTime")),"utf-8"));
			pro.setProperty("SyncFunc", pro.getProperty("SyncFunc").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("SyncFunc")+""),"utf-8"));
			pro.setProperty("OpenTime", pro.getProperty("OpenTime").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("OpenTime")+""),"utf-8"));
			pro.setProperty("CloseTime", pro.getProperty("CloseTime").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("CloseTime")+""),"utf-8"));
			pro.setProperty("PredifinedCode", pro.getProperty("PredifinedCode").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("PredifinedCode")),"utf-8"));
			pro.setProperty("LastModify", pro.getProperty("LastModify").equals("")?"":new String(AESEncrypter.decrypt(pro.getProperty("LastModify")+""),"utf-8"));

		}catch(Exception e) {
			e.printStackTrace();
		}
		return pro;
	}
	public static Properties encryptRestaurant(Restaurant res) {
		// Starts from the existing file contents, so keys not set below are kept in the returned
		// Properties; nothing is written to disk here.
		Properties properties = PropertiesUtil.loadProperties("restaurant.properties");
		try {
			// Properties rejects null values, so a null MD5 is written as an empty string.
			properties.setProperty("MD5", res.getMD5()==null?"":res.getMD5());
			// Null fields become "", which getDecryptProperties keeps as "" and getRestaurant
			// turns back into null. Integers become text through +"" and dates through
			// DateUtil.format before encryption, to match the parseInt and DateUtil.parser calls
			// on the read side.
			properties.setProperty("Name", res.getName()==null?"":AESEncrypter.encrypt(res.getName()));
			properties.setProperty("URL", res.getURL()==null?"":AESEncrypter.encrypt(res.getURL()));
			properties.setProperty("Cold", res.getCold()==null?"":AESEncrypter.encrypt(res.getCold()+""));
			properties.setProperty("Alia", res.getAlia()==null?"":AESEncrypter.encrypt(res.getAlia()));
			properties.setProperty("Fax", res.getFax()==null?"":AESEncrypter.encrypt(res.getFax()));
			properties.setProperty("Card", res.getCard()==null?"":AESEncrypter.encrypt(res.getCard()+""));
			properties.setProperty("Detail", res.getDetail()==null?"":AESEncrypter.encrypt(res.getDetail()));
			properties.setProperty("Logo", res.getImagePath()==null?"":AESEncrypter.encrypt(res.getImagePath()));
			properties.setProperty("Type", res.getType()==null?"":AESEncrypter.encrypt(res.getType()));
			properties.setProperty("Tel", res.getTel()==null?"":AESEncrypter.encrypt(res.getTel()));
			properties.setProperty("Sync", res.getSync()==null?"":AESEncrypter.encrypt(res.getSync()));
			properties.setProperty("Car", res.getCar()==null?"":AESEncrypter.encrypt(res.getCar()+""));
			properties.setProperty("GUID", res.getGUID()==null?"":AESEncrypter.encrypt(res.getGUID()));
			properties.setProperty("Address", res.getAddress()==null?"":AESEncrypter.encrypt(res.getAddress()));
			properties.setProperty("InitialTime", res.getInitialTime()==null?"":AESEncrypter.encrypt(res.getInitialTime()));
			properties.setProperty("SyncFunc", res.getSyncFunc()==null?"":AESEncrypter.encrypt(res.getSyncFunc()+""));
			properties.setProperty("OpenTime", res.getOpenTime()==null?"":AESEncrypter.encrypt(DateUtil.format(res.getOpenTime())+""));
			properties.setProperty("CloseTime", res.getCloseTime()==null?"":AESEncrypter.encrypt(DateUtil.format(res.getCloseTime())+""));
			properties.setProperty("PredifinedCode", res.getPredifinedCode()==null?"":AESEncrypter.encrypt(res.getPredifinedCode()));
			properties.setProperty("LastModify", res.getLastModify()==null?"":AESEncrypter.encrypt(DateUtil.format(res.getLastModify())+""));
		}catch(Exception e) {
			e.printStackTrace();
		}
		return properties;
	}
	public static void storeRestaurant(Restaurant restaurant) {
		// Encryption happens in memory first; only then is the file opened and fully rewritten
		// with the returned Properties.
		Properties pro  = encryptRestaurant(restaurant);
		try {
			try (OutputStream out = new FileOutputStream(FILE_PATH+"restaurant.properties")) {
				pro.store(out, "");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	//获取ftp存储的账号以及密码
	public static HashMap<String, String> getFtpInfo2Cloud() {
		// Both credentials are AES-decrypted as UTF-8 and then trimmed. Each starts as "" and
		// keeps that value if decoding fails before it is assigned, so the map never holds null
		// from this path.
		Properties properties = PropertiesUtil.loadProperties("ftpAccount2cloud.properties");
		HashMap<String, String> map = new HashMap<>();
		String username = "";
		String password = "";
		try {
			username = new String(AESEncrypter.decrypt(properties.getProperty("ftp_username")), "UTF-8");
			password = new String(AESEncrypter.decrypt(properties.getProperty("ftp_password")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("ftp_username", username.trim());
		map.put("ftp_password", password.trim());
		return map;
	}
	
	//获取服务器的ftp用户信息
	public static ConnectorConfig getServerFtpConfig() {
		ConnectorConfig config = new ConnectorConfig();
		// Follows the same host and port pattern as the other FTP configs, using the ftp_hostname
		// and ftp_port keys of serverConfig.properties, with a default of 2121.
		String hostname = PropertiesUtil.getProperty("serverConfig.properties", "ftp_hostname");
		String port = PropertiesUtil.getProperty("serverConfig.properties", "ftp_port");
		config.setHostname(hostname);
		if (port.length() > 0) {
			config.setPort(Integer.parseInt(port));
		}else {
			config.setPort(2121);
		}
		return config;
	}
	//获取服务器的ftp用户信息，用于用户登陆操作
		public static ConnectorConfig getServerFtpConfig4Login() {
			ConnectorConfig config = new ConnectorConfig();
			// Reads ServersFTPConfig.properties instead, with the same 2121 fallback for an empty
			// ftp_port.
			String hostname = PropertiesUtil.getProperty("ServersFTPConfig.properties", "ftp_hostname");
			String port = PropertiesUtil.getProperty("ServersFTPConfig.properties", "ftp_port");
			config.setHostname(hostname);
			if (port.length() > 0) {
				config.setPort(Integer.parseInt(port));
			}else {
				config.setPort(2121);
			}
			return config;
		}

}
