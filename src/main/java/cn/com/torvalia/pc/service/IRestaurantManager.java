/*
 * Restaurant records can be listed, added and updated; getFirstRestaurant returns a List rather
 * than one Restaurant, so a caller receives a list even when asking for the first entry.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Restaurant;

import java.util.List;

public interface IRestaurantManager {
    //获取所有餐厅信息
    List<Restaurant> getAllRestaurant();

    //修改餐厅信息
    void updateRestaurant(Restaurant restaurant);

    //添加餐厅信息
    void addRestaurant(Restaurant restaurant);

    //获取第一家餐厅信息
    List<Restaurant> getFirstRestaurant();
}
