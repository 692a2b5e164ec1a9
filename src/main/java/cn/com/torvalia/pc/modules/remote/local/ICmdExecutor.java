/*
 * Contract used by CmdsParser: addCmd stores a command, getCmd returns it, and executeCmd runs it
 * and reports success.
 */
package cn.com.torvalia.pc.modules.remote.local;

import cn.com.torvalia.pc.cloudBean.Command;

/**
 * 命令执行接口，执行来自远程的命令。<br/>
 */
public interface ICmdExecutor {
	/**
	 * 执行命令对象，这个方法先从传入的命令由解析成方法，最后执行方法（动态绑定）<br/>
	 */
	public boolean executeCmd();
	
	public void addCmd(Command cmd);
	
	public Command getCmd();
}
