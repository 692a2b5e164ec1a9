package cn.com.torvalia.pc.appStore;

import cn.com.torvalia.pc.ui.customWidgets.CustomMainUI;

/**
 * 软件商店模块的主界面
 */
public class AppStore_MainUI extends CustomMainUI{

}
