/*
 * Reads the column names of one SQLite table. getTableColumns opens a connection through
 * getSqliteCon, fetches the table's stored CREATE TABLE text from sqlite_master, closes
 * everything, then hands the text to formatSqliteColumn. That method cuts out the column list and
 * uses splitTopLevel to break it at commas outside parentheses, dropping table constraints. A
 * single instance is handed out by getInstance.
 */
package cn.com.torvalia.pc.utils;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SqliteHelper {
    /**
     * Created on the first getInstance call and reused after that; it carries no other state.
     */
    private static SqliteHelper instance = null;

    private SqliteHelper() {
    }

    public static SqliteHelper getInstance() {
        if (instance == null) {
            instance = new SqliteHelper();
        }
        return instance;
    }

    public List<String> getTableColumns(String tableName) {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // SQLite keeps each table's CREATE TABLE text in sqlite_master. The column names are
        // parsed from that text.
        String sqlite = "SELECT sql FROM sqlite_master WHERE name = ? and type='table'";
        List<String> columns = new ArrayList<String>();
        try {
            con = getSqliteCon();
            // getSqliteCon returns null when the driver class fails to load or the connection
            // fails, so the result is an empty list.
            if (con == null) {
                return columns;
            }
            stmt = con.prepareStatement(sqlite);
            stmt.setString(1, tableName);
            rs = stmt.executeQuery();
            String column;
            // An unknown table name gives no rows here, and so an empty result after formatting.
            while (rs.next()) {
                column = rs.getString(1);
                columns.add(column);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Each close is wrapped in its own try, so a failure closing one resource still lets
            // the others close.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Parsing runs after the resources are closed; after an SQLException it still parses
        // whatever rows were already read.
        return formatSqliteColumn(columns);
    }

    /**
     * Only the URL and driver class are read from the pooled dataSource bean. A separate
     * DriverManager connection is opened with an empty user and password.
     */
    private Connection getSqliteCon() {
        ComboPooledDataSource dataSource = (ComboPooledDataSource) SpringFactory.getBean("dataSource");
        String url = dataSource.getJdbcUrl();
        String driver = dataSource.getDriverClass();
        Connection conn = null;
        try {
            Class.forName(driver);// 加载数据库驱动类
            conn = DriverManager.getConnection(url, "", "");
        } catch (ClassNotFoundException e) {
            System.out.println("找不到驱动程序类 ，加载驱动失败！");
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return conn;
    }

    private List<String> formatSqliteColumn(List<String> list) {
        List<String> formatStr = new ArrayList<String>();
        for (String sqlString : list) {
            System.out.println(sqlString);
            // This keeps the text after the first "(" and before the final character. For example,
            // "CREATE TABLE t(id INTEGER, [name] TEXT)" gives "id INTEGER, [name] TEXT".
            String new_str = StringUtils.substring(sqlString, sqlString.indexOf("(") + 1, sqlString.length() - 1);
            List<String> cloumns = splitTopLevel(new_str);
            for (String cloumn : cloumns) {
                String trim_cloumn = cloumn.trim();
                // The first token is split off at whitespace or "(" and upper-cased, so "PRIMARY
                // KEY(id)" gives PRIMARY and that line is skipped rather than taken as a column.
                String keyword = trim_cloumn.split("[\\s(]")[0].toUpperCase();
                if (Arrays.asList("CONSTRAINT", "PRIMARY", "UNIQUE", "CHECK", "FOREIGN").contains(keyword)) {
                    continue;
                }
                // A bracketed name is taken from between [ and ], so "[name] TEXT" gives "name".
                // Otherwise the first word is used, so "id INTEGER" gives "id".
                if (trim_cloumn.indexOf("[") != -1) {
                    String column = StringUtils.substring(trim_cloumn, trim_cloumn.indexOf("[") + 1,
                            trim_cloumn.indexOf("]"));
                    formatStr.add(column);
                } else {
                    String[] column = trim_cloumn.split(" ");
                    formatStr.add(column[0]);
                }
            }
        }
        return formatStr;
    }

    private List<String> splitTopLevel(String s) {
        List<String> parts = new ArrayList<String>();
        // depth counts unclosed parentheses, so "a DECIMAL(10,2), b TEXT" splits into two parts,
        // not three.
        int depth = 0;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == ',' && depth == 0) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last top-level comma is added here, so input with no such comma comes
        // back as a single part.
        parts.add(s.substring(start));
        return parts;
    }

}
