/*
 * Entry point: a static initializer fetches the Spring bean named startup, and main simply calls
 * its start method.
 */
package cn.com.torvalia.pc.community.tcpServer;

import cn.com.torvalia.pc.community.tcpServer.startup.Startup;
import cn.com.torvalia.pc.utils.SpringFactory;

public class LocalServer
{
	private static Startup startup;
	
	static 
	{
		startup = (Startup)SpringFactory.getBean("startup");
	}
	
	public static void main(String[] args) 
	{
		startup.start();
	}
	
}
