package cn.com.torvalia.pc.cloudAction;

import cn.com.torvalia.pc.cloudBean.Command;

import java.util.List;

public interface ICmdAction {
	/**
	 * 保存浏览器命令
	 * @param cmd
	 * @return
	 */
	public boolean saveCmd(Command cmd);
	
	/**
	 * 更新浏览器命令
	 * @param cmd
	 * @return
	 */
	public boolean updateCmd(Command cmd);
	
	/**
	 * 保存浏览器命令列表
	 * @param cmds
	 * @return
	 */
	public boolean saveCmds(List<Command> cmds);
	
	/**
	 * 更新浏览器命令列表
	 * @param cmds
	 * @return
	 */
	public boolean updateCmds(List<Command> cmds);
	
	/**
	 * 删除浏览器命令
	 * @param cmd
	 * @return
	 */
	public boolean deleteCmd(Command cmd);

	/**
	 * 删除浏览器命令列表
	 * @param cmds
	 * @return
	 */
	public boolean deleteCmds(List<Command> cmds);
	
	/**
	 * 查询浏览器命令
	 * @return
	 */
	public List<Command> queryCmd(Command cmd, Object... objects);
}
