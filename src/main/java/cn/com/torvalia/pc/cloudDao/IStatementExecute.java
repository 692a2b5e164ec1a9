/*
 * Callback contract for work done with an open JDBC connection and its statement.
 */
package cn.com.torvalia.pc.cloudDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * JDBCHelper.preparedStatementSupport prepares the statement from its SQL before calling this.
 */
public interface IStatementExecute {
	public Object statementExecute(Connection connection,PreparedStatement pstm) throws SQLException;
}
