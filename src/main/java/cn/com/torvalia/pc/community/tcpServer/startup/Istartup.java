/*
 * Contract for a startup task: start() runs it, getLevel() reports its level string and isOpen()
 * says whether it is enabled.
 */
package cn.com.torvalia.pc.community.tcpServer.startup;

public interface Istartup {
	
	 void start();
	 
	 String getLevel();
	 
	 boolean isOpen();
	 
}
