/*
 * Copies an object by turning it into a GsonUtil JSON string and parsing that back as the given
 * type.
 */
package cn.com.torvalia.pc.utils;

import java.lang.reflect.Type;

public class CopyUtil {
	public static <T> T copyFrom(T t, Type type) {
		String json = GsonUtil.setObject2Gson(t);
		T t1 = GsonUtil.getObjectFromGson(json, type);
		return t1;
	}
}
