/*
 * Carries app download data: setAppDownloadDataType feeds what collectUIData returns, and getData
 * sends a request through the AppDownloadComm singleton.
 */
package cn.com.torvalia.pc.modules.remote.local.localModule;

import cn.com.torvalia.pc.modules.dataType.AppDownloadDataType;
import cn.com.torvalia.pc.ui.dataProcess.UIDataProcessorTemplate;

/**
 * 这个类是和app下载有关的UI数据处理类，在那些从UI界面需要将相关请求数据直接传递给
 * 服务器端的工作由这个类来完成 <br/>
 */
public class AppDownloadProcessor extends
		UIDataProcessorTemplate<AppDownloadDataType> {

	private AppDownloadDataType appDataType = null;

	@Override
	public AppDownloadDataType collectUIData() {
		return this.appDataType;
	}

	/**
	 * 通过调用这个方法，从后台（服务器端）获取数据
	 */
	public AppDownloadDataType getData(String info,
			AppDownloadDataType appDataType) {

		// A null argument is replaced by a fresh empty object, so the request always carries data;
		// the value returned is whatever doInBackstage gives back.
		if (appDataType == null) {
			appDataType = new AppDownloadDataType();
		}

		appDataType = AppDownloadComm.getInstance().doInBackstage(info,
				appDataType);

		return appDataType;
	}

	public void setAppDownloadDataType(AppDownloadDataType appDataType) {
		this.appDataType = appDataType;
	}

}
