/*
 * Generic reflection-driven CRUD base: each operation gets SQL built from a bean by SQLConcator
 * and parameter values from BeanInfoCollector, then runs it through JDBCHelper, mostly inside an
 * IQueryExecute callback handed a QueryRunner. ID-based update, delete and query bind the last
 * value returned by getBeanValues as the ID, so bean value order is part of the contract. List
 * variants take the SQL shape from the first element, so lists must be non-empty and hold beans
 * with the same fields.
 */
package cn.com.torvalia.pc.cloudDao;

import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanInfoCollector;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.SQLConcator;
import cn.com.torvalia.pc.dao.FieldConstant;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;

public abstract class BaseDao<V> implements IBaseDao{
	private final JDBCHelper helper = JDBCHelper.getInstance();
	private BeanInfoCollector collector = BeanInfoCollector.getInstance();
	private SQLConcator concator = new SQLConcator();
	/**
	 * java.util.logging treats this string as a logger name; no properties file is read from it.
	 */
	private Logger log = Logger.getLogger("BaseDaoLog.properties");
	private void showInfo(String info){
		log.info(new StringBuilder("BaseDao . ").append(info).toString());
	}
	/**
	 * 插入数据
	 * @param t 保存的Bean对象
	 * @return 受影响的行数
	 */
	public <T> int save(T t) {
		final T t1 = t;
		// The -1 is overwritten by the callback's result; an SQLException inside the callback is
		// printed and reported as 0 rows instead of being thrown.
		int row1 = -1;
		row1 = (Integer)helper.runnerSupport(new IQueryExecute(){

			@Override
			public Object executteQuery(QueryRunner runner) {
				// SQL and values are both built with SQL_WITHOUT_PK so the column list and the
				// value array follow the same rule and line up by position.
				String sql = concator.getInsertSQL(t1, FieldConstant.SQL_WITHOUT_PK);
				showInfo(new StringBuilder("save . sql : ").append(sql).toString());
				Object[] params = collector.getBeanValues(t1, FieldConstant.SQL_WITHOUT_PK);
				int row = 0;
				try {
					row = runner.update(sql, params);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				return row;
			}
			
		});
		return row1;
	}
	
	/**
	 * 批量插入数据
	 * @param t 批量保存的数组
	 * @return 受影响的行数数组
	 */
	public <T> int[] save(List<T> t) {
        final List<T> ft = t;
        // Stays null if the batch throws, so callers can receive null instead of an array.
        int[] affectedRows = (int[])null;
		String sql = concator.getInsertSQL(t.get(0), FieldConstant.SQL_WITHOUT_PK);
		try {
			affectedRows = (int[])helper.preparedStatementSupport(sql, new IStatementExecute(){

				@Override
				public Object statementExecute(Connection conn, PreparedStatement pstm) throws SQLException {
					// Autocommit is off so each flushed batch is committed as one unit by the
					// explicit commit below.
					conn.setAutoCommit(false);
					QueryRunner runner = new QueryRunner();
					List<Integer> rows = new ArrayList<Integer>(); 
					for(int i = 0; i < ft.size(); i ++){
						runner.fillStatement(pstm, collector.getBeanValues(ft.get(i), 2));
						pstm.addBatch();
						// Flushes when i is a multiple of 1000 or the last index; 2500 beans run
						// batches of 1, 1000, 1000 and 499 statements, each committed before the
						// next.
						if(i % 1000 == 0 || i == ft.size() - 1)
						{
							int []tmps = pstm.executeBatch();
							for(int j = 0; j < tmps.length; j ++) 
							{
								rows.add(tmps[j]);
							}
							conn.commit();
							pstm.clearBatch();
						}
					}
					// executeBatch gives one count per batched statement, so the result has one
					// entry per bean in input order.
					int[] allRows = new int[rows.size()];
					for(int i = 0; i < rows.size(); i ++)
					{
						allRows[i] = rows.get(i);
					}
					return allRows;
				}
			});
		} catch (SQLException e) {
			e.printStackTrace();
		} 
		return affectedRows;
	}
	
	
	/**
	 * 更新数据
	 * @param t 更新的Bean数据
	 * @return 受影响的行数
	 */
	public <T> int update(T t) {
		final T t1 = t;
		int row1 = -1;
		// Unlike save, an SQLException here is not caught in the callback but thrown on to
		// runnerSupport.
		row1 = (Integer)helper.runnerSupport(new IQueryExecute(){

			@Override
			public Object executteQuery(QueryRunner runner) throws SQLException {
				String sql = concator.getUpdateByIDSQL(t1);
				showInfo(new StringBuilder("update . sql : ").append(sql).toString());
				Object[] params = collector.getBeanValues(t1);
				int row = 0;
				row = runner.update(sql, params);
				return row;
			}
			
		});
		return row1;
	}
	
	/**
	 * 根据值条件更新数据
	 * @param t 更新的包含值的Bean对象
	 * @return 成功更新数
	 */
	public <T> int updateWithConditions(T t, List<String> fieldsName, int orAnd){
		final T t1 = t;
		int row1 = -1;
		final List<String> names = fieldsName;
		final int cnd = orAnd;
		row1 = (Integer)helper.runnerSupport(new IQueryExecute(){

			@Override
			public Object executteQuery(QueryRunner runner) throws SQLException {
				String sql = concator.getUpdateSQLWithConditions(t1, names, cnd);
				showInfo(new StringBuilder("update . sql : ").append(sql).toString());
				int row = 0;
				// Runs with no bound parameters, so getUpdateSQLWithConditions must put the bean's
				// values into the SQL text; fieldsName and orAnd reach it unchanged.
				row = runner.update(sql);
				return row;
			}
			
		});
		return row1;
	}
	/**
	 * 根据制定字段值条件更新数据
	 * @param list 更新的包含值的Bean对象列表
	 * @return 成功更新数
	 */
	public <T> int updateWithConditions(List<T> list, List<String> fieldsName, int orAnd){
		int count = 0;
		// Counts from each per-bean update are summed, so three beans updating one row each give
		// 3; a null list prints a stack trace and returns 0.
		if(list != null)
		{
			int size = list.size();
			for(int i = 0; i < size; i ++)
			{
				T t = list.get(i);
				count += updateWithConditions(t, fieldsName, orAnd);
			}
		}else
		{
			try {
				throw new Exception("list is null!!!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}
	
	/**
	 * 批量更新数据
	 * @param t 批量更新Bean列表
	 * @return 受影响的行数数组
	 */
	public <T> int[] update(List<T> t) {
		// SQL comes from the first bean and the column count from its field names, so each row of
		// params takes the first fieldsSize values of its bean.
		String sql = concator.getUpdateByIDSQL(t.get(0));
		int fieldsSize = collector.getBeanFieldsName(t.get(0)).size();
		int beansSize = t.size();
		Object[][] params = new Object[beansSize][fieldsSize];
		for(int i = 0; i < beansSize; i ++)
		{
			Object[] values = collector.getBeanValues(t.get(i));
			for(int j = 0; j < fieldsSize; j ++)
			{
				params[i][j] = values[j];
			}
		}
		int[] affectRows = helper.executeRunnerBatch(sql, params);
		return affectRows;
	}
	
	/**
	 * 根据ID删除数据，数据的ID必须放到Bean对象最后一个字段
	 * @param t 将删除的Bean数据
	 * @return 受影响的行数
	 */
	public <T> int deleteByID(T t) {
		final T t1 = t;
		int row = -1;
		row = (Integer)helper.runnerSupport(new IQueryExecute(){

			@Override
			public Object executteQuery(QueryRunner runner) throws SQLException {
				int row = 0;
				String sql = concator.getDeleteSQLByID(t1);
				showInfo(new StringBuilder("deleteById . sql : ").append(sql).toString());
				Object[] objs = collector.getBeanValues(t1);
				int length = objs.length;
				// The inlined value only feeds the log line below; the statement itself runs with
				// the ID bound as a parameter.
				String sqlWithValue = sql.replace("?", new StringBuilder("'").append(objs[length - 1]).append("'").toString());
				showInfo(new StringBuilder("deleteById . sqlWithValue : ").append(sqlWithValue).toString());
				row = runner.update(sql, objs[length - 1]);
				return row;
			}
			
		});
		return row;
	}
	/**
	 * 批量删除数据，id必须放到Bean最后一个字段
	 * @param t 删除的Bean列表
	 * @return 受影响的行数列表
	 */
	public <T> int[] deleteByID(List<T> t) {
		T t0 = t.get(0);
		String sql = concator.getDeleteSQLByID(t0);
		showInfo(new StringBuilder("deleteById . sql : ").append(sql).toString());
		List<String> names = collector.getBeanFieldsName(t0);
		// len comes from the first bean's field names and is used as the ID index in every bean's
		// value array, so field-name count and value count must agree for all beans.
		int len = names.size();
		// One single-parameter row per bean: beans with IDs 4, 7 and 9 give {{4},{7},{9}} for the
		// batch.
		Object[][] allValues = new Object[t.size()][1];
		for(int i = 0; i < t.size(); i ++)
		{
			Object[] values = collector.getBeanValues(t.get(i));
			allValues[i][0] = values[len - 1];
			showInfo(new StringBuilder("deleteById . value : ").append(allValues[i][0]).toString());
		}
		int[] rows = helper.executeRunnerBatch(sql, allValues);
		return rows;
	}
	/**
	 * 根据ID查询数据
	 * @param t 等查询Bean,id放到最后一个字段
	 * @return 查询结果
	 */
	public <T> Object queryByID(T t, final ResultSetHandler<?> rsh) {
		final ResultSetHandler<?> frsh = rsh;
		final T t1 = t;
		Object obj = helper.runnerSupport(new IQueryExecute(){

			@Override
			public Object executteQuery(QueryRunner runner) throws SQLException {
				// The head "SELECT * " starts the statement and only the bean's last value is
				// bound, so that value must be the ID.
				String sql = concator.getSQLByID(t1, "SELECT * ");
				Object[] values = collector.getBeanValues(t1);
				Object obj = runner.query(sql, frsh, values[values.length - 1]);
				return obj;
			}
			
		});
		return obj;
	}

	/**
	 * 根据ID列表查询多条数据
	 * @param t 等查询Bean,id放到最后一个字段
	 * @return 查询结果列表
	 */
	public <T> Object queryByID(List<T> t, final ResultSetHandler<?> rsh) {
		final ResultSetHandler<?> frsh = rsh;
		final List<T> fli = t;
		// Runs one query per bean in input order, so the returned list lines up index by index
		// with the input beans.
		List<T> li2 = (List<T>)helper.runnerSupport(new IQueryExecute(){

			@Override
			public Object executteQuery(QueryRunner runner) throws SQLException {
				String sql = concator.getSQLByID(fli.get(0), "SELECT * ");
				showInfo(new StringBuilder("queryByID . sql : ").append(sql).toString());
				List<T> li1 = new ArrayList<T>();
				Object[] values = null;
				for(int i = 0; i < fli.size(); i ++)
				{
					values = collector.getBeanValues(fli.get(i));
					int len = values.length;
					T t = (T)runner.query(sql, frsh, values[len - 1]);
					li1.add(t);
				}
				return li1;
			}
			
		});
		return li2;
	}

	/**
	 * 根据SQL语句查询多条或单条数据
	 * @param sql 查询SQL语句
	 * @return 查询结果
	 */
	public Object query(String sql, final ResultSetHandler<?> rsh) {
		final ResultSetHandler<?> frsh = rsh;
		final String fsql = sql;
		Object obj = helper.runnerSupport(new IQueryExecute(){

			@Override
			public Object executteQuery(QueryRunner runner) throws SQLException {
				Object obj = runner.query(fsql, frsh);
				showInfo(new StringBuilder("obj.class : ").append(obj == null ? null : obj.getClass()).toString());
				return obj;
			}
			
		});
		return obj;
	}

	/**
	 * 根据带条件的SQL语句查询多条或单条数据
	 * @param sql 查询SQL语句
	 * @return 查询结果
	 */
	public Object query(String sql, final ResultSetHandler<?> rsh, Object[] params) {
		final ResultSetHandler<?> frsh = rsh;
		final Object[] fparams = params;
		final String fsql = sql;
		Object obj = helper.runnerSupport(new IQueryExecute(){

			@Override
			public Object executteQuery(QueryRunner runner) throws SQLException {
				Object obj = runner.query(fsql, frsh, fparams);
				showInfo(new StringBuilder("obj.class : ").append(obj == null ? null : obj.getClass()).toString());
				return obj;
			}
			
		});
		return obj;
	}

	/**
	 * 批量执行SQL
	 */
	public <T> int[] executeRunnerBatch(String sql, List<T> list)
	{
		return helper.executeRunnerBatch(sql, list);
	}
	/**
	 * 批量执行SQL
	 */
	public <T> int[] executeRunnerBatch(String sql, Object[][] params)
	{
		return helper.executeRunnerBatch(sql, params);
	}

	
	/**
	 * 提供PreparedStatement的回调操作接口
	 * @throws SQLException 
	 */
	public Object preparedStatementSupport(String sql, IStatementExecute execute) throws SQLException
	{
		return helper.preparedStatementSupport(sql, execute);
	}

}
