/*
 * Maps a method name to its handler: invoke runs parseDownloadCmd only for that exact name and
 * returns false whatever the name.
 */
package cn.com.torvalia.pc.modules.remote.local.remoteDownload;

import cn.com.torvalia.pc.modules.remote.local.CmdExecutorTemplate;
import cn.com.torvalia.pc.ui.dataProcess.DownloadProcessor;

public class DownloadExecutor extends CmdExecutorTemplate {

	@Override
	public boolean invoke(String methodName) {
		// A null methodName throws NullPointerException here, since equals is called on it.
		if(methodName.equals("parseDownloadCmd")){
			parseDownloadCmd();
		}
		
		return false;
	}
	
	public boolean parseDownloadCmd(){
		boolean success = false;
		DownloadProcessor downloadProcessor = new DownloadProcessor();
		
		return success;
	}

}
