/*
 * Wraps one list of strings so it can be declared as a bean; the list stays null until setList is
 * called.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 配置文件中的列表，由Spring注入
 */
public class List4Config implements Serializable {
	private static final long serialVersionUID = 3472075911638259046L;

	private List<String> list = null;

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
}
