/*
 * Mouse adapter that adds a click callback, empty here, which also receives an attached data
 * object.
 */
package cn.com.torvalia.pc.ui.customWidgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 自定义鼠标监听器
 * */
public class CustomMouseAdapter extends MouseAdapter {

	public void mouseClicked(MouseEvent e, Object data) {
	}
}
