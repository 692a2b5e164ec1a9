package cn.com.torvalia.pc.treasurer.finance;

import cn.com.torvalia.pc.ui.customWidgets.CustomMainUI;

/**
 * 财务模块
 *
 */
public class Finance_MainUI extends CustomMainUI{
}
