/*
 * Reflection helpers for bean mapping: property descriptors via Introspector, zero-like default
 * values for primitive, wrapper and String types, and no-arg instantiation. Reflection failures
 * are rethrown as SQLException carrying only the original message, not the cause.
 */
package cn.com.torvalia.pc.utils.dbTools;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析bean的工具：属性描述、基本类型的默认值、创建实例
 */
public class ResolveBeanUtil {
	/**
	 * 基本类型(含包装类与String)的默认值
	 */
	private static final Map<Class<?>, Object> defaults = new HashMap<Class<?>, Object>();

	static {
		// Each primitive and its wrapper map to the same zero or false value, so int.class and
		// Integer.class both give 0; String gives an empty string.
		defaults.put(Integer.TYPE, Integer.valueOf(0));
		defaults.put(Short.TYPE, Short.valueOf((short) 0));
		defaults.put(Byte.TYPE, Byte.valueOf((byte) 0));
		defaults.put(Float.TYPE, Float.valueOf(0f));
		defaults.put(Double.TYPE, Double.valueOf(0d));
		defaults.put(Long.TYPE, Long.valueOf(0L));
		defaults.put(Boolean.TYPE, Boolean.FALSE);
		defaults.put(Character.TYPE, Character.valueOf((char) 0));
		defaults.put(Integer.class, Integer.valueOf(0));
		defaults.put(Short.class, Short.valueOf((short) 0));
		defaults.put(Byte.class, Byte.valueOf((byte) 0));
		defaults.put(Float.class, Float.valueOf(0f));
		defaults.put(Double.class, Double.valueOf(0d));
		defaults.put(Long.class, Long.valueOf(0L));
		defaults.put(Boolean.class, Boolean.FALSE);
		defaults.put(Character.class, Character.valueOf((char) 0));
		defaults.put(String.class, "");
	}

	/**
	 * 返回类的属性描述
	 */
	public static PropertyDescriptor[] propertyDescriptors(Class<?> c)
			throws SQLException {
		try {
			return Introspector.getBeanInfo(c).getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new SQLException("Bean introspection failed: " + e.getMessage());
		}
	}

	/**
	 * 返回基本类型(含包装类、String、Date)的默认值，非基本类型返回null
	 */
	public static Object getDefaultsPrimitive(Class<?> type) {
		// Checked before the table because Date is not in it. Any type assignable to Date gets a
		// new java.util.Date at epoch millisecond 0, and any other type missing from the table
		// gives null.
		if (Date.class.isAssignableFrom(type)) {
			return new Date(0);
		}
		return defaults.get(type);
	}

	/**
	 * 创建类的实例
	 */
	public static <T> T newInstance(Class<T> c) throws SQLException {
		try {
			// Class.newInstance needs an accessible no-argument constructor.
			return c.newInstance();
		} catch (InstantiationException e) {
			throw new SQLException("Cannot create " + c.getName() + ": " + e.getMessage());
		} catch (IllegalAccessException e) {
			throw new SQLException("Cannot create " + c.getName() + ": " + e.getMessage());
		}
	}
}
