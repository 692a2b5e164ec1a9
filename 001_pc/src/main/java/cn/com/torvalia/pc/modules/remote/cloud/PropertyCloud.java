package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PropertyCloud extends ModuleTemplate<PropertyDataType> {
	private Type type = new TypeToken<PropertyDataType>() {
	}.getType();

	private IRestaurantAction restaurantCloudAction = (IRestaurantAction) SpringFactory
			.getBean("restaurantCloudAction");

	@Override
	public boolean executeCommand(String operation) {
		if (operation.equals("addRestaurant")) {
			addRestaurant();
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
	 * 上传餐厅信息
	 */
	private void addRestaurant() {
		PropertyDataType dataFromServer = getDataFromInfo(type);
		Restaurant restaurant = dataFromServer.getRestaurant();
		restaurantCloudAction.addRestaurant(restaurant);
	}
}
