/*
 * Records one module download from the cloud by a local server. executeCommand accepts only
 * addAppDownload, which reads an AppDownload from the request, inserts one row into t_AppDownload
 * and replies with a success mark.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.beans.AppDownload;
import cn.com.torvalia.pc.cloudDao.JDBCHelper;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.AppDownloadDataType;
import cn.com.torvalia.pc.utils.DateUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 记录本地服务器从云端下载的模块
 * 
 */
public class AppDownloadModule extends ModuleTemplate<AppDownloadDataType> {
	private Type type = new TypeToken<AppDownloadDataType>() {
	}.getType();

	@Override
	public boolean executeCommand(String operation) {
		if (operation.equals("addAppDownload")) {
			addAppDownload();
			return true;
		} else {
			// An unknown operation is reported by building and catching an exception only to print
			// its stack trace, and the method then returns false.
			try {
				throw new Exception("没有找到" + operation + "这个方法！！");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * 保存一次下载的记录
	 */
	private void addAppDownload() {
		AppDownload app = getDataFromInfo(type).getApp();
		// The time column takes the cloud server's current time, formatted by DateUtil, not a time
		// sent in the request; the single row goes in as a one-element batch.
		JDBCHelper.getInstance().executeRunnerBatch(
				"INSERT INTO t_AppDownload (appDownloadSN, cloudVersionID, guid, sessionID, time) VALUES (?, ?, ?, ?, ?)",
				new Object[][] { { app.getAppDownloadSN(), app.getCloudVersionID(), app.getGuid(), app.getSessionID(), DateUtil.format(new Date()) } });
		AppDownloadDataType toServer = new AppDownloadDataType();
		toServer.setMark("success");
		setData2Info(toServer);
		ready2Send();
	}
}
