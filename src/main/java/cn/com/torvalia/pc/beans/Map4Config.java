/*
 * Wraps one string-to-string map so it can be declared as a bean; the map stays null until setMap
 * is called.
 */
package cn.com.torvalia.pc.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * 配置文件中的键值表，由Spring注入
 */
public class Map4Config implements Serializable {
	private static final long serialVersionUID = -2154823740719358620L;

	private Map<String, String> map = null;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
