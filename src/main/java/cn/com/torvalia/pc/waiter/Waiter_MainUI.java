package cn.com.torvalia.pc.waiter;

import cn.com.torvalia.pc.ui.customWidgets.CustomMainUI;

/**
 * 
 * 服务员功能的主界面框架；
 * 
 * */
public class Waiter_MainUI extends CustomMainUI
{

}
