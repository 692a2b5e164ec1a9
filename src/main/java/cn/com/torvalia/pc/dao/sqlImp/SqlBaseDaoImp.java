/*
 * Implements the generic DAO on Spring's HibernateTemplate: each method runs a HibernateCallback
 * that uses the Session, either issuing a native Hibernate query or passing the Session's JDBC
 * connection to a Commons DbUtils QueryRunner. SQL text and parameter arrays come from the shared
 * SQLConcator, SQLInfoHelper and BeanInfoCollector, and the placeholder order must match the value
 * order those helpers return. The list methods build or size the SQL from the first element, so
 * the list must not be empty and its elements should share that element's type. save(List) and
 * updateListWithWhere commit in chunks and then restore the connection's autocommit mode.
 */
package cn.com.torvalia.pc.dao.sqlImp;

import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanInfoCollector;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.SQLConcator;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.SQLInfo;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.SQLInfoHelper;
import cn.com.torvalia.pc.utils.LoggerUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class SqlBaseDaoImp extends HibernateDaoSupport implements ISqlBaseDao{

	/**
	 * Helpers shared by every call on this DAO; collector and sqlInfoHelper come from getInstance,
	 * while concator is created per DAO instance.
	 */
	private BeanInfoCollector collector=BeanInfoCollector.getInstance();
	
	private SQLConcator concator = new SQLConcator();
	
	private SQLInfoHelper sqlInfoHelper = SQLInfoHelper.getInstance();
	
	private Logger log = LoggerUtil.getLogger(SqlBaseDaoImp.class);
	
	@Override
	public int executeSql(final String sql) {
		String s = sql;
		log.info("executeSql . sql : "+s);
		// The callback is typed Object, so the boxed row count from executeUpdate is cast back to
		// Integer.
		return (Integer) this.getHibernateTemplate().execute(new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session)
					throws HibernateException {
				Query query = session.createSQLQuery(s);
				return query.executeUpdate();
			}
		});
	}
	
	@Override
	public <T> int save(final T t, final int option) {
		T t1 = t;
		int tOption = option;
		return this.getHibernateTemplate().execute(new HibernateCallback<Integer>() {
			@Override
			public Integer doInHibernate(Session session) throws HibernateException {
				QueryRunner runner = new QueryRunner();
				String sql = concator.getInsertSQL(t1, tOption);
				log.info("save . sql : "+sql);
				Object[] values = collector.getBeanValues(t1,tOption);
				int row = 0;
				try {
					// QueryRunner.update with an explicit connection does not close it, so the
					// Session keeps ownership. An SQLException is rethrown as a
					// HibernateException, which HibernateTemplate converts to a Spring data access
					// exception.
					row = runner.update(session.connection(), sql, values);
				} catch (SQLException e) {
					e.printStackTrace();
					throw new HibernateException(e);
				}
				return row;
			}
		});
	}

	@Override
	public <T> List<T> query(String sql,final T t){
		final String s = sql;
		System.out.println("SqlBaseDao . executeSql : "+sql);
		return this.getHibernateTemplate().execute(new HibernateCallback<List<T>>() {
			@Override
			public List<T> doInHibernate(Session session)
					throws HibernateException, SQLException {
				SQLQuery query = session.createSQLQuery(s);
				query.addEntity(t.getClass());
				return query.list();
			}
		});
	}

	@Override
	public <T> int[] save(final List<T> t, final int option) {
		final List<T> ft = t;
		final int tOption = option;
		int[] affectedRows = null;
		// Built before the callback from the first element, so an empty list throws
		// IndexOutOfBoundsException before any connection work.
		final String sql = concator.getInsertSQL(t.get(0), tOption);
		log.info("saveList . sql : "+sql);
		affectedRows = this.getHibernateTemplate().execute(new HibernateCallback<int[]>() {
			@Override
			public int[] doInHibernate(Session session)
					throws HibernateException {
				QueryRunner runner = new QueryRunner();
				Connection conn=session.connection();
				List<Integer> rows = new ArrayList<Integer>();
				PreparedStatement pstm = null;
				Boolean oldAutoCommit = null;
				try{
					oldAutoCommit = conn.getAutoCommit();
					// The previous mode is read first so finally can restore it; turning
					// autocommit off lets each chunk below be committed explicitly.
					conn.setAutoCommit(false);  
					pstm = conn.prepareStatement(sql);
					for (int i = 0; i < ft.size(); i++) {
						runner.fillStatement(pstm, collector.getBeanValues(ft.get(i),tOption));
						pstm.addBatch();
						// 每1000条及最后一条时提交一次批处理
						if(i%1000==0 || i== ft.size()-1){
							int[] tmps = pstm.executeBatch();
							for(int j=0;j<tmps.length;++j){
								rows.add(tmps[j]);
							}
							conn.commit();  
							pstm.clearBatch();
						}
					}
				}catch (SQLException e) {
					e.printStackTrace();
					try {
						conn.rollback();
					} catch (SQLException e1) {
						e1.printStackTrace();
					}
				}finally{
					DbUtils.closeQuietly(pstm);
					restoreAutoCommit(conn, oldAutoCommit);
				}
				int[] allRows = new int[rows.size()];
				for(int i=0;i<rows.size();++i){
					allRows[i] = rows.get(i);
				}
				return allRows;
			}
		});
		return affectedRows;
	}

	@Override
	public <T> int update(final T t) {
		T t1 = t;
		return this.getHibernateTemplate().execute(new HibernateCallback<Integer>() {
			@Override
			public Integer doInHibernate(Session session)
					throws HibernateException {
				QueryRunner runner = new QueryRunner();
				String sql = concator.getUpdateByIDSQL(t1);
				log.info(sql);
				Object[] values = collector.getBeanValues(t1);
				log.info((Arrays.asList(values)).toString());
				int row = 0;
				try {
					row = runner.update(session.connection(), sql, values);
				} catch (SQLException e) {
					e.printStackTrace();
					throw new HibernateException(e);
				}
				return row;
			}
		});
	}
	
	@Override
	public <T> int updateWithWhere(final T t,final List<String> whereFields,final int orAnd) {
		T t1 = t;
		List<String> wFields = whereFields;
		int oa = orAnd;
		return this.getHibernateTemplate().execute(new HibernateCallback<Integer>() {
			@Override
			public Integer doInHibernate(Session session)
					throws HibernateException {
				QueryRunner runner = new QueryRunner();
				// SQLInfo supplies the SQL text and the values in placeholder order; orAnd is
				// passed on unchanged to choose and or or between the where fields.
				SQLInfo sqlInfo = sqlInfoHelper.getUpdSQLInfoWithWhere(t1,wFields,oa);
				String sql = sqlInfo.getSql();
				log.info(sql);
				Object[] values = sqlInfo.getBeanValues();
				log.info((Arrays.asList(values)).toString());
				int row = 0;
				try {
					row = runner.update(session.connection(), sql, values);
				} catch (SQLException e) {
					e.printStackTrace();
					throw new HibernateException(e);
				}
				return row;
			}
		});
	}
	
	@Override
	public <T> int[] updateListWithWhere(final List<T> t,
			final List<String> whereFields, final int orAnd) {
		final List<T> tList = t;
		final List<String> wFields = whereFields;
		final int oa = orAnd;
		int[] affectedRows = null;
		affectedRows = this.getHibernateTemplate().execute(new HibernateCallback<int[]>() {
			@Override
			public int[] doInHibernate(Session session)
					throws HibernateException {
				QueryRunner runner = new QueryRunner();
				Connection conn=session.connection();
				List<Integer> rows = new ArrayList<Integer>();
				PreparedStatement pstm = null;
				Boolean oldAutoCommit = null;
				try{
					oldAutoCommit = conn.getAutoCommit();
					conn.setAutoCommit(false);
					SQLInfo sqlInfo = null;
					// The statement is prepared once from the first element's SQL, and later
					// elements only supply values, so each element must produce the same SQL text
					// for its values to fit.
					sqlInfo = sqlInfoHelper.getUpdSQLInfoWithWhere(tList.get(0), wFields, oa);
					String sql = sqlInfo.getSql();
					log.info(sql);
					Object[] values = null;
					pstm = conn.prepareStatement(sql);
					int size = tList.size();
					for (int i = 0; i < size; i++) {
						// Rebuilt per element only for its values; the SQL text from this call is
						// not used.
						sqlInfo = sqlInfoHelper.getUpdSQLInfoWithWhere(tList.get(i), wFields, oa);
						values= sqlInfo.getBeanValues();
						runner.fillStatement(pstm, values);
						pstm.addBatch();
						// 每1000条及最后一条时提交一次批处理
						if(i%1000==0 || i== size-1){
							int[] tmps = pstm.executeBatch();
							for(int j=0;j<tmps.length;++j){
								rows.add(tmps[j]);
							}
							conn.commit();  
							pstm.clearBatch();
						}
					}
				}catch (SQLException e) {
					e.printStackTrace();
					try {
						conn.rollback();
					} catch (SQLException e1) {
						e1.printStackTrace();
					}
				}finally{
					DbUtils.closeQuietly(pstm);
					restoreAutoCommit(conn, oldAutoCommit);
				}
				int[] allRows = new int[rows.size()];
				for(int i=0;i<rows.size();++i){
					allRows[i] = rows.get(i);
				}
				return allRows;
			}
		});
		return affectedRows;
	}
	
	@Override
	public <T> int[] updateList(final List<T> t) {
		final List<T> tList = t;
		int[] affectedRows = null;
		final String sql = concator.getUpdateByIDSQL(tList.get(0));
		log.info("updateList . sql : "+sql);
		affectedRows = this.getHibernateTemplate().execute(new HibernateCallback<int[]>() {
			@Override
			public int[] doInHibernate(Session session)
					throws HibernateException {
				QueryRunner runner = new QueryRunner();
				Connection conn=session.connection();
				// The row width comes from the first bean's field-name count, and each row copies
				// that many values from its bean's value array.
				int fieldsSize = collector.getBeanFieldsName(tList.get(0)).size();
				int beansSize = tList.size();
				Object[][] params = new Object[beansSize][fieldsSize];
				int[] rows = null;
				for(int i=0;i<beansSize;++i){
					Object[] values = collector.getBeanValues(tList.get(i));
					for(int j=0;j<fieldsSize;++j){
						params[i][j] = values[j];
					}
				}
				// Unlike the two chunked methods, this sends every row in one QueryRunner.batch
				// call and leaves autocommit and commit to the surrounding transaction.
				try {
					// An SQLException is rethrown as a HibernateException.
					rows = runner.batch(conn, sql, params);
				} catch (SQLException e1) {
					e1.printStackTrace();
					throw new HibernateException(e1);
				}
				return rows;
			}
		});
		return affectedRows;
	}

	/**
	 * Gives the session's connection back the autocommit mode it had before a batch, if that was read.
	 */
	private static void restoreAutoCommit(Connection conn, Boolean oldAutoCommit) {
		// A null means getAutoCommit failed or never ran, so there is no earlier mode to restore.
		if (oldAutoCommit != null) {
			try {
				conn.setAutoCommit(oldAutoCommit);
			} catch (SQLException e) {
				// Only printing the error means an exception already propagating through the
				// caller's finally block is not replaced.
				e.printStackTrace();
			}
		}
	}
}
