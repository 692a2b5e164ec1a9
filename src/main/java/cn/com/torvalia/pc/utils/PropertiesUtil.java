/*
 * Reads and rewrites .properties files under PATH, loading each file fresh on every call and
 * writing the whole file back after each change. OrderedProperties records keys in the order put
 * receives them, so iteration after a load follows file order and new keys come at the end. The
 * synchronized static methods lock the class, so within one JVM no load-modify-store sequence
 * interleaves with another.
 */
package cn.com.torvalia.pc.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 读写工程目录properties/下的配置文件，键保持文件中的顺序
 */
public class PropertiesUtil {
	private PropertiesUtil() {
	}

	private static final String PATH = FileUtil.getProjectPath() + "properties/";

	/**
	 * 按存入顺序保存键的Properties
	 */
	private static class OrderedProperties extends Properties {
		private static final long serialVersionUID = 6392781624316873158L;
		/**
		 * Kept alongside the table: every put, remove and clear must update it too, or iteration
		 * would miss keys or list removed ones.
		 */
		private final Set<Object> order = new LinkedHashSet<Object>();

		@Override
		public synchronized Object put(Object key, Object value) {
			// A duplicate key keeps its first position and only its value is replaced, so setting
			// an existing key leaves it where it was in the file.
			order.add(key);
			return super.put(key, value);
		}

		@Override
		public synchronized Object remove(Object key) {
			order.remove(key);
			return super.remove(key);
		}

		@Override
		public synchronized void clear() {
			order.clear();
			super.clear();
		}

		@Override
		public synchronized Enumeration<Object> keys() {
			// Copies order, so the enumeration is unaffected by later puts or removes.
			return Collections.enumeration(new LinkedHashSet<Object>(order));
		}

		@Override
		public Set<Object> keySet() {
			return Collections.unmodifiableSet(new LinkedHashSet<Object>(order));
		}

		@Override
		public Set<Map.Entry<Object, Object>> entrySet() {
			// Entries are fresh SimpleEntry copies; setValue on them does not change the
			// properties.
			Set<Map.Entry<Object, Object>> entries = new LinkedHashSet<Map.Entry<Object, Object>>();
			synchronized (this) {
				for (Object key : order) {
					entries.add(new AbstractMap.SimpleEntry<Object, Object>(key, get(key)));
				}
			}
			return entries;
		}
	}

	/**
	 * 加载配置文件
	 * @param fileName 文件名，如UserSetting.properties
	 * @return 文件中的配置，文件不存在或读取失败时为null
	 */
	public static synchronized Properties loadProperties(String fileName) {
		File file = new File(PATH + fileName);
		// A missing file gives null rather than empty properties; load4Write turns that into an
		// empty set for writers.
		if (!file.exists()) {
			return null;
		}
		Properties properties = new OrderedProperties();
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
			// A failed read also gives null, so a writer would then replace the file with only its
			// new entries.
			properties = null;
		} finally {
			close(in);
		}
		return properties;
	}

	/**
	 * @return 配置项的值，文件或配置项不存在时为null
	 */
	public static String getProperty(String fileName, String key) {
		Properties properties = loadProperties(fileName);
		return properties == null ? null : properties.getProperty(key);
	}

	/**
	 * 修改(或添加)一个配置项并写回文件
	 */
	public static synchronized void setProperty(String fileName, String key, String value) {
		Properties properties = load4Write(fileName);
		properties.setProperty(key, value);
		store(fileName, properties);
	}

	/**
	 * 修改(或添加)多个配置项并写回文件
	 */
	public static synchronized void setProperties(String fileName, Map<String, String> map) {
		Properties properties = load4Write(fileName);
		for (Map.Entry<String, String> entry : map.entrySet()) {
			properties.setProperty(entry.getKey(), entry.getValue());
		}
		store(fileName, properties);
	}

	/**
	 * @return 文件中所有的键，按文件中的顺序；文件不存在时为空集合
	 */
	public static Set<String> getKeySet(String fileName) {
		Set<String> keys = new LinkedHashSet<String>();
		Properties properties = loadProperties(fileName);
		if (properties != null) {
			for (Object key : properties.keySet()) {
				keys.add((String) key);
			}
		}
		return keys;
	}

	/**
	 * @return 文件中所有的键，按文件中的顺序；文件不存在时为null
	 */
	public static String[] getAllPropertis(String fileName) {
		// Checked separately because getKeySet gives an empty set for a missing file, while this
		// method must return null.
		if (loadProperties(fileName) == null) {
			return null;
		}
		Set<String> keys = getKeySet(fileName);
		return keys.toArray(new String[keys.size()]);
	}

	/**
	 * 文件不存在时创建空的配置文件
	 */
	public static synchronized void createProperties(String fileName) {
		File file = new File(PATH + fileName);
		if (!file.exists()) {
			// Only creates; an existing file is left as it is, unlike removeProperties(fileName),
			// which always overwrites.
			store(fileName, new OrderedProperties());
		}
	}

	/**
	 * 清空配置文件中所有的配置项
	 */
	public static synchronized void removeProperties(String fileName) {
		store(fileName, new OrderedProperties());
	}

	/**
	 * 删除配置文件中的一个配置项
	 */
	public static synchronized void removeProperties(String fileName, String key) {
		Properties properties = load4Write(fileName);
		properties.remove(key);
		store(fileName, properties);
	}

	private static Properties load4Write(String fileName) {
		Properties properties = loadProperties(fileName);
		return properties == null ? new OrderedProperties() : properties;
	}

	private static void store(String fileName, Properties properties) {
		File file = new File(PATH + fileName);
		// Creates missing parent directories before the file is opened.
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			properties.store(out, null);
		} catch (IOException e) {
			// Write failures are only printed; callers such as setProperty get no error.
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
