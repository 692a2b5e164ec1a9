/*
 * Maps JDBC result rows onto JavaBeans using commons-dbutils BeanProcessor, and introspects bean
 * classes to record their property names, whether every property type has a primitive default, and
 * their getter and setter names in the shared ClassInfoCache. results2Bean and results2BeanList
 * hand the ResultSet straight to BeanProcessor. resolveBean builds and stores a ClassInfo, with
 * methodInfo filling in the method lists. checkPropertyTypeDepth walks nested non-primitive
 * property types recursively, counting depth in the instance field propLevel. createBean reads the
 * cache to choose between one-step BeanProcessor mapping and per-property recursion, using
 * callSetter and set2Instance to copy values by reflection.
 */
package cn.com.torvalia.pc.utils.dbTools;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.BeanProcessor;
import org.apache.log4j.Logger;

/**
 * 重新组织bean结构
 *  功能：
 * 	1.能实例化单个bean以及 bean的list
 * 
 * */
public class Results2BeanProcessor {

	private Logger log = Logger.getLogger("Results2BeanProcessorLog.properties");
	/**
	 * Maximum number of nested non-primitive property levels checkPropertyTypeDepth counts before
	 * it reports a class as too deep.
	 */
	private final int levels = 4;
	/**
	 * Mutable depth counter shared by every recursive checkPropertyTypeDepth call on this
	 * instance; it is reset to 0 on failure and at the end of each non-null call.
	 */
	private int propLevel = 0;
	private final BeanProcessor bp = new BeanProcessor();
	/**
	 * Compared with property type names so the "class" property that every bean exposes through
	 * getClass is treated as a leaf or skipped.
	 */
	private final String className = "java.lang.Class";
	/**
	 * createBean and set2Instance look up ClassInfo entries here by fully qualified class name.
	 */
	private Map<String, ClassInfo> cache = ClassInfoCache.getInstance().getAllCacheInfo();

	public <T> T results2Bean(ResultSet rs, Class<?> type) {
		ResultSet frs = rs;
		T t = null;
		try {
			// BeanProcessor.toBean maps the row the cursor currently points at and does not call
			// next(); on SQLException the method returns null.
			t = bp.toBean(rs, (Class<? extends T>) type);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return t;
	}

	public <T> List<T> results2BeanList(ResultSet rs, Class<?> type) {
		int resultsSize = 0;
		List<T> list = null;
		try {
			// If the metadata call fails, resultsSize stays 0 and the method returns null.
			resultsSize = rs.getMetaData().getColumnCount();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// A result with no columns yields null rather than an empty list.
		if (resultsSize != 0) {
			try {
				// toBeanList calls next() itself, consuming every remaining row into one bean per
				// row.
				list = bp.toBeanList(rs, (Class<? extends T>) type);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Treats primitive-like properties as leaves; for any other type it increments propLevel,
	 * resolves that type (which also caches its ClassInfo) and recurses into each property.
	 * Example: each of four nested bean levels bumps propLevel from 0 up to 4, so a fifth nested
	 * type hits the limit and returns false. Because each successful call resets propLevel to 0, a
	 * later sibling branch starts counting from zero again.
	 */
	public boolean checkPropertyTypeDepth(PropertyDescriptor prop) {

		if (prop != null) {

			if (!isPrimitiveProperty(prop)) {
				PropertyDescriptor[] props;
				log.info("Results2BeanTest . checkPropertyTypeDepth . prop . getPropertyType() . getName() : "
						+ prop.getPropertyType().getName());
				// throwException only prints a stack trace, so the false return value is the only
				// signal callers receive.
				if (propLevel == levels) {
					propLevel = 0;
					throwException("class " + prop.getPropertyType().getName() + " is too deep!!!");
					return false;
				}
				propLevel++;
				log.info("checkPropertyTypeDepth . propLevel : " + propLevel);
				props = resolveBean(prop.getPropertyType());
				for (int i = 0; i < props.length; i++) {
					// getNotPrimitiveProperty returns null for properties with a primitive
					// default, and the null check above then returns true for them.
					boolean flag = checkPropertyTypeDepth(getNotPrimitiveProperty(props[i]));
					log.info("checkPropertyTypeDepth . flag : " + flag);
					if (!flag) {
						return false;
					}
				}
			}
			log.info("checkPropertyTypeDepth . propLevel : " + propLevel);
			propLevel = 0;
		}
		return true;
	}

	/**
	 * 
	 * get classInfo for data select.
	 * 
	 * 
	 * */
	public <T> PropertyDescriptor[] resolveBean(Class<T> type) {
		log.info("resolveBean . type.getName() : " + type.getName());

		PropertyDescriptor[] properties = null;
		boolean flag = true;
		// A fresh ClassInfo is built on every call, so a resolved class replaces any cached entry
		// for the same name.
		ClassInfo classInfo = getClassInfo();
		classInfo.setClassName(type.getName());
		List<String> props = null;

		try {
			properties = ResolveBeanUtil.propertyDescriptors(type);
			if (properties != null) {
				props = new ArrayList<String>();
				for (int i = 0; i < properties.length; i++) {
					// skip properties of type java.lang.Class
					if (properties[i].getPropertyType().getName().equals(className)) {
						continue;
					}

					log.info("properties[" + i + "] : " + properties[i].getPropertyType().getName());

					// not primitive data type
					if (ResolveBeanUtil.getDefaultsPrimitive(properties[i].getPropertyType()) == null) {
						flag = false;
					}

					// Names of non-primitive properties are recorded too; createBean later uses
					// them to decide which properties need a nested bean.
					props.add(properties[i].getName());
				}

				// basicComposite is set to true only when every non-Class property has a primitive
				// default; otherwise it keeps its ClassInfo default.
				if (flag) {
					classInfo.setBasicComposite(flag);
				}
				classInfo.setProps(props);
				//get methods information.
				methodInfo(type, classInfo);

				// Once stored, later createBean calls for this class take the cached branch.
				ClassInfoCache.getInstance().setCacheInfo(classInfo);
			}

			log.info("Results2BeanTest . resolveBean . properties . length : " + properties.length);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return properties;

	}

	/**
	 * Returns the same descriptor when its type has no primitive default, and null for a null or
	 * primitive-default property, so callers treat null as a leaf.
	 */
	private PropertyDescriptor getNotPrimitiveProperty(PropertyDescriptor property) {
		PropertyDescriptor prop = null;
		if (property != null && ResolveBeanUtil.getDefaultsPrimitive(property.getPropertyType()) == null) {
			prop = property;
			log.info("****getNotPrimitiveProperty . prop . getPropertyType() : " + prop.getPropertyType().getName() + "\n\n");
			return prop;
		}
		return prop;
	}

	/**
	 * Java primitives, types with a default from getDefaultsPrimitive, and java.lang.Class all
	 * count as leaves for the depth check.
	 */
	private boolean isPrimitiveProperty(PropertyDescriptor prop) {
		if (prop.getPropertyType().isPrimitive()
				|| ResolveBeanUtil.getDefaultsPrimitive(prop.getPropertyType()) != null
				|| className.equals(prop.getPropertyType().getName())) {
			return true;
		}
		return false;
	}

	private ClassInfo getClassInfo() {
		return new ClassInfo();
	}

	/**
	 * 
	 * 新建一个复杂类型的bean，如果存在内部的复杂类型，就在其内部的复杂类型中添加值。（复杂类型的属性均为简单类型） return tye :T
	 * param : rs clz
	 * 
	 */
	@SuppressWarnings("unchecked")
	private <T> T createBean(ResultSet rs, Class<T> clazz) {
		log.info("--------------createBean------------" + clazz.getName());
		T c = null;
		Object bean = null;// recode bean property.
		Object propInstance = null;// bean property value instance.

		if (clazz != null) {

			String clzName = clazz.getName();

			// On the first visit the class is resolved and cached and each property is
			// depth-checked (failures are only printed); the class is then passed to createBean
			// again so the cached branch does the mapping.
			if (cache.get(clzName) == null) {
				PropertyDescriptor[] props = resolveBean(clazz);

				for (int i = 0; i < props.length; i++) {
					if (!checkPropertyTypeDepth(props[i])) {
						try {
							throw new Exception("property" + props[i].getName() + " is too deep ");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				createBean(rs, clazz);
			} else {
				// get class info from cache.
				ClassInfo clzInfo = cache.get(clzName);
				// get basic composite flag.
				boolean flag = clzInfo.getBasicComposite();

				// When every property is primitive-like, BeanProcessor maps the current row in one
				// step.
				if (flag) {// basic composite type.
					try {
						c = bp.toBean(rs, clazz);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					log.info("@@@@@@@ c : " + c.getClass());
					return c;

				} else {// not basic composite type.
					// Each cached property name is turned back into a descriptor; the
					// PropertyDescriptor(String, Class) constructor needs a matching getter and
					// setter on clazz.
					List<String> list = clzInfo.getProps();
					PropertyDescriptor prop = null;
					boolean isPrimitive = false;// whether any property is
												// primitive data type.

					log.info("---------------------");

					for (int i = 0; i < list.size(); i++) {

						prop = null;
						try {
							prop = new PropertyDescriptor(list.get(i), clazz);
							log.info("+++class name : " + clazz.getName() + "\nprop : " + prop.getName());
						} catch (IntrospectionException e) {
							e.printStackTrace();
						}

						// property type is not primitive composite type.
						if (getNotPrimitiveProperty(prop) != null) {
							log.info("!!!!!!!prop.getPropertyType : " + prop.getPropertyType());
							propInstance = createBean(rs, prop.getPropertyType());// instance
																					// the
																					// property.
							if (propInstance != null) {
								// set bean property value by setter method.
								callSetter(c, prop, propInstance);
								log.info("!!!!propInstance : " + propInstance.getClass());
							}
						} else {
							// Records that at least one leaf property exists, which decides
							// whether the row is also mapped onto clazz itself.
							isPrimitive = true;
						}
					}

					log.info("----------- isPrimitive ----------" + isPrimitive);
					if (isPrimitive) {
						bean = null;
						try {
							// BeanProcessor fills a new instance of clazz with the row's leaf
							// columns; set2Instance then copies its non-null getter values onto c.
							bean = bp.toBean(rs, clazz);

						} catch (SQLException e) {
							e.printStackTrace();
						}

						log.info("\n\n&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
						log.info("bean : " + bean.getClass() + " , null : " + (bean == null));
						log.info("c : " + c.getClass() + " , null : " + (c == null));
						log.info("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\n\n");

						set2Instance(c, bean);

						return c;
					}
				}
			}
		}
		// Reached when clazz is null or no leaf property was found; it passes the same arguments
		// to createBean again.
		return createBean(rs, clazz);
	}

	/**
	 * 
	 * type of target and value must be correspongtion.
	 * 
	 * @param target
	 *            - instance of bean
	 * @param value
	 *            - bean which possess non-primitive value for assigning
	 *            target's non-primitive field .
	 * */
	private void set2Instance(Object target, Object value) {

		// Copies values from value onto target by pairing cached getter and setter names index by
		// index.
		log.info("*****target . getClass : " + target.getClass());

		// Runtime classes must match exactly; a subclass instance is treated as a mismatch and
		// only printed.
		if (target.getClass().equals(value.getClass())) {
			Class<?> clz = target.getClass();
			// get class information from cache.
			String clzName = clz.getName();// class name.
			ClassInfo clzInfo = cache.get(clzName);
			if (clzInfo == null) {
				try {
					throw new Exception("Results2BeanTest . set2Instance classInfo is null!!!缓存中没有对应类的信息！！");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			List<String> getterList = clzInfo.getGetterList();
			List<String> setterList = clzInfo.getSetterList();
			Map<String, Class<?>[]> methodList = clzInfo.getMethodAndTypes();
			String getterName, setterName;
			for (int i = 0; i < getterList.size(); i++) {
				getterName = getterList.get(i);
				setterName = setterList.get(i);

				log.info("getterName : " + getterName + "\nsetterName : " + setterName);

				Method getterMethod = null, setterMethod = null;
				try {

					log.info("methodList.get(setterName)[0] : " + methodList.get(setterName)[0].getName());
					// The getter is looked up with its recorded parameter types, and the setter
					// with the first recorded parameter type of the derived set method.
					getterMethod = clz.getMethod(getterName, methodList.get(getterName));
					setterMethod = clz.getMethod(setterName, methodList.get(setterName)[0]);
					Object obj = null;
					if (value != null) {
						// When value's getter yields null, target's own value is read and written
						// back, so target keeps what it already held.
						obj = getterMethod.invoke(value);
						if (obj == null) {
							obj = getterMethod.invoke(target);
							log.info("obj . getClass : " + obj.getClass().getName());
						}
					}

					if (obj != null)
						setterMethod.invoke(target, obj);

				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}

		} else {
			try {
				throw new Exception("the type of target mismatches value's one!!!目标的类型与传入值的类型不匹配！！！");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 反射获取并设置方法信息
	 * 
	 * @param clazz
	 * @param info
	 */
	private <T> void methodInfo(Class<T> clazz, ClassInfo info) {
		// getMethods returns public methods only, inherited ones included.
		Method[] methods = clazz.getMethods();
		List<String> getterList = new ArrayList<String>();// contain all getter
															// method for class
															// property.
		List<String> setterList = new ArrayList<String>();
		List<String> othersList = new ArrayList<String>();// contain other method.
		Map<String, Class<?>[]> mtds = new HashMap<String, Class<?>[]>();
		for (int i = 0; i < methods.length; i++) {
			String methodName = methods[i].getName();
			methods[i].getTypeParameters();
			if (!methodName.equals("getClass")) {

				// Each get-prefixed method adds a getter entry and a derived setter name at the
				// same index; set2Instance relies on that alignment.
				if (methodName.startsWith("get")) {
					getterList.add(methodName);
					String setterName = methodName.replaceAll("get", "set");
					setterList.add(setterName);
				} else {
					othersList.add(methodName);
				}

			} else {
				othersList.add(methodName);
			}

			// The map is keyed by name alone, so for overloaded methods only the parameter types
			// of the last one seen are kept.
			mtds.put(methodName, methods[i].getParameterTypes());
		}

		info.setGetterList(getterList);
		info.setSetterList(setterList);
		info.setOthersMethods(othersList);
		info.setMethodAndTypes(mtds);
	}

	/**
	 * 
	 * varaible value must same as bean property type.
	 * 
	 * @param target
	 *            :established bean.
	 * @param prop
	 *            :PropertyDescriptior for property of bean.
	 * @param value
	 *            :object for possessing value of property.
	 */
	private void callSetter(Object target, PropertyDescriptor prop, Object value) {

		log.info("############################");
		log.info("callSetter . target : " + target.getClass().getName());
		log.info("callSetter . prop : " + prop.getName());
		log.info("callSetter . value : " + value.getClass().getName());

		log.info("############################");

		Method method = prop.getWriteMethod();

		log.info("############ methodName  ##########" + method.getName());
		if (target != null) {

			log.info("prop . getPropertyType : " + prop.getPropertyType());
			log.info("value . getClass : " + value.getClass());

			// The setter runs only when the value's runtime class equals the declared property
			// type, so subclass or boxed-versus-primitive mismatches are skipped silently.
			if (prop.getPropertyType().equals(value.getClass())) {
				try {
					method.invoke(target, value);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Creates and immediately catches an exception just to print its stack trace; execution
	 * continues in the caller.
	 */
	private void throwException(String msg) {
		try {
			throw new Exception(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
