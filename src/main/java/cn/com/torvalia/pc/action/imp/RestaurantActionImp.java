/*
 * Lists, adds and updates Restaurant records by handing each call to the IRestaurantManager held
 * in restaurantManager. That manager is set through the setter, and the getter gives back the same
 * one.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IRestaurantAction;
import cn.com.torvalia.pc.dao.pojo.Restaurant;
import cn.com.torvalia.pc.service.IRestaurantManager;

import java.util.List;

public class RestaurantActionImp implements IRestaurantAction {

	/**
	 * This stays null until setRestaurantManager runs; every method, the getter included, returns
	 * or calls whatever is held here.
	 */
	private IRestaurantManager restaurantManager;

	public IRestaurantManager getRestaurantManager() {
		return restaurantManager;
	}

	public void setRestaurantManager(IRestaurantManager restaurantManager) {
		this.restaurantManager = restaurantManager;
	}

	@Override
	public List<Restaurant> getAllRestaurant() {
		return restaurantManager.getAllRestaurant();
	}

	@Override
	public void updateRestaurant(Restaurant restaurant) {
		restaurantManager.updateRestaurant(restaurant);
	}

	@Override
	public void addRestaurant(Restaurant restaurant) {
		restaurantManager.addRestaurant(restaurant);
	}

	@Override
	public List<Restaurant> getFirstRestaurant() {

		// The result is always a list, even with "first" in the name; the manager decides how many
		// entries it holds.
		return restaurantManager.getFirstRestaurant();

	}

}
