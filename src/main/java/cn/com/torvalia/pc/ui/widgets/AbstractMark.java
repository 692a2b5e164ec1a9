/*
 * Holds a widget's string notes in a map that starts empty and is handed out by reference through
 * getMark.
 */
package cn.com.torvalia.pc.ui.widgets;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 小部件备注信息，WidgetFactory 在 init 前写入 "widgetID"
 */
public abstract class AbstractMark implements Serializable {

	private static final long serialVersionUID = 2186745360918724571L;

	private Map<String, String> mark = new HashMap<String, String>();

	public Map<String, String> getMark() {
		return mark;
	}

	/**
	 * Replaces the map object itself; passing null makes getMark return null.
	 */
	public void setMark(Map<String, String> mark) {
		this.mark = mark;
	}
}
