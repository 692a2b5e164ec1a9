/*
 * Turns a bean class into a BeanFields of its table columns through introspection, caches that per
 * class, and reads field values in two fixed orders. getBeanFields fills the cache on first use by
 * calling collect with column filtering on; getBeanFieldsWithTemp calls collect unfiltered and
 * does not cache the result. Both forms of getBeanValues take the names from the cached
 * BeanFields, move or drop the key field, and pass the names to getValues, which calls each stored
 * getter on the bean.
 */
package cn.com.torvalia.pc.cloudUtils.myBeanUtils;

import cn.com.torvalia.pc.dao.FieldConstant;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JavaBean信息收集器<br/>
 * 单例模式实现，按类缓存BeanFields<br/>
 * 字段只包括表中的列：可读写且类型为String、数值包装类、Boolean或Date的属性
 * 
 */
public class BeanInfoCollector {
	/**
	 * Uses a concurrent map because the single shared instance may be called from several threads;
	 * the map only grows, with one entry per class asked about.
	 */
	private Map<Class<?>, BeanFields> beans = new ConcurrentHashMap<Class<?>, BeanFields>();

	private BeanInfoCollector() {
	}

	private static BeanInfoCollector instance = null;

	/**
	 * Is synchronized so that first calls made at the same time still create only one instance.
	 */
	public synchronized static BeanInfoCollector getInstance() {
		if (instance == null) {
			instance = new BeanInfoCollector();
		}
		return instance;
	}

	/**
	 * 获取JavaBean中对应表列的字段信息
	 * 
	 * @param clazz
	 *            JavaBean的类
	 * @return BeanFields
	 */
	public BeanFields getBeanFields(Class<?> clazz) throws IntrospectionException {
		BeanFields beanFields = beans.get(clazz);
		// Two threads that miss at the same time may each collect the same class; the later put
		// replaces the earlier one, and both hold the same content.
		if (beanFields == null) {
			beanFields = collect(clazz, true);
			beans.put(clazz, beanFields);
		}
		return beanFields;
	}

	/**
	 * 获取临时对象(非表对应的Bean)的全部可读属性，不缓存
	 * 
	 * @param obj
	 *            对象
	 * @return BeanFields
	 */
	public BeanFields getBeanFieldsWithTemp(Object obj) throws IntrospectionException {
		// Keeps every readable property whatever its type and whether or not it has a setter, and
		// builds a new BeanFields on each call.
		return collect(obj.getClass(), false);
	}

	/**
	 * 获取JavaBean中对应表列的字段名(含主键)
	 */
	public <T> List<String> getBeanFieldsName(T t) {
		List<String> names = null;
		try {
			names = getBeanFields(t.getClass()).getFeildsName();
		} catch (IntrospectionException e) {
			// Prints an introspection failure and returns null.
			e.printStackTrace();
		}
		return names;
	}

	/**
	 * 获取JavaBean的字段值，非主键字段按字段名顺序，主键值在最后
	 */
	public <T> Object[] getBeanValues(T t) {
		List<String> names = getBeanFieldsName(t);
		List<String> others = BeanInfoAssistant.removeBeanIDField(t, names);
		// Example: for class Desk, names [deskID, name, price] give others [name, price], then the
		// loop appends deskID, so the values come out as name, price, deskID.
		List<String> ordered = new ArrayList<String>(others);
		for (String name : names) {
			if (!others.contains(name)) {
				ordered.add(name);
			}
		}
		return getValues(t, ordered);
	}

	/**
	 * 获取JavaBean的字段值，顺序与SQLConcator.getInsertSQL一致
	 * 
	 * @param isNecesaryID
	 *            为1时保留主键，为2时删除主键
	 */
	public <T> Object[] getBeanValues(T t, int isNecesaryID) {
		List<String> names = getBeanFieldsName(t);
		// Drops the key only for SQL_WITHOUT_PK; any other value returns every column name in the
		// collected order.
		if (isNecesaryID == FieldConstant.SQL_WITHOUT_PK) {
			names = BeanInfoAssistant.removeBeanIDField(t, names);
		}
		return getValues(t, names);
	}

	private <T> Object[] getValues(T t, List<String> names) {
		// Sizes the array from the names, so after a failed read that element and all later ones
		// stay null.
		Object[] values = new Object[names.size()];
		try {
			Map<String, PropertyInfo> fields = getBeanFields(t.getClass()).getFields();
			for (int i = 0; i < values.length; i++) {
				// Needs each name to be in the cached column map; a name that is not there gives a
				// NullPointerException, which the catch below handles.
				values[i] = fields.get(names.get(i)).getReadMethod().invoke(t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}

	private BeanFields collect(Class<?> clazz, boolean columnsOnly)
			throws IntrospectionException {
		List<String> names = new ArrayList<String>();
		Map<String, PropertyInfo> fields = new HashMap<String, PropertyInfo>();
		// Stops at Object.class, so class never becomes a field.
		PropertyDescriptor[] pds = Introspector.getBeanInfo(clazz, Object.class)
				.getPropertyDescriptors();
		for (PropertyDescriptor pd : pds) {
			Class<?> type = pd.getPropertyType();
			// Drops properties that have no getter, and indexed-only properties, for which
			// getPropertyType returns null.
			if (pd.getReadMethod() == null || type == null) {
				continue;
			}
			// In column mode a field also needs a setter and a column type; for example, a List
			// property or a primitive int is left out, while Integer is kept.
			if (columnsOnly && (pd.getWriteMethod() == null || !isColumnType(type))) {
				continue;
			}
			names.add(pd.getName());
			fields.put(pd.getName(), new PropertyInfo(type, pd.getReadMethod()));
		}
		return new BeanFields(clazz.getSimpleName(), names, fields);
	}

	private boolean isColumnType(Class<?> type) {
		// Accepts only boxed Boolean, so primitive boolean is rejected; Number covers Integer,
		// Long and BigDecimal, and Date also covers its java.sql subclasses.
		return type == String.class || type == Boolean.class
				|| Number.class.isAssignableFrom(type)
				|| Date.class.isAssignableFrom(type);
	}
}
