/*
 * DAO contract for Command beans with single and batch save, update and delete by ID, and a SQL
 * query that returns Command beans.
 */
package cn.com.torvalia.pc.cloudDao.beanDao;

import cn.com.torvalia.pc.cloudBean.Command;

import java.util.List;

public interface ICmdDao {

	public int saveCommand(Command t);
	
	public int[] saveCommands(List<Command> list);
	
	public int updateCommandByID(Command t);
	
	public int[] updateCommandsByID(List<Command> list);
	
	public int deleteCommandByID(Command t);
	
	public int[] deleteCommandsByID(List<Command> list);
	
	public List<Command> getCommand(String sql, Object[] param);
}
