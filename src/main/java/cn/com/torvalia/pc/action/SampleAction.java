/*
 * Stub dish operations that print their argument to standard output and report success without
 * storing anything.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Dish;

public class SampleAction {
	// 基本功能测试
	public boolean add(Dish dish) {
		System.out.println("SampleAction . add . dish :" + dish);
		return true;
	}

	public boolean update(Dish dish) {
		System.out.println("SampleAction . update . dish :" + dish);
		return true;
	}

	public boolean delete(Dish dish) {
		System.out.println("SampleAction . delete . dish :" + dish);
		return true;
	}

	/**
	 * Reads dish.getName(), so a null dish throws; the returned dish is a new object carrying only
	 * a fixed name.
	 */
	public Dish query(Dish dish) {
		System.out.println("dish : " + dish.getName());
		Dish dish2 = new Dish();
		dish2.setName("小笼包");
		return dish2;
	}

}
