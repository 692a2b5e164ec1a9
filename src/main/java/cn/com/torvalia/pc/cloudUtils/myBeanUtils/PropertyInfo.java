/*
 * Pairs a property's declared type with its getter Method, as stored by BeanInfoCollector; both
 * values are set only by the constructor.
 */
package cn.com.torvalia.pc.cloudUtils.myBeanUtils;

import java.lang.reflect.Method;

/**
 * JavaBean单个属性的信息：属性类型及其读方法
 * 
 */
public class PropertyInfo {
	private Class<?> type = null;
	private Method readMethod = null;

	public PropertyInfo(Class<?> type, Method readMethod) {
		this.type = type;
		this.readMethod = readMethod;
	}

	public Class<?> getType() {
		return type;
	}

	public Method getReadMethod() {
		return readMethod;
	}
}
