/*
 * Entry point: a static block loads jars from Directory.LIB and fetches the clientStartup bean,
 * and main starts it.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

import cn.com.torvalia.pc.ui.UIFrameInit.startup.Startup;
import cn.com.torvalia.pc.ui.customWidgets.Directory;
import cn.com.torvalia.pc.utils.ClassLoaderUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

public class NewUIParser {
	private static Startup startup = null;
	
	static {
		 ClassLoaderUtil.loadJarPath(Directory.LIB);
		 startup = (Startup)SpringFactory.getBean("clientStartup");
	}
	
	public static void main(String[] args) {
		startup.start();
	}

}
