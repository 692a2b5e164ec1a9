/*
 * Turns Command DAO calls into boolean success results, following the same pattern as the
 * cloud-version actions, with a fixed select for queries. setDao must be called before any
 * operation. Unlike the cloud-version batch update, updateCmds reports success only when every
 * command matches a row.
 */
package cn.com.torvalia.pc.cloudAction.actionImp;

import cn.com.torvalia.pc.cloudAction.ICmdAction;
import cn.com.torvalia.pc.cloudBean.Command;
import cn.com.torvalia.pc.cloudDao.beanDao.ICmdDao;

import java.util.List;

public class CmdActionImp implements ICmdAction{
	private ICmdDao dao	=	null;
	
	public ICmdDao getDao() {
		return dao;
	}

	public void setDao(ICmdDao dao) {
		this.dao = dao;
	}

	@Override
	public boolean saveCmd(Command cmd) {
		boolean flag	=	false;
		if(dao.saveCommand(cmd)!=0){
			flag	=	true;
		}
		return flag;
	}

	@Override
	public boolean updateCmd(Command cmd) {
		boolean flag	=	false;
		if(dao.updateCommandByID(cmd)!=0){
			flag	=	true;
		}
		return flag;
	}

	@Override
	public boolean saveCmds(List<Command> cmds) {
		boolean flag	=	false;
		// Any non-null dao result counts as success, as in deleteCmds.
		if(dao.saveCommands(cmds)!=null){
			flag	=	true;
		}
		return flag;
	}

	@Override
	public boolean updateCmds(List<Command> cmds) {
		// each command is updated by its ID; an update that matches no row means failure
		boolean flag	=	true;
		// Every command is still updated after a failure, because the loop does not stop; an empty
		// list returns true.
		for(Command cmd : cmds){
			if(dao.updateCommandByID(cmd)==0){
				flag	=	false;
			}
		}
		return flag;
	}

	@Override
	public boolean deleteCmd(Command cmd) {
		boolean flag	=	false;
		if(dao.deleteCommandByID(cmd)!=0){
			flag	=	true;
		}
		return flag;
	}

	@Override
	public boolean deleteCmds(List<Command> cmds) {
		boolean flag	=	false;
		if(dao.deleteCommandsByID(cmds)!=null){
			flag	=	true;
		}
		return flag;
	}

	@Override
	public List<Command> queryCmd(Command cmd, Object... param) {
		// The cmd argument is not used; param goes to the DAO unchanged.
		String sql="SELECT * FROM t_command;";
		return dao.getCommand(sql, param);
	}

}
