/*
 * Stores a restaurant uploaded from a client. The single supported operation reads the restaurant
 * from the incoming payload and saves it through the Restaurant DAO and type registered in
 * SyncFactory.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;

public class PropertyCloud extends ModuleTemplate<PropertyDataType> {
	private Type type = new TypeToken<PropertyDataType>() {
	}.getType();

	@Override
	public boolean executeCommand(String operation) {
		if (operation.equals("addRestaurant")) {
			addRestaurant();
			return true;
		} else {
			try {
				// The exception is only built and caught to print a stack trace naming the unknown
				// operation, and the caller gets false.
				throw new Exception("没有找到" + operation + "这个方法！！");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * 上传餐厅信息：与同步上来的餐厅记录是同一条（按ID与GUID更新或新增，明文保存，下行时原样发回）
	 */
	private void addRestaurant() {
		PropertyDataType dataFromServer = getDataFromInfo(type);
		Restaurant restaurant = dataFromServer.getRestaurant();
		// The record is serialized as a one-element JSON list keyed by its GUID and handed to
		// saveSyncData, the same call SyncModule.syncTables makes.
		SyncFactory.getInstance().getDaoImps().get("Restaurant").saveSyncData("Restaurant", restaurant.getGUID(),
				GsonUtil.setObject2Gson(Collections.singletonList(restaurant)), SyncFactory.getInstance().getTypes().get("Restaurant"));
	}
}
