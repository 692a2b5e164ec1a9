/*
 * Cashier main screen, inheriting all layout and behaviour from CustomMainUI unchanged.
 */
package cn.com.torvalia.pc.cashier;

import cn.com.torvalia.pc.ui.customWidgets.CustomMainUI;

public class Cashier_MainUI extends CustomMainUI{
}
