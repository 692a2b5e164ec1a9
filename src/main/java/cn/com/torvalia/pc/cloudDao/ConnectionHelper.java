/*
 * Builds SQL via SQLConcator for the entity class given to the constructor and runs it over a JDBC
 * connection opened per call. executeQueryByID picks the statement from an operation word: insert,
 * update and delete run as a batch over the rows of objs and return per-row counts, while query
 * runs one select and returns the handler's result. Each run closes its connection in a finally
 * block, and an SQLException is printed and yields null.
 */
package cn.com.torvalia.pc.cloudDao;

import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanInfoCollector;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.SQLConcator;
import cn.com.torvalia.pc.dao.FieldConstant;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;

public class ConnectionHelper {

	public ConnectionHelper(Class<?> clazz) {
		this.clazz = clazz;
	}
	private Class<?> clazz = null;
	private BeanInfoCollector beanCollector = BeanInfoCollector.getInstance();
	private Connection conn = null;
	private SQLConcator concat = new SQLConcator();
	/**
	 * Only the lowercase, capitalized and uppercase spellings are keys, so "Update" and "UPDATE"
	 * map to 2 but "uPdate" does not.
	 */
	private static Map<String, Integer> operations = new HashMap<String, Integer>();
	static{
		operations.put("insert", 1);
		operations.put("Insert", 1);
		operations.put("INSERT", 1);

		operations.put("update", 2);
		operations.put("Update", 2);
		operations.put("UPDATE", 2);

		operations.put("delete", 3);
		operations.put("Delete", 3);
		operations.put("DELETE", 3);
		
		operations.put("query", 4);
		operations.put("Query", 4);
		operations.put("QUERY", 4);

	}
	
	public Object executeQueryByID(Object[][] objs, ResultSetHandler<?> rsh, String dbOperation, String sqlHead){
		String sql = null;
		int operation = operations.get(dbOperation);
		Object obj = null;
		switch(operation){
		case 1:
			sql = getInsertSQL();
			break;
		case 2:
			sql = getUpdateByIdSQL();
			break;
		case 3:
			sql = getDeleteByIDSQL();
			break;
		case 4:
			sql = getSQLByID(sqlHead);
			// Only the first row of objs is bound for a select: objs {{5}} binds 5 to the single
			// placeholder, and a null objs passes null as the parameter array.
			obj = getSelectQuery(objs == null ? null : objs[0], rsh, sql);
			return obj;
			
		default:
			try {
				throw new Exception("specfied operation doesn't exist!!!指定操作不存在！！！");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		// Insert, update and delete reach here and run the same SQL once per row of objs, giving
		// one count per row.
		int[] rows = queryBatch(objs, rsh, sql);
		return rows;
	}

	private int[] queryBatch(Object[][] objs, ResultSetHandler<?> rsh, String sql) {
		Connection conn = getConnection();
		QueryRunner runner = new QueryRunner();
		try {
			return runner.batch(conn, sql, objs);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DbUtils.closeQuietly(conn);
		}
		return null;
	}
	private String getUpdateByIdSQL() {
		return concat.getUpdateByIDSQLWithValues(clazz);
	}
	private String getInsertSQL() {
		return concat.getInsertSQL(clazz, FieldConstant.SQL_WITHOUT_PK);
	}
	private String getDeleteByIDSQL(){
		return concat.getDeleteSQLByID(clazz);
	}
	private String getSQLByID(String start){
		return concat.getSQLByID(clazz, start);
	}
	private Object getSelectQuery(Object[] objs, ResultSetHandler<?> rsh, String sql){
		Connection conn = getConnection();
		QueryRunner runner = new QueryRunner();
		Object obj = null;
		try {
			obj = runner.query(conn, sql, rsh, objs);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			DbUtils.closeQuietly(conn);
		}
		return obj;
	}
	private Connection getConnection() 
	{
		if(this.conn != null) return this.conn;
		// Loads the MySQL driver by class name and opens a new connection with DriverManager; on
		// failure the exception is printed and null is returned.
		String driverClassName="com.mysql.jdbc.Driver";
		String url = "jdbc:mysql://localhost:3306/myPractise";
		String userName = "root";
		String password = "DB_PASSWORD_PLACEHOLDER";
		Connection conn = null;
		try {
			Class.forName(driverClassName);
			conn = DriverManager.getConnection(url, userName, password);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return conn;
	}
}
