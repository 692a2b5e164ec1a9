/*
 * Keeps one process-wide list of Command objects, created on first use, to which callers append
 * single commands or batches. Both append methods lock on the list itself, while getCmdList hands
 * out the live list rather than a snapshot.
 */
package cn.com.torvalia.pc.community.remote.cloud;

import cn.com.torvalia.pc.cloudBean.Command;

import java.util.ArrayList;
import java.util.List;

public class CmdAppender implements IAppender{

	private static CmdAppender appender = null;
	private CmdAppender(){}
	public static synchronized CmdAppender getInstance() 
	{
		
		if (appender == null) {
			appender = new CmdAppender();
		}
		return appender;
	}
	
	private List<Command> cmdList = new ArrayList<Command>();

	@Override
	public List<Command> getCmdList() {
		return cmdList;
	}
	
	@Override
	public void append(List<Command> cmds) 
	{
		// The whole batch is added under one lock, so it is never interleaved with other appends.
		synchronized (cmdList) {
			for (int i = 0; i < cmds.size(); i++) {
				cmdList.add(cmds.get(i));
			}
		}	
	}
	@Override
	public void append(Command cmd) 
	{
		synchronized (cmdList) {
			cmdList.add(cmd);
		}	
	}
}
