/*
 * Command executor that answers getRes by loading the first restaurant and passing it through
 * Check.checkRestaurant. It wraps the result in a PropertyDataType and sends it with a
 * CmdDataProcessor as the addRestaurant action of the propertyCloud module.
 */
package cn.com.torvalia.pc.modules.remote.local.localModule;

import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.modules.remote.local.CmdExecutorTemplate;
import cn.com.torvalia.pc.ui.dataProcess.CmdDataProcessor;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.SpringFactory;

import java.util.List;

public class PropertyServer extends CmdExecutorTemplate {

	@Override
	public boolean invoke(String methodName) {

		// A null name throws NullPointerException. An unknown name prints a trace and gives false,
		// while getRes gives true once it returns.
		if (methodName.equals("getRes")) {
			getRes();
		} else {
			try {
				throw new Exception("没有找到" + methodName + "这个方法！！");
			} catch (Exception e) {
				e.printStackTrace();

				return false;
			}
		}
		return true;
	}

	private void getRes() {
		IRestaurantAction restaurantAction = (IRestaurantAction) SpringFactory
				.getBean("restaurantAction");
		List<Restaurant> restaurants = restaurantAction.getAllRestaurant();
		// An empty restaurant list throws here; nothing in getRes or invoke catches it, so the
		// exception leaves executeCmd.
		Restaurant restaurant = restaurants.get(0);
		restaurant = Check.checkRestaurant(restaurant);
		PropertyDataType dataType = new PropertyDataType();
		dataType.setRestaurant(restaurant);
		CmdDataProcessor dataPro = new CmdDataProcessor();
		dataPro.setDataType(dataType);
		// A failure here is printed, and ready4ActionProcess is then skipped.
		try {
			dataPro.applyInfoAndCache("CmdDataProcessor", "remoteClient");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		dataPro.ready4ActionProcess("propertyCloud", "addRestaurant");
	}

}
