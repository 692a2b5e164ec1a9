package cn.com.torvalia.pc.cook.kitchen;

import cn.com.torvalia.pc.ui.customWidgets.CustomMainUI;

/**
 * 厨房模块主界面
 *
 */
public class Kitchen_MainUI extends CustomMainUI {

}
