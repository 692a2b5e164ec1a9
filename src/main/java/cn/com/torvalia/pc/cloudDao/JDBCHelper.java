/*
 * Gives the cloud DAO layer one shared pooled DataSource, built lazily from
 * cloud_JDBC_config.properties, and runs database work against it. Callers either hand in a query
 * callback that gets a QueryRunner, or a statement callback that gets an open connection and a
 * statement already prepared from their SQL. Batch writes turn a list of beans into a
 * row-by-column parameter matrix, using the bean metadata collector. Every path goes through
 * getDataSource, so the pool is created on first use and reused.
 */
package cn.com.torvalia.pc.cloudDao;

import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanFields;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanInfoAssistant;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanInfoCollector;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.utils.PropertiesUtil;

import java.beans.IntrospectionException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.QueryRunner;

public class JDBCHelper {
	
	/**
	 * Supplies the field names and per-bean values that become batch parameter rows.
	 */
	private BeanInfoCollector collector = BeanInfoCollector.getInstance();
	
	private Logger log = Logger.getLogger("JDBCHelperLog.properties");
	private void showInfo(String info){
		log.info("JDBCHelper . "+info);
	}
	/**
	 * Null until getDataSource first runs; after that it holds the one pool every method uses.
	 */
	private DataSource dataSource = null;
	
	private JDBCHelper(){};
	
	private static JDBCHelper instance = null;
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so all
	 * callers share one cached DataSource.
	 */
	public static JDBCHelper getInstance(){
		if(instance == null){
			instance = new JDBCHelper();
		}
		return instance;
	}
	
	/**
	 * dbuils 查询的支持
	 * 
	 * @param execute
	 * @return
	 */
	public Object runnerSupport(IQueryExecute execute) {
		DataSource dataSource = getDataSource();
		QueryRunner runner = new QueryRunner(dataSource);
		Object obj = null;
		// The runner takes and returns its own pooled connections; on SQLException the trace is
		// printed and null is returned.
		try {
			obj = execute.executteQuery(runner);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * preparedStatement 相关操作的支持  如 update
	 * @param sql
	 * @param execute
	 * @throws SQLException 
	 */
	public Object preparedStatementSupport(String sql, IStatementExecute execute) throws SQLException {
		Connection conn = null;// 获取数据库连接
		Object obj = null;
		PreparedStatement pstm = null;
		try {
			conn = this.getDataSource().getConnection();
			pstm = conn.prepareStatement(sql);//pst获取连接    
			// The callback's return value is passed back unchanged, so the callback decides what a
			// result means, for example an update count.
			obj = execute.statementExecute(conn, pstm);
		} catch (SQLException e) {
			e.printStackTrace();
			// A rollback happens only when the callback switched off auto-commit; otherwise each
			// statement has already committed on its own.
			if (conn != null && !conn.getAutoCommit())
				conn.rollback();
			throw e;
		} finally {
			// Runs on success and on failure; closeQuietly accepts null and ignores close errors.
			DbUtils.closeQuietly(conn);
		}
		return obj;
	}
	
	/**
	 * dbutils批处理
	 * @param sql
	 * @param list
	 * @return
	 */
	public <T> int[] executeRunnerBatch(String sql, List<T> list) {
		DataSource dataSource = getDataSource();
		QueryRunner runner = new QueryRunner(dataSource);
		showInfo("executeRunnerBatch . sql : "+sql);
		// Returning early keeps list.get(0) below from failing on an empty list.
		if (list.isEmpty())
			return new int[0];
		int[] rows = (int[])null;
		BeanFields beanFields = null;
		Object[][] params = (Object[][])null;
		try {
			// Metadata comes from the first element only, so every element is expected to be of
			// that same class.
			beanFields = collector.getBeanFields(list.get(0).getClass());
			// The column count is the number of field names left after the ID field is removed.
			int fieldsSize = BeanInfoAssistant.removeBeanIDField(list.get(0), beanFields.getFeildsName()).size();
			int beansSize = list.size();
			params = new Object[beansSize][fieldsSize];
			for (int i = 0; i < beansSize; i++) {
				// Each row takes the first fieldsSize values. For example, 3 beans with 4 non-ID
				// fields give a 3×4 matrix whose column order must match the SQL placeholders.
				Object[] values = collector.getBeanValues(list.get(i), FieldConstant.SQL_WITHOUT_PK);
				for (int j = 0; j < fieldsSize; j++) {
					params[i][j] = values[j];
				}
			}
			// Returns one affected-row count per bean; rows stays null if metadata or SQL fails.
			rows = runner.batch(sql, params);
		} catch (IntrospectionException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rows;
	}
	/**
	 * 组合中重载的这个方法传递组合中的所有属性的值(含id)
	 * @param sql
	 * @param params
	 * @return
	 */
	public <T> int[] executeRunnerBatch(String sql, Object[][] params){
		DataSource dataSource = getDataSource();
		QueryRunner runner = new QueryRunner(dataSource);
		showInfo("executeRunnerBatch . sql : "+sql);
		int[] rows = (int[])null;
		try {
			// Each inner array is one row, bound in order to the SQL placeholders.
			rows = runner.batch(sql, params);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rows;
	}
	
	private DataSource getDataSource(){
		// The cached pool is returned at once, so the properties file is read only once.
		if(dataSource != null)
			return dataSource;
		Properties prop = PropertiesUtil.loadProperties("cloud_JDBC_config.properties");
		String driverClassName = (String)prop.get("driverClassName");
		String url = (String)prop.get("url");
		String username = (String)prop.get("username");
		String password = (String)prop.get("password");
		BasicDataSource ds = new BasicDataSource();
		ds.setDriverClassName(driverClassName);
		ds.setUrl(url);
		ds.setUsername(username);
		ds.setPassword(password);
		dataSource = ds;
		return dataSource;
	}
}
