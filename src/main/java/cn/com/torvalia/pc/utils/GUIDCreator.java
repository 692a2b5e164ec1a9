/*
 * Returns a random version 4 UUID in its 36-character hyphenated string form.
 */
package cn.com.torvalia.pc.utils;

import java.util.UUID;

/**
 * 生成UUID独一无二的标志码
 */
public class GUIDCreator {
	public static String createGUID() {
		UUID uuid = UUID.randomUUID();
		return String.valueOf(uuid);
	}
}
