/*
 * Declares restaurant add and update plus two list reads; getFirstRestaurant also returns a list,
 * not one Restaurant.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Restaurant;

import java.util.List;

public interface IRestaurantAction {
	public List<Restaurant> getAllRestaurant();
	public void updateRestaurant(Restaurant restaurant);
	public void addRestaurant(Restaurant restaurant);
	public List<Restaurant> getFirstRestaurant();
}
