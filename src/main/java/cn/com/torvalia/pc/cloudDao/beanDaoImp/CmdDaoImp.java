/*
 * Implements the Command DAO by delegating saves, updates and deletes to the inherited BaseDao,
 * both for one bean and for a list. Queries build a dbutils BeanListHandler for Command and choose
 * the BaseDao query form by whether parameters were given.
 */
package cn.com.torvalia.pc.cloudDao.beanDaoImp;

import cn.com.torvalia.pc.cloudBean.Command;
import cn.com.torvalia.pc.cloudDao.BaseDao;
import cn.com.torvalia.pc.cloudDao.beanDao.ICmdDao;

import java.util.List;

import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class CmdDaoImp extends BaseDao<Command> implements ICmdDao{

	@Override
	public int saveCommand(Command t) {
		return super.save(t);
	}

	@Override
	public int[] saveCommands(List<Command> list) {
		return super.save(list);
	}

	@Override
	public int updateCommandByID(Command t) {
		return super.update(t);
	}

	@Override
	public int[] updateCommandsByID(List<Command> list) {
		return super.update(list);
	}

	@Override
	public int deleteCommandByID(Command t) {
		return super.deleteByID(t);
	}

	@Override
	public int[] deleteCommandsByID(List<Command> list) {
		return super.deleteByID(list);
	}

	@Override
	public List<Command> getCommand(String sql, Object[] params) {
		ResultSetHandler<List<Command>> rsh = new BeanListHandler<>(Command.class);
		List<Command> list = null;
		// A null params array selects the query overload that takes no parameters, so no parameter
		// array reaches BaseDao.
		if(params == null){
			list = (List<Command>) super.query(sql, rsh);
		}else{
			list = (List<Command>) super.query(sql,rsh,params);
		}
		return list;
	}
}
