/*
 * Maps ICmdAction calls onto an ICmdDao, which must be injected through setDao first because the
 * field starts null. Single-item methods succeed on a nonzero DAO count, list save and delete on a
 * non-null DAO result. The query runs a fixed select over the command table and passes the extra
 * arguments as parameters.
 */
package cn.com.torvalia.pc.cloudAction.actionImp;

import cn.com.torvalia.pc.cloudAction.ICmdAction;
import cn.com.torvalia.pc.cloudBean.Command;
import cn.com.torvalia.pc.cloudDao.beanDao.ICmdDao;

import java.util.List;

public class CmdActionImp implements ICmdAction {
	public ICmdDao getDao() {
		return dao;
	}
	public void setDao(ICmdDao dao) {
		this.dao = dao;
	}
	private ICmdDao dao = null;
	/**
	 * 保存浏览器命令
	 */
	public boolean saveCmd(Command cmd) {
		boolean flag = false;
		if(dao.saveCommand(cmd) != 0) flag = true;
		return flag;
	}

	/**
	 * 更新浏览器命令
	 */
	public boolean updateCmd(Command cmd) {
		boolean flag = false;
		if(dao.updateCommandByID(cmd) != 0) flag = true;
		return flag;
	}

	/**
	 * 保存浏览器命令列表
	 */
	public boolean saveCmds(List<Command> cmds) {
		boolean flag = false;
		if(dao.saveCommands(cmds) != null) flag = true;
		return flag;
	}

	/**
	 * 更新浏览器命令列表
	 */
	public boolean updateCmds(List<Command> cmds) {
		// Starts true and drops to false if any update affects no rows, so true means every update
		// hit; an empty list returns true.
		boolean flag = true;
		for(Command cmd : cmds) {
			if(dao.updateCommandByID(cmd) == 0) flag = false;
		}
		return flag;
	}

	
	/**
	 * 删除浏览器命令
	 */
	public boolean deleteCmd(Command cmd) {
		boolean flag = false;
		if(dao.deleteCommandByID(cmd) != 0) flag = true;
		return flag;
	}

	/**
	 * 删除浏览器命令列表
	 */
	public boolean deleteCmds(List<Command> cmds) {
		boolean flag = false;
		if(dao.deleteCommandsByID(cmds) != null) flag = true;
		return flag;
	}

	/**
	 * 查询浏览器命令
	 */
	public List<Command> queryCmd(Command cmd, Object... objects) {
		String sql = "SELECT * FROM t_command;";
		List<Command> li = dao.getCommand(sql, objects);
		return li;
	}

}
