/*
 * Gives Command records the same BaseDao-backed save, update and delete-by-ID calls, single and
 * batched, each returning BaseDao's result as is. It also offers a query that maps the rows of
 * caller-written SQL onto Command beans.
 */
package cn.com.torvalia.pc.cloudDao.beanDaoImp;

import cn.com.torvalia.pc.cloudBean.Command;
import cn.com.torvalia.pc.cloudDao.BaseDao;
import cn.com.torvalia.pc.cloudDao.beanDao.ICmdDao;

import java.util.List;

import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class CmdDaoImp extends BaseDao<Command> implements ICmdDao {

	public int saveCommand(Command command) {
		return super.save(command);
	}

	public int[] saveCommands(List<Command> commands) {
		return super.save(commands);
	}

	public int updateCommandByID(Command command) {
		return super.update(command);
	}

	public int[] updateCommandsByID(List<Command> commands) {
		return super.update(commands);
	}

	public int deleteCommandByID(Command command) {
		return super.deleteByID(command);
	}

	public int[] deleteCommandsByID(List<Command> commands) {
		return super.deleteByID(commands);
	}

	public List<Command> getCommand(String sql, Object[] params) {
		List<Command> list = null;
		ResultSetHandler<List<Command>> rsh = new BeanListHandler<Command>(Command.class);
		// A null params array selects the query overload that takes no parameters, so SQL without
		// placeholders can run without building an empty array.
		if(params==null){
			list = super.query(sql, rsh);
		}else{
			list = super.query(sql, rsh, params);
		}
		return list;
	}

}
