/*
 * Reports local events to the cloud. Each call builds a bean stamped with this machine's GUID,
 * wraps it in its data type, and hands it to a local processor under a named operation. The GUID
 * comes from the first restaurant record, looked up through the Spring bean restaurantAction.
 */
package cn.com.torvalia.pc.modules.record;

import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.beans.AppDownload;
import cn.com.torvalia.pc.beans.LocalServerConnection;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.dataType.AppDownloadDataType;
import cn.com.torvalia.pc.modules.dataType.LocalServerConnectionDataType;
import cn.com.torvalia.pc.modules.remote.local.localModule.AppDownloadProcessor;
import cn.com.torvalia.pc.modules.remote.local.localModule.LocalServerConnectionProcessor;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.util.List;

public class RecordHelper {

	public RecordHelper() {
	}

	/**
	 * 在本地指定设备下载了云端app后，记录这个信息
	 * 
	 * @param vers
	 */
	public void callCloud4AppDownload(List<Version> vers) {
		AppDownloadProcessor proc = new AppDownloadProcessor();
		AppDownloadDataType datatype = new AppDownloadDataType();
		AppDownload app = new AppDownload();
		app.setGuid(getGUID());
		// A null list sends nothing. One shared AppDownload is reused, and only its cloud version
		// ID changes before each send, so one request goes out per version.
		if (vers != null) {
			for (Version version : vers) {
				app.setCloudVersionID(version.getCloudVersionID());
				datatype.setApp(app);
				proc.getData("addAppDownload", datatype);
			}
		}
	}

	/**
	 * 记录连接本地服务器的次数，用于营销系统
	 * 
	 * @param sessionID
	 */
	public void callCloud4LocalServerConnection(long sessionID) {
		LocalServerConnection lsc = new LocalServerConnection();
		LocalServerConnectionProcessor proc = new LocalServerConnectionProcessor();
		LocalServerConnectionDataType datatype = new LocalServerConnectionDataType();

		// The long is narrowed to int, so values beyond int range wrap; for example, 4294967297
		// becomes 1.
		lsc.setSessionID(new Long(sessionID).intValue());
		lsc.setGuid(getGUID());
		datatype.setLsc(lsc);
		proc.getData("addLocalServerConnection", datatype);
	}

	/**
	 * 取得机器的唯一guid
	 * 
	 * @return
	 */
	public String getGUID() {
		IRestaurantAction action = (IRestaurantAction) SpringFactory
				.getBean("restaurantAction");
		List<Restaurant> restaurants = action.getFirstRestaurant();
		// An empty result makes get(0) throw IndexOutOfBoundsException, so at least one restaurant
		// must exist.
		Restaurant me = restaurants.get(0);
		String guid = me.getGUID();
		return guid;
	}
}
