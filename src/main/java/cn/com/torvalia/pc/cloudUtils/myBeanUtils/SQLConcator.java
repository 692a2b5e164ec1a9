/*
 * Builds SQL strings for a JavaBean from the metadata that BeanInfoCollector returns: the table
 * name is "t_" plus the bean name, and the columns are the bean's property names. Some methods
 * leave "?" placeholders for the caller to bind. Others read each property through its getter and
 * splice the value between single quotes after escapeValue doubles any quotes. Key columns are
 * detected with BeanInfoAssistant.isID. getUpdateByIDSQLWithValues delegates to
 * getUpdateSQLWithConditions, and getDeleteSQLByID and getSQLByIDWithValue build on getSQLByID.
 * Caught exceptions are only printed, so a method may return null or a partly built statement.
 */
package cn.com.torvalia.pc.cloudUtils.myBeanUtils;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import cn.com.torvalia.pc.dao.FieldConstant;

/**
 * SQL语句拼接器<br/>
 * 静默拼装SQL语句<br/>
 * 被调用前应进行判空
 * 
 * 
 */
public class SQLConcator {
	/**
	 * Every method reads property names, bean names and read methods through this collector.
	 */
	private BeanInfoCollector collector = BeanInfoCollector.getInstance();
	/**
	 * 表示多个字段之间采用or连接条件，比如a=b or c=d
	 */
	public final static int orCnd = 1;
	/**
	 * 表示多个字段之间采用and连接条件，比如a=b and c=d
	 */
	public final static int andCnd = 2;

	/**
	 * 获取到Insert操作的SQL语句(<b>已删除主键属性</b>)<br/>
	 * 没有WHERE条件，即没有占位符“?”<br/>
	 * 判空<b>bean</b>
	 * 
	 * @param bean
	 *            JavaBean
	 * @return SQL语句 eg.INSERT INTO t_bean (field1,field2,...)values('value1','value2',...);
	 */
	public <T> String getInsertSQLWithVlues(T bean) {
		BeanFields beanFields = null;
		List<String> fieldsName = null;
		String sql = null;
		try {
			beanFields = collector.getBeanFields(bean.getClass());

			// Key properties are dropped here, so the generated INSERT never names a key column.
			fieldsName = BeanInfoAssistant.removeBeanIDField(bean,
					beanFields.getFeildsName());

			sql = "INSERT INTO t_" + beanFields.getBeanName() + " (";
			String field = null;
			int size = fieldsName.size();
			System.out.println("names.size() : " + size);
			// Joins names with commas and closes the parenthesis on the last one; if getBeanName
			// returns "user" and the fields are [name, age], this gives "INSERT INTO t_user
			// (name,age)"; an empty list appends nothing.
			for (int i = 0; i < size; i++) {
				field = fieldsName.get(i);
				if (i == fieldsName.size() - 1) {
					sql = sql + field + ")";
					break;
				} else {
					sql = sql + field + ",";
				}
			}

			sql = sql + "values(";

			// Walks the same list in the same order so each value lines up with its column; a null
			// property becomes the quoted text 'null'.
			for (int i = 0; i < size; i++) {
				field = fieldsName.get(i);
				if (i == fieldsName.size() - 1) {
					sql = sql + "'"
							+ escapeValue(beanFields.getFields().get(field).getReadMethod()
									.invoke(bean)) + "');";
					break;
				} else {
					sql = sql + "'"
							+ escapeValue(beanFields.getFields().get(field).getReadMethod()
									.invoke(bean)) + "',";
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
		}
		return sql;
	}

	/**
	 * 获取到按照主键查询的UPDATE SQL语句<br/>
	 * WHERE条件，即存在占位符“?”<br/>
	 * 判空<b>t</b>
	 * 
	 * @param t
	 *            JavaBean
	 * @return SQL语句 eg.UPDATE t_bean SET field1=?,field2=?,... WHERE id=?;
	 * 
	 *         工作流程：<br/>
	 *         <ol>
	 *         <li>获取BeanFields。BeanFields标记t所属的Bean的属性字段信息。
	 *         <li>获取所有的属性组成的字符串，并生成SQL语句的头部。</li>
	 *         <li>遍历字段数组，生成SQL并记录主键字段。</li>
	 *         <li>按照主键生成WHERE IDField=?。</li>
	 *         </ol>
	 */
	public <T> String getUpdateByIDSQL(T t) {
		BeanFields bean = null;
		List<String> names = null;
		String sql = null;
		try {
			bean = collector.getBeanFields(t.getClass());

			names = bean.getFeildsName();

			sql = "UPDATE t_" + bean.getBeanName() + " SET ";
			String fieldName = null;
			String idField = null;
			int size = names.size();
			System.out.println("names.size() : " + size);
			// Key columns are kept out of SET and remembered in idField; with several keys, the
			// last one seen becomes the WHERE column.
			for (int i = 0; i < size; i++) {
				fieldName = names.get(i);
				if (BeanInfoAssistant.isID(t, fieldName)) {
					idField = fieldName;
				} else {
					if (i == size - 1) {
						sql = sql + fieldName + "=? ";
						break;
					} else {
						sql = sql + fieldName + "=?,";
					}
				}

			}

			// When the last property is a key, the loop ends on a comma, which is cut here; for
			// [name, id], "SET name=?," becomes "SET name=? " and then "WHERE id=?;".
			if (sql.endsWith(",")) {
				sql = sql.substring(0, sql.length() - 1) + " ";
			}
			// If no property is a key, idField is still null and the text "WHERE null=?;" is
			// produced.
			sql = sql + "WHERE " + idField + "=?;";
		} catch (IntrospectionException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return sql;
	}

	/**
	 * 按主键生成已填充值的UPDATE SQL语句，多个主键之间以or连接
	 * 
	 * @param t
	 *            JavaBean
	 * @return UPDATE SQL Statements
	 */
	public <T> String getUpdateByIDSQLWithValues(T t) {
		List<String> conditions = new ArrayList<String>();
		BeanFields beanFields = null;
		try {
			beanFields = this.collector.getBeanFields(t.getClass());
		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
		List<String> allFields = null;
		// If getBeanFields threw above, beanFields is null and this line throws a
		// NullPointerException that is not caught.
		allFields = beanFields.getFeildsName();
		int size = allFields.size();
		// Collects every key property; passing orCnd joins them with " or " in the WHERE clause.
		for (int i = 0; i < size; i++) {
			String fieldName = allFields.get(i);
			if (BeanInfoAssistant.isID(t, fieldName)) {
				conditions.add(fieldName);
			}
		}
		return getUpdateSQLWithConditions(t, conditions, orCnd);
	}

	/**
	 * 获取到Insert操作的SQL语句<br/>
	 * 没有WHERE条件，值以占位符“?”表示<br/>
	 * 判空<b>t</b>
	 * 
	 * @param t
	 *            JavaBean
	 * @param isNecesaryID
	 *            为1时保留主键，为2时删除主键
	 * @return SQL语句 eg.INSERT INTO t_bean (field1,field2,...)values(?,?,?,...);
	 */
	public <T> String getInsertSQL(T t, int isNecesaryID) {
		BeanFields beanFields = null;
		List<String> fieldsName = null;
		String sql = null;
		try {
			beanFields = collector.getBeanFields(t.getClass());

			// Any value other than the two FieldConstant flags leaves fieldsName null, so the
			// size() call below throws.
			if (isNecesaryID == FieldConstant.SQL_WITH_PK) {
				fieldsName = beanFields.getFeildsName();
			} else if (isNecesaryID == FieldConstant.SQL_WITHOUT_PK) {
				fieldsName = BeanInfoAssistant.removeBeanIDField(t,
						beanFields.getFeildsName());
			}

			sql = "INSERT INTO t_" + beanFields.getBeanName() + " (";
			String field = null;
			int size = fieldsName.size();
			for (int i = 0; i < size; i++) {
				field = fieldsName.get(i);
				if (i == fieldsName.size() - 1) {
					sql = sql + field + ")";
					break;
				} else {
					sql = sql + field + ",";
				}
			}

			sql = sql + "values(";

			// Emits one "?" per column, so the placeholder count always equals the column count.
			for (int i = 0; i < size; i++) {
				if (i == fieldsName.size() - 1) {
					sql = sql + "?);";
					break;
				} else {
					sql = sql + "?,";
				}
			}
		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
		return sql;
	}

	/**
	 * 与getSQLByID不同，本方法先调用getSQLByID方法生成SQL的语句模板<br/>
	 * 接着填充值，存在注入漏洞<br/>
	 * 判空<b>t</b><br/>
	 * 
	 * @param t
	 *            JavaBean
	 * @param sqlHead
	 *            SQL语句头部
	 * 
	 * @return 以Bean的最后一个属性值替换占位符后的SQL语句
	 */
	public <T> String getSQLByIDWithValue(T t, String sqlHead) {
		String sql = getSQLByID(t, sqlHead);
		Object[] values = collector.getBeanValues(t);
		int len = values.length;
		// Replaces every "?" with the last value from getBeanValues, without quotes or
		// escapeValue; an empty values array makes len - 1 equal -1 and throws.
		String sqlWithValue = sql.replace("?", values[len - 1] + "");
		return sqlWithValue;
	}

	/**
	 * 按主键生成SQL语句，只供内部调用，需要外部先判空<b>t</b><br/>
	 * 该方法不做任何的安全检测，仅仅按照主键生成<br/>
	 * 
	 * @param t
	 *            JavaBean
	 * @param sqlHead
	 *            sql语句头部(select,insert,delete and so on)
	 * @return SQL语句 eg.<br/>
	 *         select * from t_bean where id=?;<br/>
	 *         delete from t_bean where id=?;<br/>
	 */
	public <T> String getSQLByID(T t, String sqlHead) {
		BeanFields beanFields = null;
		String beanName = null;
		String fieldName = null;
		try {
			beanFields = collector.getBeanFields(t.getClass());
			beanName = beanFields.getBeanName();

			List<String> fieldNames = beanFields.getFeildsName();

			// Stops at the first key in property order, unlike getUpdateByIDSQL, which keeps the
			// last one.
			for (int i = 0; i < fieldNames.size(); i++) {
				String name = fieldNames.get(i);
				if (BeanInfoAssistant.isID(t, name)) {
					fieldName = name;
					break;
				}
			}
		} catch (IntrospectionException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// sqlHead goes before " from "; "select *" yields "select * from t_X where id=?;". If no
		// key is found, fieldName stays null.
		String sql = sqlHead + " from t_" + beanName + " where " + fieldName
				+ "=?;";

		return sql;
	}

	/**
	 * getSQLByID(t,"delete")的快速实现<br/>
	 * 
	 * @param t
	 *            JavaBean
	 * @return SQL模板(非完全)
	 */
	public <T> String getDeleteSQLByID(T t) {
		// Produces "delete from t_X where id=?;", which still needs its value bound.
		String sql = getSQLByID(t, "delete");
		return sql;
	}

	/**
	 * 获取到指定条件更新数据的SQL语句(值直接拼接到语句中)<br/>
	 * 判空<b>t</b>
	 * 
	 * @param t
	 *            JavaBean
	 * @param conditions
	 *            条件属性组
	 * @param andOr
	 *            条件之间的关系 orCnd表示or,andCnd表示and
	 * @return UPDATE SQL Statements
	 * 
	 */
	public <T> String getUpdateSQLWithConditions(T t,
			List<String> conditions, int andOr) {
		BeanFields bean = null;
		List<String> names = null;
		String sql = null;

		String cnds = "";
		// For any other andOr value, the exception is only printed and cnds stays "", so several
		// conditions would run together with no operator.
		if (andOr == orCnd) {
			cnds = " or ";
		} else if (andOr == andCnd) {
			cnds = " and ";
		} else {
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
			String fieldName = null;
			int size = names.size();
			System.out.println("names.size() : " + size);
			Object obj = null;
			List<Object> values = new ArrayList<Object>();
			List<String> conditionNames = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				fieldName = names.get(i);
				// Every property's getter is invoked, including the condition properties.
				obj = bean.getFields().get(fieldName).getReadMethod().invoke(t);
				// Condition properties are set aside with their values in parallel lists, keeping
				// their order for WHERE. List.contains matches case-sensitively.
				if (conditions.contains(fieldName)) {
					values.add(obj);
					conditionNames.add(fieldName);
				} else {
					sql = sql + fieldName + "='";
					if (i == size - 1) {
						sql = sql + escapeValue(obj) + "' ";
						break;
					} else {
						sql = sql + escapeValue(obj) + "', ";
					}
				}

			}
			// Removes the trailing ", " left when the last property is a condition.
			if (sql.endsWith(", ")) {
				sql = sql.substring(0, sql.length() - 2) + " ";
			}
			// Example: properties [id, name] with condition [id], id=5 and name O'Neil give
			// "UPDATE t_X SET name='O''Neil'  WHERE id = '5';".
			sql = sql + " WHERE ";

			int valSize = values.size();
			// With no conditions, the statement ends at " WHERE " with nothing after it.
			for (int i = 0; i < valSize; i++) {
				Object conditionVal = values.get(i);
				if (i == valSize - 1) {
					sql = sql + conditionNames.get(i) + " = '"
							+ escapeValue(conditionVal) + "';";
					break;
				} else {
					sql = sql + conditionNames.get(i) + " = '"
							+ escapeValue(conditionVal) + "'" + cnds;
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
		}

		return sql;
	}

	/**
	 * Doubling single quotes keeps an apostrophe inside the quoted literal; String.valueOf turns
	 * null into "null".
	 */
	private static String escapeValue(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
}
