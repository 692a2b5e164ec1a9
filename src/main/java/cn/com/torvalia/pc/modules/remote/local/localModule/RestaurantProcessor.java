/*
 * Wraps a RestaurantDataType whose label identifies the reply; getRestaurant polls getDataFromInfo
 * for data stored under that label.
 */
package cn.com.torvalia.pc.modules.remote.local.localModule;

import cn.com.torvalia.pc.modules.dataType.RestaurantDataType;
import cn.com.torvalia.pc.ui.dataProcess.UIDataProcessorTemplate;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RestaurantProcessor extends
		UIDataProcessorTemplate<RestaurantDataType> {
	private Type type = new TypeToken<RestaurantDataType>() {
	}.getType();
	private RestaurantDataType reDataType = new RestaurantDataType();

	/**
	 * dt must be non-null, because getRestaurant reads its label.
	 */
	public RestaurantProcessor(RestaurantDataType dt) {
		this.reDataType = dt;
	}

	@Override
	public RestaurantDataType collectUIData() {
		return this.reDataType;
	}

	public RestaurantDataType getRestaurant() {
		String dataTypeID = this.reDataType.getLabel();
		RestaurantDataType reDataType = null;
		int i = 0;
		int times = 15;
		try {
			// Reads at most 16 times, sleeping 0, 10, and so on up to 140 ms between reads, 1050
			// ms in all. After the sixteenth empty read it returns null.
			while (reDataType == null) {
				reDataType = (RestaurantDataType) super.getDataFromInfo(
						this.type, dataTypeID);
				if (i >= times) {
					return reDataType;
				}
				Thread.currentThread();
				Thread.sleep(i * 10);
				i++;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return reDataType;
	}
}
