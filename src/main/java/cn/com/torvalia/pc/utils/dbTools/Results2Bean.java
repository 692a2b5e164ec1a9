/*
 * Maps JDBC ResultSet rows to JavaBean instances with commons-dbutils BeanProcessor, including
 * properties whose types are themselves beans, filled from the same row. The first time a class is
 * seen, resolveBean introspects it through ResolveBeanUtil and stores in the shared ClassInfoCache
 * its property names, a flag for all-primitive-like properties, and its getter and setter names
 * with parameter types. checkPropertyTypeDepth then walks nested types up to levels deep. Later
 * calls use the cached ClassInfo: a basic composite is mapped by one toBean call. Otherwise nested
 * beans are built recursively and attached with callSetter, and the remaining values are copied
 * from a toBean result by set2Instance. Checked exceptions are caught and printed rather than
 * passed on.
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

/**
 * 
 * 属性不能为参数化的类型，只能为具体类型
 */
public class Results2Bean {
	/**
	 * This is the nesting count at which checkPropertyTypeDepth reports a type as too deep.
	 */
	private final int levels = 4;
	/**
	 * This counter lives on the instance and is shared by the recursive depth walk, so one
	 * Results2Bean carries this state between calls.
	 */
	private int propLevel = 0;
	private final BeanProcessor bp = new BeanProcessor();
	/**
	 * This names java.lang.Class, whose properties are left out of ClassInfo and treated as
	 * primitive.
	 */
	private final String className = "java.lang.Class";
	
	private Map<String,ClassInfo> cache;
	
	public Results2Bean(){
		// This is the live map of the shared ClassInfoCache, so classes cached by any Results2Bean
		// are seen here.
		cache = ClassInfoCache.getInstance().getAllCacheInfo();
		
	}

	/**
	 * 将ResultSet中的数据映射为type的实例
	 * 
	 * @param rs
	 * @param type
	 * @return
	 */
	public <T> T results2Bean(ResultSet rs, Class<T> type) {
		// Only the row the cursor is on now is mapped, so the caller must already have called
		// rs.next().
		T obj = createBean(rs, type);
		return obj;
	}

	/**
	 * 返回ResultSet中的List数据
	 * 
	 * @param rs
	 * @param type
	 * @return 列数为0时返回null
	 */
	public <T> List<T> results2BeanList(ResultSet rs, Class<T> type) {
		int resultsSize = 0;
		List<T> list = null;
		try {
			resultsSize = rs.getMetaData().getColumnCount();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// The loop maps each row of the ResultSet in turn, one entry per row.
		// With 0 columns or a metadata error the result is null.
		if (resultsSize != 0) {
			list = new ArrayList<T>();
			try {
				// An SQLException during iteration is printed, and the rows mapped so far are
				// returned.
				while (rs.next()) {
					list.add(results2Bean(rs, type));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 检查prop的类型层次是否达到levels，达到则打印异常并返回false
	 * 
	 * @param prop
	 * @return
	 */
	private boolean checkPropertyTypeDepth(PropertyDescriptor prop) {
		// A null or primitive-like property passes and resets propLevel to 0. Otherwise propLevel
		// rises once per nested bean type, which resolveBean also caches, and each child that
		// getNotPrimitiveProperty keeps is checked in turn. If b has type B, B has c of type C and
		// so on, the fifth nested type meets propLevel 4 and fails. A type holding a property of
		// its own type fails the same way.
		if (prop != null) {
			if (!isPrimitiveProperty(prop)) {
				System.out
						.println("Results2BeanTest . checkPropertyTypeDepth . prop . getPropertyType() . getName() : "
								+ prop.getPropertyType().getName());

				// 如果深度达到允许的深度，则生成相应的异常，并重置深度
				if (propLevel == levels) {
					// The counter is reset before reporting so the next check starts at zero. The
					// exception is only printed; callers act on the false return.
					propLevel = 0;
					throwException("class " + prop.getPropertyType().getName()
							+ " is too deep!!!");
					return false;
				}

				propLevel++;

				System.out.println("checkPropertyTypeDepth . propLevel : "
						+ propLevel);
				PropertyDescriptor[] props = resolveBean(prop.getPropertyType());
				for (int i = 0; i < props.length; i++) {
					boolean flag = checkPropertyTypeDepth(getNotPrimitiveProperty(props[i]));
					System.out
							.println("checkPropertyTypeDepth . flag : " + flag);
					if (!flag)
						return false;
				}
			}
			System.out.println("checkPropertyTypeDepth . propLevel : "
					+ propLevel);
			propLevel = 0;
		}
		return true;
	}

	/**
	 * 根据参数type解析其属性，并将类信息放入缓存
	 * 
	 * @param type
	 * @return
	 */
	private <T> PropertyDescriptor[] resolveBean(Class<T> type) {
		System.out.println("resolveBean . type.getName() : " + type.getName());
		PropertyDescriptor[] properties = null;
		boolean flag = true;

		// A fresh ClassInfo is built on each call, but setCacheInfo keeps the first one stored for
		// this name.
		ClassInfo classInfo = getClassInfo();
		classInfo.setClassName(type.getName());
		List<String> props = null;
		try {
			properties = ResolveBeanUtil.propertyDescriptors(type);

			if (properties != null) {

				props = new ArrayList<String>();
				for (int i = 0; i < properties.length; i++) {
					// Properties typed java.lang.Class are left out of props but stay in the
					// returned array.
					if (!properties[i].getPropertyType().getName()
							.equals(className)) {
						System.out.println("properties["
								+ i
								+ "] : "
								+ properties[i].getPropertyType().getName());
						if (ResolveBeanUtil
								.getDefaultsPrimitive(properties[i]
										.getPropertyType()) == null) {
							// A single property that getDefaultsPrimitive returns null for keeps
							// the class from being marked a basic composite.
							flag = false;
						}
						props.add(properties[i].getName());
					}
				}
				/* 如果全是基本属性，则将flag标记为true */
				if (flag) {
					classInfo.setBasicComposite(flag);
				}
				classInfo.setProps(props);

				// The getter, setter and parameter-type data recorded here is what set2Instance
				// reads later.
				methodInfo(type, classInfo);
				ClassInfoCache.getInstance().setCacheInfo(classInfo);
			}
			
			System.out.println("Results2BeanTest . resolveBean . properties . length : "
					+ properties.length);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return properties;
	}

	/**
	 * 返回非基本类型的属性描述，基本类型或null时返回null
	 * 
	 * @param property
	 * @return
	 */
	private PropertyDescriptor getNotPrimitiveProperty(
			PropertyDescriptor property) {
		PropertyDescriptor prop = null;

		// Unlike isPrimitiveProperty, this asks only getDefaultsPrimitive, so a Class-typed
		// property can come back here. checkPropertyTypeDepth then treats that property as
		// primitive.
		if (property != null
				&& ResolveBeanUtil.getDefaultsPrimitive(property
						.getPropertyType()) == null) {
			prop = property;
			System.out
					.println("****getNotPrimitiveProperty . prop . getPropertyType() : "
							+ prop.getPropertyType().getName() + "\n\n");
			return prop;
		}
		return prop;
	}

	/**
	 * 判断prop是否具有java的基本属性
	 * 
	 * @param prop
	 *            需要判断的对象
	 * @return true : 是基本属性 false : 非基本属性
	 */
	private boolean isPrimitiveProperty(PropertyDescriptor prop) {
		if (prop.getPropertyType().isPrimitive()
				|| ResolveBeanUtil.getDefaultsPrimitive(prop
						.getPropertyType()) != null
				|| className.equals(prop.getPropertyType().getName())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return the classInfo
	 */
	private ClassInfo getClassInfo() {
		return new ClassInfo();

	}

	/**
	 * 根据resultSet生成相应类的实例
	 * 
	 * @param rs
	 *            存放数据库返回结果的result
	 * @param clazz
	 *            待生成实例的class
	 * @return clazz对应的实例
	 */
	private <T> T createBean(ResultSet rs, Class<T> clazz) {
		System.out.println("--------------createBean------------"
				+ clazz.getName());
		T c = null;
		Object propInstance = null;
		if (clazz != null) {
			try {
				// On the basic-composite path, a failed toBean leaves this empty instance as the
				// result.
				c = ResolveBeanUtil.newInstance(clazz);
			} catch (SQLException e1) {
				e1.printStackTrace();
				return null;
			}
			// 验证当前的clazz是否在缓存中
			String clzName = clazz.getName();
			// On the first use of a class, it is introspected and cached by resolveBean, and each
			// property's nesting depth is checked. Too-deep properties are reported only by
			// printing.
			if (cache.get(clzName) == null) {

				PropertyDescriptor[] props = resolveBean(clazz);
				for (int i = 0; i < props.length; i++) {
					// 判断PropertyDescriptor的方法返回值的类型的深度
					if (!checkPropertyTypeDepth(props[i])) {
						try {
							throw new Exception("property" + props[i].getName()
									+ " is too deep ");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
				createBean(rs, clazz);
			} else {
				// clzInfo是nul的情况应该在添加缓存的时候进行判断，不应该在此进行处理
				ClassInfo clzInfo = cache.get(clzName);
				boolean flag = clzInfo.getBasicComposite();
				// For a basic composite, the current row maps straight onto clazz through one
				// BeanProcessor.toBean call.
				if (flag) {
					try {
						c = bp.toBean(rs, clazz);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					System.out.println("@@@@@@@ c : " + c.getClass());
					return c;
				} else {
					List<String> list = clzInfo.getProps();
					
					boolean isPrimitive = false;

					System.out.println("---------------------");
					// Each bean-typed property is built recursively from the same row and attached
					// with callSetter. Any other property, or a name that fails introspection and
					// gives null, only sets isPrimitive.
					for (int i = 0; i < list.size(); i++) {
						PropertyDescriptor prop = null;
						/* 通过属性名获取属性描述 */
						try {
							prop = new PropertyDescriptor(list.get(i), clazz);
							System.out.println("+++class name : " + clazz.getName() + "\n" + "prop : " + prop.getName());
						} catch (IntrospectionException e) {
							e.printStackTrace();
						}
						if (getNotPrimitiveProperty(prop) != null) {
							System.out.println("!!!!!!!prop.getPropertyType : "
									+ prop.getPropertyType());
							/* 生成属性对应类的实例 */
							propInstance = createBean(rs, prop.getPropertyType());
							if (propInstance != null) {
							/* 为c实例的属性complexBean赋值 */
								callSetter(c, prop, propInstance);
								System.out
										.println("!!!!propInstance : "
												+ propInstance.getClass());
							}
						} else {
							isPrimitive = true;
						}
					}

					System.out
							.println("----------- isPrimitive ----------"
									+ isPrimitive);
					// 当该类中含有基本类型的属性时，需要将对应的基本类型的属性值设值到c中
					if (isPrimitive) {
						// 此处是将ResultSet中的所有数据映射为一个实例
						Object bean = null;
						try {
							bean = bp.toBean(rs, clazz);
						} catch (SQLException e) {
							e.printStackTrace();
							return null;
						}
						
						System.out
								.println("\n\n&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
						System.out.println("bean : " + bean.getClass()
								+ " , null : " + (bean == null));
						System.out.println("c : " + c.getClass() + " , null : "
								+ (c == null));
						System.out
								.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\n\n");
						/* 将bean中的属性值设置到c对应的属性中 */

						set2Instance(c, bean);
						return c;
					}
					return c;

				}
			}
		}
		// This is reached after the uncached branch. Once resolveBean has stored clazz, this call
		// takes the cached branch, and its result is returned.
		return createBean(rs, clazz);
	}

	private void set2Instance(Object target, Object value) {
		System.out.println("*****target . getClass : " + target.getClass());
		// The copy requires the same runtime class for both objects; otherwise only a mismatch
		// message is printed and nothing is copied.
		if (target.getClass().equals(value.getClass())) {
			Class<?> clz = target.getClass();
			String clzName = clz.getName();
			ClassInfo clzInfo = cache.get(clzName);

			if (clzInfo == null) {
				try {
					throw new Exception("Results2BeanTest . set2Instance classInfo is null!!!缓存中没有对应类的信息！！");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			List<String> getterList = clzInfo.getGetterList();
			List<String> setterList = clzInfo.getSetterList();
			Map<String, Class<?>[]> methodList = clzInfo.getMethodAndTypes();
			// The getter and setter lists are parallel: entry i of setterList is the set name that
			// methodInfo derived from entry i of getterList.
			for (int i = 0; i < getterList.size(); i++) {

				String getterName = getterList.get(i);
				String setterName = setterList.get(i);
				System.out.println("getterName : " + getterName
						+ "\nsetterName : " + setterName);

				// Getters with no public method under the derived set name are skipped, e.g. a
				// read-only getTotal.
				if (methodList.get(setterName) == null) {
					continue;
				}
				try {
					System.out.println("methodList.get(setterName)[0] : "
							+ methodList.get(setterName)[0].getName());

					// Parameter types come from a map keyed by method name alone, so overloads of
					// one name share a single entry. The setter is looked up with its first
					// parameter type only.
					Method getterMethod = clz.getMethod(getterName,
							methodList.get(getterName));

					Method setterMethod = clz.getMethod(setterName,
							methodList.get(setterName)[0]);
					Object obj = null;
					if (value != null) {
						obj = getterMethod.invoke(value);
						// A null from value falls back to target's current value, so the setter
						// never writes null over a field that is already filled.
						if (obj == null) {
							obj = getterMethod.invoke(target);
							System.out.println("obj . getClass : "
									+ (obj == null ? null : obj.getClass().getName()));
						}
					}

					if (obj != null) {
						setterMethod.invoke(target, obj);
					}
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
				throw new Exception(
						"the type of target mismatches value's one!!!目标的类型与传入值的类型不匹配！！！");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	private <T> void methodInfo(Class<T> clazz, ClassInfo info) {
		// Only public methods are listed, including inherited ones.
		Method[] methods = clazz.getMethods();
		List<String> getterList = new ArrayList<String>();
		List<String> setterList = new ArrayList<String>();
		List<String> othersList = new ArrayList<String>();
		Map<String, Class<?>[]> mtds = new HashMap<String, Class<?>[]>();
		for (int i = 0; i < methods.length; i++) {
			String methodName = methods[i].getName();
			methods[i].getTypeParameters();
			// getClass is excluded, so set2Instance never looks for a setClass.
			if (!methodName.equals("getClass")) {
				if (methodName.startsWith("get")) {
					getterList.add(methodName);
					// Only the leading "get" is replaced, e.g. getBudget becomes setBudget.
					String setterName = "set" + methodName.substring(3);
					setterList.add(setterName);
				} else {
					othersList.add(methodName);
				}
			} else {
				othersList.add(methodName);
			}
			/* 将每个方法名作为key 参数类型列表作为value 进行保存 以备后续使用 */
			mtds.put(methodName, methods[i].getParameterTypes());
		}
		info.setGetterList(getterList);
		info.setSetterList(setterList);
		info.setOthersMethods(othersList);
		info.setMethodAndTypes(mtds);
	}

	/**
	 * 调用target的prop属性的setter方法， prop对应的属性的值为 value
	 * 
	 * @param target
	 * @param prop
	 * @param value
	 */
	private void callSetter(Object target, PropertyDescriptor prop, Object value) {
		System.out.println("############################");
		System.out.println("callSetter . target : " + target.getClass().getName());
		System.out.println("callSetter . prop : " + prop.getName());
		System.out.println("callSetter . value : " + value.getClass().getName());
		System.out.println("############################");
		Method method = prop.getWriteMethod();
		System.out.println("############ methodName  ##########"
				+ method.getName());

		if (target != null) {
			System.out.println("prop . getPropertyType : "
					+ prop.getPropertyType());
			System.out.println("value . getClass : " + value.getClass());

			/* 判断prop的类型与value的类型是否相同 */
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
	 * The exception is built and printed without being thrown, so the caller carries on.
	 * checkPropertyTypeDepth relies on its own false return instead.
	 */
	private void throwException(String msg) {
		try {
			throw new Exception(msg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
