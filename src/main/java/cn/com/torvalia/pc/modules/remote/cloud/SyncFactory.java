/*
 * On the first getInstance call, builds two lookup maps keyed by each table name from the
 * chainTbList bean: the POJO Type from TypeFactory, and the DAO bean named after the table. Both
 * sync modules read these maps to route incoming data.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.beans.List4Config;
import cn.com.torvalia.pc.dao.hqlImp.BaseDaoImp;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 同步工厂，采用单例模式,返回同步工具，包括同步POJO类的type和同步逻辑DAO对象
 */
@SuppressWarnings("rawtypes")
public class SyncFactory {
	private static SyncFactory instance = null;

	private List<String> tables = null;

	private HashMap<String, Type> types = null;

	private HashMap<String, BaseDaoImp> daoImps = null;

	private SyncFactory() {
		List4Config list = (List4Config) SpringFactory.getBean("chainTbList");
		tables = list.getList();

		types = new HashMap<String, Type>();
		for (String tableName : tables) {
			types.put(tableName, TypeFactory.valueOf(tableName).getType());
		}

		daoImps = new HashMap<String, BaseDaoImp>();
		for (String tableName : tables) {
			// Bean names lower only the first letter; for example, Restaurant maps to
			// restaurantDao.
			String lowerTab = first2Lower(tableName);
			daoImps.put(tableName,
					(BaseDaoImp) SpringFactory.getBean(lowerTab + "Dao"));
		}

	}

	/**
	 * Synchronized so that concurrent first calls build only one instance.
	 */
	public static synchronized SyncFactory getInstance() {
		if (instance == null) {
			instance = new SyncFactory();
		}
		return instance;
	}

	public List<String> getTables() {
		return tables;
	}

	public HashMap<String, Type> getTypes() {
		return types;
	}

	public HashMap<String, BaseDaoImp> getDaoImps() {
		return daoImps;
	}

	private String first2Lower(String table) {
		String firstWord = String.valueOf(table.charAt(0));
		String toLower = firstWord.toLowerCase();
		// replaceFirst treats firstWord as a regular expression and replaces its first match,
		// which for a letter is the leading character.
		String replaced = table.replaceFirst(firstWord, toLower);
		return replaced;
	}

}
