/*
 * Contract for a runnable module that keeps an info object and executes named commands.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.beans.IInfo;

public interface IModule extends Runnable 
{
	public void setInfo(IInfo info);
	public IInfo getInfo();
	public boolean executeCommand(String command);
	public boolean executeCommand(IInfo info);
	
}
