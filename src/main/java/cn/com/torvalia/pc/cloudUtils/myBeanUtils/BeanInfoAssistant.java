/*
 * Works on bean properties through java.beans introspection: it finds and drops the key field,
 * named after the class's simple name plus ID, and copies values from the getters of one object to
 * the setters of another. The map form of setBeanValueByRules looks up the descriptors of both
 * classes once, then for each rule calls the source getter and passes the result to the target
 * setter. The one-argument form builds a same-name rule for every property and copies into a new
 * instance of the source's class.
 */
package cn.com.torvalia.pc.cloudUtils.myBeanUtils;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JavaBean辅助工具<br/>
 * 主键字段名为类的简单名称加“ID”，如Desk的主键为deskID
 * 
 */
public class BeanInfoAssistant {

	/**
	 * 判断字段是否为JavaBean的主键
	 * 
	 * @param t
	 *            JavaBean
	 * @param fieldName
	 *            字段名
	 * @return 是否为主键
	 */
	public static <T> boolean isID(T t, String fieldName) {
		// Compares without case, so for class Desk both deskID and DESKID match; a null fieldName
		// throws NullPointerException.
		return fieldName.equalsIgnoreCase(t.getClass().getSimpleName() + "ID");
	}

	/**
	 * 返回删除主键字段后的字段名列表(不修改原列表)
	 * 
	 * @param t
	 *            JavaBean
	 * @param fieldsName
	 *            字段名列表
	 * @return 不含主键的字段名列表
	 */
	public static <T> List<String> removeBeanIDField(T t, List<String> fieldsName) {
		// Builds a new list, so the caller's list is not changed; every name that matches the key
		// is dropped, not only the first, and empty input gives an empty result.
		List<String> names = new ArrayList<String>();
		for (String name : fieldsName) {
			if (!isID(t, name)) {
				names.add(name);
			}
		}
		return names;
	}

	/**
	 * 按照规则将源对象的属性值复制到目标对象
	 * 
	 * @param rules
	 *            规则，key为源对象属性名，value为目标对象属性名
	 * @param source
	 *            源对象
	 * @param target
	 *            目标对象
	 */
	public static void setBeanValueByRules(Map<String, String> rules,
			Object source, Object target) {
		try {
			Map<String, PropertyDescriptor> src = getDescriptors(source.getClass());
			Map<String, PropertyDescriptor> dst = getDescriptors(target.getClass());
			for (Map.Entry<String, String> rule : rules.entrySet()) {
				PropertyDescriptor from = src.get(rule.getKey());
				PropertyDescriptor to = dst.get(rule.getValue());
				// Skips a rule without error when either class lacks the named property, the
				// source has no getter, or the target has no setter.
				if (from == null || to == null || from.getReadMethod() == null
						|| to.getWriteMethod() == null) {
					continue;
				}
				// Passes the getter's return value to the setter as it is; if the types do not
				// fit, invoke throws IllegalArgumentException and the catch below ends the whole
				// loop.
				to.getWriteMethod().invoke(target, from.getReadMethod().invoke(source));
			}
		} catch (Exception e) {
			// Any failure stops the loop at that rule, and copies made by earlier rules stay; the
			// exception is printed and not rethrown.
			e.printStackTrace();
		}
	}

	/**
	 * 以同名属性为规则，复制出一个与源对象同类的新对象
	 * 
	 * @param source
	 *            源对象
	 * @return 新对象，失败时为null
	 */
	public static Object setBeanValueByRules(Object source) {
		Object target = null;
		try {
			// Needs an accessible no-argument constructor; without one, newInstance throws, target
			// stays null and null is returned.
			target = source.getClass().newInstance();
			Map<String, String> rules = new HashMap<String, String>();
			// Maps each property name to itself, so only properties that have both a getter and a
			// setter pass the checks in the copy.
			for (String name : getDescriptors(source.getClass()).keySet()) {
				rules.put(name, name);
			}
			setBeanValueByRules(rules, source, target);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return target;
	}

	private static Map<String, PropertyDescriptor> getDescriptors(Class<?> clazz)
			throws IntrospectionException {
		Map<String, PropertyDescriptor> map = new HashMap<String, PropertyDescriptor>();
		// Stops introspection at Object.class, which leaves out getClass, so no class property
		// appears; the result holds one descriptor per property name.
		for (PropertyDescriptor pd : Introspector.getBeanInfo(clazz, Object.class)
				.getPropertyDescriptors()) {
			map.put(pd.getName(), pd);
		}
		return map;
	}
}
