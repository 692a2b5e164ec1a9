package cn.com.torvalia.pc.warehouseman.warehouse;

import cn.com.torvalia.pc.ui.customWidgets.CustomMainUI;

/**
 * 仓库员主界面
 */
public class Warehouse_MainUI extends CustomMainUI{

}
