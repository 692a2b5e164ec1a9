/*
 * Holds one Restaurant and is built on DataTypeTemplate rather than ModuleDataType; the slot is
 * null until set.
 */
package cn.com.torvalia.pc.modules.dataType;

import cn.com.torvalia.pc.dao.pojo.Restaurant;

public class RestaurantDataType extends DataTypeTemplate
{
	private Restaurant restaurant = null;

	public Restaurant getRestaurant() {
		return restaurant;
	}

	public void setRestaurant(Restaurant restaurant) {
		this.restaurant = restaurant;
	}
	
}
