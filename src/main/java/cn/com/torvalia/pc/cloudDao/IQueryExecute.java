/*
 * Callback contract that runs a query against a supplied dbutils QueryRunner.
 */
package cn.com.torvalia.pc.cloudDao;

import java.sql.SQLException;

import org.apache.commons.dbutils.QueryRunner;

/**
 * JDBCHelper.runnerSupport builds the runner and passes it in.
 */
public interface IQueryExecute {
	public Object executteQuery(QueryRunner runner) throws SQLException;
}
