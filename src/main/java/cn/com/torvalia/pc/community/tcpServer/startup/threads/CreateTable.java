/*
 * Startup task that creates the server's database tables. It gets the "serverSqlBaseDao" bean from
 * Spring, loads every SQL statement from tablesSql.properties through CreateTableUtil and executes
 * the statements one by one.
 */
package cn.com.torvalia.pc.community.tcpServer.startup.threads;

import cn.com.torvalia.pc.community.tcpServer.startup.Istartup;
import cn.com.torvalia.pc.dao.sqlImp.SqlBaseDaoImp;
import cn.com.torvalia.pc.utils.CreateTableUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

public class CreateTable implements Istartup {
	private String level = "2";
	
	private boolean open = true;
	
	@Override
	public void start() {
		SqlBaseDaoImp dao = (SqlBaseDaoImp)SpringFactory.getBean("serverSqlBaseDao");
		String[] sqls = CreateTableUtil.getAllSqls("tablesSql.properties");
		// Statements run in array order, and nothing here catches exceptions, so an exception from
		// executeSql skips every statement after it.
		for (int i = 0; i < sqls.length; i++) {
			dao.executeSql(sqls[i]);
		}

	}

	@Override
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	
	
	@Override
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	
	
	
}
