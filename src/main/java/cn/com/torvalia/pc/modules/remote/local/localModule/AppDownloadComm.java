/*
 * Lazily created single channel that binds the app download module and server names to the Gson
 * type of AppDownloadDataType, for AppDownloadProcessor to send requests through.
 */
package cn.com.torvalia.pc.modules.remote.local.localModule;

import cn.com.torvalia.pc.modules.dataType.AppDownloadDataType;
import cn.com.torvalia.pc.ui.dataProcess.CloudModuleComm;

import com.google.gson.reflect.TypeToken;

/**
 * app下载服务器请求类，主要用于将服务器端请求和云端构建体对象的绑定。<br/>
 */
public class AppDownloadComm extends
		CloudModuleComm<AppDownloadDataType, AppDownloadProcessor> {

	/**
	 * 这个是该服务器请求类的唯一实例 <br/>
	 */
	private static AppDownloadComm instance = null;

	private AppDownloadComm() {
		super("appDownloadModule", "AppDownloadServer",
				new TypeToken<AppDownloadDataType>() {
				}.getType());
	}

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized AppDownloadComm getInstance() {
		if (instance == null) {
			instance = new AppDownloadComm();
		}

		return instance;
	}
}
