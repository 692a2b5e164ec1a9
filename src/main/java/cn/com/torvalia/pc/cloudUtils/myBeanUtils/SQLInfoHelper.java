/*
 * A lazily created shared instance builds parameterised UPDATE statements and packs the SQL and
 * its argument values into an SQLInfo. getUpdSQLInfoWithWhere puts into SET every property that is
 * neither a requested condition nor a key. It then appends the conditions that exist on the bean,
 * joined by or/and. Values are collected in placeholder order, SET values first and WHERE values
 * after them, so the caller can bind them by index. Exceptions are printed and whatever was built
 * is still returned.
 */
package cn.com.torvalia.pc.cloudUtils.myBeanUtils;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * SQL基本语句辅助工具<br/>
 * 单例模式实现
 * 
 */
public class SQLInfoHelper {
	/**
	 * 字段之间的逻辑关系
	 */
	public final static int OR = 1;
	/**
	 * 字段之间的逻辑关系
	 */
	public final static int AND = 2;
	private BeanInfoCollector collector = null;
	private Logger log = Logger.getLogger("SQLInfoHelper");

	private SQLInfoHelper() {
		collector = BeanInfoCollector.getInstance();
	}

	private static SQLInfoHelper instance = null;

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public synchronized static SQLInfoHelper getInstance() {
		if (instance == null) {
			instance = new SQLInfoHelper();
		}
		return instance;
	}

	/**
	 * 本方法依照JavaBean的字段生成UPDATE的SQL语句。排除whereFields,仅到目标Bean中按照whereFields的字段的属性修改other字段
	 * 
	 * @param t
	 *            JavaBean
	 * @param whereFields
	 *            指定的条件字段
	 * @param orAnd
	 *            条件字段组之间的逻辑运算
	 * @return SQLInfo,SQL语句以及对应的参数值被封装在此对象中
	 * 
	 *         工作流程:
	 *         <ol>
	 *         <li>获取目标JavaBean的信息，并将名字作为SQL语句的主语</li>
	 *         <li>循环遍历JavaBean中的所有字段</li>
	 *         <li>不在whereFields中且不是目标JavaBean的主键字段</li>
	 *         <li>SQL语句中追加field1=?</li>
	 *         <li>将这个字段的数值保存起来</li>
	 *         <li>根据orAnd来追加field1=? or field2=? ...来作为SQL的条件</li>
	 *         <li>保存所有关于whereFields中的字段的数值</li>
	 *         <li>返回SQLInfo
	 */
	public <T> SQLInfo getUpdSQLInfoWithWhere(T t, List<String> whereFields,
			int orAnd) {
		SQLInfo sqlInfo = new SQLInfo();
		BeanFields bean = null;
		List<String> names = null;
		String sql = null;
		List<Object> beanValues = new ArrayList<Object>();
		PropertyInfo info = null;

		String cnds = "";
		if (orAnd == OR) {
			cnds = " or ";
		} else if (orAnd == AND) {
			cnds = " and ";
		} else {
			// An invalid orAnd is only reported; cnds stays "" and multiple conditions would join
			// with no operator.
			try {
				throw new Exception("orAnd is invalid!!!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			bean = collector.getBeanFields(t.getClass());
			names = bean.getFeildsName();

			sql = "UPDATE t_" + bean.getBeanName() + " SET ";

			int size = names.size();
			for (int i = 0; i < size; i++) {
				String name = names.get(i);
				// 排除条件字段和主键字段
				if (!isContain(whereFields, name)
						&& !BeanInfoAssistant.isID(t, name)) {
					info = bean.getFields().get(name);
					beanValues.add(info.getReadMethod().invoke(t));
					if (i == size - 1) {
						sql = sql + name + "=? ";
						break;
					} else {
						sql = sql + name + "=?,";
					}
				}

			}

			// Cuts the comma left when the last property was skipped as a condition or key.
			if (sql.endsWith(",")) {
				sql = sql.substring(0, sql.length() - 1) + " ";
			}
			sql = sql + "WHERE ";
			// 目标Bean没有的条件字段(如没有GUID的表的GUID)不作为条件
			List<String> wheres = new ArrayList<String>();
			for (String field : whereFields) {
				// containsKey matches case exactly, so a condition differing only in case is left
				// out of both SET and WHERE.
				if (bean.getFields().containsKey(field)) wheres.add(field);
			}
			int whereFieldsSize = wheres.size();
			String whereField = null;
			for (int i = 0; i < whereFieldsSize; i++) {
				whereField = wheres.get(i);
				info = bean.getFields().get(whereField);
				// Condition values are appended after all SET values, matching the order of the
				// "?" marks.
				beanValues.add(info.getReadMethod().invoke(t));
				if (i == whereFieldsSize - 1) {
					sql = sql + whereField + " = ?;";
					break;
				} else {
					sql = sql + whereField + " = ?" + cnds;
				}
			}
		} catch (IntrospectionException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		sqlInfo.setSql(sql);
		sqlInfo.setBeanValues(beanValues.toArray());
		return sqlInfo;
	}

	/**
	 * A linear scan using equalsIgnoreCase that returns at the first match; an empty list gives
	 * false.
	 */
	private boolean isContain(List<String> list, String element) {
		boolean flag = false;
		for (String str : list) {
			if (element.equalsIgnoreCase(str)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
}
