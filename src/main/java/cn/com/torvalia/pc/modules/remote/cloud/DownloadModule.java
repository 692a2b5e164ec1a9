/*
 * Serves the downward sync from the cloud to a local server in two steps. The local server first
 * asks for the list of synchronized tables, then asks, table by table, for records newer than its
 * last sync time. Tables and their DAOs both come from the SyncFactory singleton, and each reply
 * is set with setData2Info before ready2Send.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.hqlImp.BaseDaoImp;
import cn.com.torvalia.pc.dao.pojo.LatestSynchronize;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.DownloadDataType;
import cn.com.torvalia.pc.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 本地服务器的下行：把云端同步表中比本地同步时间新的记录发给本地服务器
 * 
 */
public class DownloadModule extends ModuleTemplate<DownloadDataType> {
	private Type type = new TypeToken<DownloadDataType>() {
	}.getType();

	@Override
	public boolean executeCommand(String operation) {
		// Dispatches on the operation name; an unknown name prints a stack trace and returns false
		// without preparing a reply.
		if (operation.equals("getDownloadTables")) {
			getDownloadTables();
			return true;
		} else if (operation.equals("getDownloadData")) {
			getDownloadData();
			return true;
		} else {
			try {
				throw new Exception("没有找到" + operation + "这个方法！！");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * 获取需要下行的表
	 */
	private void getDownloadTables() {
		DownloadDataType downloadData = new DownloadDataType();
		downloadData.setTables(SyncFactory.getInstance().getTables());
		setData2Info(downloadData);
		ready2Send();
	}

	/**
	 * 下行对应表中比本地同步时间新的记录，latestTime为其中最新的tsp；没有记录时标记为failure
	 */
	@SuppressWarnings("rawtypes")
	private void getDownloadData() {
		DownloadDataType dataFromServer = getDataFromInfo(type);
		LatestSynchronize sync = dataFromServer.getLatestSync();
		String tableName = sync.getTableName();
		// The table name must be a key in SyncFactory's DAO map; otherwise baseDao is null, the
		// next call throws outside any try, and no reply is set.
		BaseDaoImp baseDao = SyncFactory.getInstance().getDaoImps().get(tableName);
		List pojos = baseDao.getDownloadData(sync.getLatestTime(), dataFromServer.getGuid());
		DownloadDataType toServer = new DownloadDataType();
		if (pojos.size() == 0) {
			toServer.setMark("failure");
		} else {
			HashMap<String, String> syncMap = new HashMap<String, String>();
			// All records of the table travel as one JSON string keyed by the table name.
			syncMap.put(tableName, GsonUtil.setObject2Gson(pojos));
			toServer.setSyncMap(syncMap);
			toServer.setCurTable(tableName);
			try {
				// latestTime is the tsp of the first record, read by reflection because the list
				// is raw, so the DAO must return newest first. A missing getTsp or a non-Long
				// value marks failure.
				toServer.setLatestTime((Long) pojos.get(0).getClass().getMethod("getTsp").invoke(pojos.get(0)));
				toServer.setMark("success");
			} catch (Exception e) {
				e.printStackTrace();
				toServer.setMark("failure");
			}
		}
		setData2Info(toServer);
		ready2Send();
	}
}
