/*
 * Routes an app-store operation name to the local version handler or the cloud version handler,
 * each built with this module as its argument. Names are compared in order with equals, so
 * operation must be non-null. A match calls the handler and returns true. An unknown name prints a
 * stack trace carrying that name and returns false.
 */
package cn.com.torvalia.pc.modules;

import cn.com.torvalia.pc.modules.dataType.AppStoreDataType;
import cn.com.torvalia.pc.modules.response.appStoreResp.CloudVersionResp;
import cn.com.torvalia.pc.modules.response.appStoreResp.LocalVersionResp;
import cn.com.torvalia.pc.utils.LoggerUtil;

import org.apache.log4j.Logger;

public class AppStoreModule extends ModuleTemplate<AppStoreDataType>{
	private Logger log = LoggerUtil.getLogger(AppStoreModule.class);
	private LocalVersionResp localVersionResp = new LocalVersionResp(this);
	private CloudVersionResp cloudVersionResp = new CloudVersionResp(this);

	@Override
	public boolean executeCommand(String operation) {
		if (operation.equals("getAllVersion")) {
			localVersionResp.getAllVersion();
			return true;
		} else if (operation.equals("getCloudVersion")) {
			cloudVersionResp.getCloudVersion();
			return true;
		} else if (operation.equals("downloadCloudVersion")) {
			cloudVersionResp.downloadCloudVersion();
			return true;
		} else if(operation.equals("restartServer")){
			cloudVersionResp.restartServer();
			return true;
		} else {
			try {
				throw new Exception(String.valueOf("没有找到" + operation + "这个方法！！"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}
}
