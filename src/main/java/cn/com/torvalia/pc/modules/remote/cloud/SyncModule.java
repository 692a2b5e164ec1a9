/*
 * Serves table synchronization. getTables replies with the table names configured in SyncFactory.
 * syncTables saves one table's JSON from the incoming payload through that table's DAO and POJO
 * type, then replies with a success mark.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.hqlImp.BaseDaoImp;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.SyncDataType;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 执行同步内容的命令
 * 
 */
public class SyncModule extends ModuleTemplate<SyncDataType> {
	private Type type = new TypeToken<SyncDataType>() {
	}.getType();

	public SyncModule() {
	}

	@Override
	public boolean executeCommand(String operation) {
		// Unknown operations print a stack trace and return false.
		if (operation.equals("getTables")) {
			getTables();
			return true;
		} else if (operation.equals("syncTables")) {
			syncTables();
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
	 * 获取需要同步的表
	 */
	private void getTables() {
		SyncDataType syncData = new SyncDataType();
		syncData.setTables(SyncFactory.getInstance().getTables());
		setData2Info(syncData);
		ready2Send();
	}

	/**
	 * 同步对应表的数据
	 */
	@SuppressWarnings("unchecked")
	private void syncTables() {
		SyncDataType syncData = getDataFromInfo(type);
		String tableName = syncData.getCurTable();
		String guid = syncData.getGuid();
		HashMap<String, String> syncMap = syncData.getSyncMap();
		// With no sync map, nothing is saved and no reply is prepared.
		if (syncMap != null) {
			// The JSON is looked up by the current table name; a table absent from the map gives
			// null.
			String json = syncMap.get(tableName);
			System.out.println("需要同步的数据json" + json);
			// 执行同步新增数据逻辑
			BaseDaoImp baseDao = SyncFactory.getInstance().getDaoImps()
					.get(tableName);
			Type pojoType = SyncFactory.getInstance().getTypes().get(tableName);
			// The save runs before the reply, so success is only sent when saveSyncData returns
			// without throwing.
			baseDao.saveSyncData(tableName, guid, json, pojoType);
			SyncDataType toServer = new SyncDataType();
			toServer.setMark("success");
			setData2Info(toServer);
			ready2Send();
		}
	}
}
