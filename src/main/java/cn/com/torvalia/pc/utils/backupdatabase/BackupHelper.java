/*
 * Backs up and restores the application's SQLite database through the sqlite-jdbc backup and
 * restore calls. backup writes to a new timestamped file under the backup directory and, only on
 * success, records its path and time in the properties file. restoreDatabase picks the newest file
 * there by name. Both go through execute, which opens its own connection from the Spring
 * dataSource bean's driver class and JDBC URL and closes it afterwards.
 */
package cn.com.torvalia.pc.utils.backupdatabase;

import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.FileUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.sqlite.SQLiteConnection;

/**
 * 数据库(SQLite)的备份与还原<br/>
 * 备份文件保存在工程目录backup/下，文件名带备份时间；最近一次备份的路径和时间记录在db_backupInfo.properties
 */
public class BackupHelper {
	private static final String BACKUP_DIR = FileUtil.getProjectPath() + "backup/";
	private static final String BACKUP_INFO = "db_backupInfo.properties";
	private Logger log = LoggerUtil.getLogger(getClass());

	/**
	 * 将当前数据库备份到一个新的备份文件
	 * @return 备份是否成功
	 */
	public boolean backup() {
		Date now = new Date();
		File file = new File(BACKUP_DIR + "database_"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(now) + ".db");
		file.getParentFile().mkdirs();
		if (!execute(true, file)) {
			return false;
		}
		Map<String, String> info = new HashMap<String, String>();
		info.put("backupPath", file.getAbsolutePath());
		info.put("backupTime", DateUtil.format(now));
		PropertiesUtil.setProperties(BACKUP_INFO, info);
		log.info("数据库已备份到" + file.getAbsolutePath());
		return true;
	}

	/**
	 * 用最近一次的备份文件还原数据库
	 * @return 还原是否成功，没有备份文件时为false
	 */
	public boolean restoreDatabase() {
		File[] files = new File(BACKUP_DIR).listFiles();
		if (files == null || files.length == 0) {
			return false;
		}
		// Sorting File objects compares their path names, so the last element carries the latest
		// timestamp among the names.
		Arrays.sort(files);
		File latest = files[files.length - 1];
		boolean flag = execute(false, latest);
		log.info("用" + latest.getAbsolutePath() + "还原数据库" + (flag ? "成功" : "失败"));
		return flag;
	}

	/**
	 * 通过SQLite的在线备份接口备份或还原主数据库
	 */
	private boolean execute(boolean backup, File file) {
		ComboPooledDataSource dataSource = (ComboPooledDataSource) SpringFactory.getBean("dataSource");
		Connection conn = null;
		try {
			Class.forName(dataSource.getDriverClass());
			// Class.forName loads the configured driver so DriverManager can find it. A separate
			// connection is then opened from the pool's URL and closed in finally.
			conn = DriverManager.getConnection(dataSource.getJdbcUrl());
			SQLiteConnection sqlite = conn.unwrap(SQLiteConnection.class);
			int rc = backup ? sqlite.getDatabase().backup("main", file.getAbsolutePath(), null)
					: sqlite.getDatabase().restore("main", file.getAbsolutePath(), null);
			// A return code of 0 is SQLite's OK status; any other code reports failure without an
			// exception.
			return rc == 0;
		} catch (ClassNotFoundException e) {
			log.error("找不到数据库驱动", e);
		} catch (SQLException e) {
			log.error("数据库" + (backup ? "备份" : "还原") + "出错", e);
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
