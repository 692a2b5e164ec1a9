/*
 * Contract for one startup step: start runs it, while getLevel and isOpen describe it.
 */
package cn.com.torvalia.pc.ui.UIFrameInit.startup;

/***
 *  
 * 启动序列通用接口
 * 
 */

public interface Istartup {
	
	public void start();
	
	public String getLevel();
	
	public boolean isOpen();
		
}
