/*
 * Declares adding one or many Command objects to a shared list and reading that list back.
 */
package cn.com.torvalia.pc.community.remote.cloud;

import cn.com.torvalia.pc.cloudBean.Command;

import java.util.List;

public interface IAppender {

	
	public void append(List<Command> cmds);
	public void append(Command cmd);
	public List<Command> getCmdList();
	
}
