package cn.com.torvalia.pc.setting;

import cn.com.torvalia.pc.ui.customWidgets.CustomMainUI;

/**
 * MainUI 界面
 *
 */
public class Setting_MainUI extends CustomMainUI {

}
