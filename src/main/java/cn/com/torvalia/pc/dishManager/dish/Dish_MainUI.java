/*
 * Dish screen built on CustomMainUI, adding no behavior of its own.
 */
package cn.com.torvalia.pc.dishManager.dish;

import cn.com.torvalia.pc.ui.customWidgets.CustomMainUI;

/**
 * 菜品界面
 *
 */
public class Dish_MainUI extends CustomMainUI{
	
	public Dish_MainUI() {
	}
}
