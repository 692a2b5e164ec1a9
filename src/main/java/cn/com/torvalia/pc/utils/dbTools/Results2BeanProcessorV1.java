/*
 * Maps JDBC query results onto JavaBeans, either as flat beans through the commons-dbutils
 * BeanProcessor or as beans whose properties are themselves beans. For nested beans, createBean
 * first calls resolveBean on an uncached class, which records property names, a basic-only flag
 * and getter/setter names in a ClassInfo and stores it in the shared ClassInfoCache. It then
 * depth-checks every property with checkPropertyTypeDepth and calls itself again to take the
 * cached branch. The cached branch fills bean-typed properties recursively from the same row
 * through callSetter. Basic values come from a flat BeanProcessor copy that set2Instance merges
 * in. The depth counter propLevel is instance state shared by all these calls.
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

public class Results2BeanProcessorV1 {
	private Logger log = Logger.getLogger("Results2BeanProcessorLog.properties");
	private ClassInfoCache infoCache = ClassInfoCache.getInstance();
	/**
	 * Maximum nesting of bean-typed properties that checkPropertyTypeDepth accepts before
	 * reporting a class as too deep.
	 */
	private final int levels = 4;
	/**
	 * Current nesting depth during checkPropertyTypeDepth; it goes up on entering a bean-typed
	 * property and down on leaving it, and is reset to 0 when the limit trips.
	 */
	private int propLevel = 0;
	private final BeanProcessor bp = new BeanProcessor();
	private final String className = "java.lang.Class";
	/**
	 * Class-name-keyed view of the cached ClassInfo entries that createBean and set2Instance read;
	 * resolveBean writes new entries through infoCache instead.
	 */
	private Map<String, ClassInfo> cache = ClassInfoCache.getInstance().getAllCacheInfo();
	
	/**
	 * 包装ResultSet，获得一个对应Bean类型的实例对象
	 * 
	 * @param <T>  存储结果的Bean类
	 * @param rs   封装查询结果的ResultSet
	 * @param type 要创建的Bean
	 * @return     创建的Bean
	 */
	public <T> T results2Bean(ResultSet rs, Class<?> type) {
		ResultSet frs = rs;
		T t = null;
		try {
			// BeanProcessor.toBean maps only the row the cursor is on, so the caller must already
			// have called rs.next(); on SQLException the trace is printed and null is returned.
			t = bp.toBean(rs, (Class<? extends T>) type);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return t;
	}
	
	/**
	 * 将查询结果转换为JavaBean类型的实例
	 * @param rs 查询结果
	 * @param type 对应的实体类
	 * @param <T> 实体类类型
	 * @return JavaBean类型实例
	 */
	public <T> List<T> results2BeanList(ResultSet rs, Class<?> type) {
		// 核实ResultSet结果集的列数
		int resultsSize = 0;
		List<T> list = null;
		try {
			resultsSize = rs.getMetaData().getColumnCount();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The list stays null when the result has no columns or the metadata read fails; otherwise
		// toBeanList walks the remaining rows.
		if (resultsSize != 0) {
			// 将结果集封装到对应类型的javabean中
			try {
				list = bp.toBeanList(rs, (Class<? extends T>) type);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 检测对象中的属性及其内容，判断该属性的类型是否超过预设的深度
	 * 						
	 * @param PropertyDescriptor prop
	 * @return 如果超过最大深度，则返回false，否则，返回true
	 */
	public boolean checkPropertyTypeDepth(PropertyDescriptor prop) {
		// A null prop counts as within depth, which lets the loop below pass the null that
		// getNotPrimitiveProperty returns for basic properties.
		if (prop != null) {
			if (!isPrimitiveProperty(prop)) {
				log.info("Results2BeanTest . checkPropertyTypeDepth . prop . getPropertyType() . getName() : " + prop.getPropertyType().getName());
				//当前属性的深度
				if(propLevel == levels) {
					//最大深度
					propLevel = 0;
					// throwException only prints a stack trace. The counter is reset because the
					// enclosing frames return false without running their decrement.
					throwException("class " + prop.getPropertyType().getName() + " is too deep!!!");
					return false;
				}
				propLevel++;
					log.info("checkPropertyTypeDepth . propLevel : " + propLevel);

				// 解析当前实体类，并得到它的属性数组
				PropertyDescriptor[] props = resolveBean(prop.getPropertyType());
				// 循环对每个属性深入，并检测属性类型是否超过最大深度
				for(int i = 0; i < props.length; i++) {
					// 是否存在没有超过最大深度的类
					// getNotPrimitiveProperty: 得到不是基本类型的属性
					boolean flag = checkPropertyTypeDepth(getNotPrimitiveProperty(props[i]));
					log.info("checkPropertyTypeDepth . flag : " + flag);
					if(!flag) {
						return false;
					}
				}// for
			} // if(!isPrimitiveProperty(prop))
				log.info("checkPropertyTypeDepth . propLevel : " + propLevel);
			// Step back one level when a non-basic property finishes.
			if (!isPrimitiveProperty(prop)) {
				// Undoes the increment made on entry, so sibling properties are checked from the
				// same depth.
				propLevel--;
			}
		} // if(prop != null)
		return true;
	}// checkPropertyTypeDepth

	/**
	 * 对给定类进行反射，获得对应类的所有的方法
	 * @param type   约束为Class类型，给定反射的类
	 * @return       PropertyDescriptor[] -- 类的所有属性
	 */
	public <T> PropertyDescriptor[] resolveBean(Class<T> type) {
		log.info("resolveBean . type.getName() : " + type.getName());
		// 1. 保存类中的属性的数组
		PropertyDescriptor[] properties = null;
		// 2. 是否为组合属性，初始时假定不为组合属性
		boolean flag = true;
		// A fresh ClassInfo per call, so resolving a class again replaces its cache entry rather
		// than adding to the old one.
		ClassInfo classInfo = getClassInfo();
		classInfo.setClassName(type.getName());
		List<String> props = null;
		try {
			// 3. 获得Bean类的属性数组
			properties = ResolveBeanUtil.propertyDescriptors(type);
			// 4. 非空判断并且处理
			if(properties != null) {
				props = new ArrayList<>();
				// 循环判断每个属性
				for(int i = 0; i < properties.length; i++) {
					// 是否为Class类?
					if(!properties[i].getPropertyType().getName().equals(className)) {
						log.info("properties["+i+"] : " + properties[i].getPropertyType().getName());
						// 是否为基本类型?
						if(ResolveBeanUtil.getDefaultsPrimitive(properties[i].getPropertyType()) == null) {
							// 说明存在组合属性，不是组合的基本类
							flag = false;
						}
						props.add(properties[i].getName());
					}
				}// for
				// The flag is only ever set to true here, so a class holding a bean-typed property
				// keeps whatever default ClassInfo gives it.
				if(flag) {
					classInfo.setBasicComposite(flag);
				}
				classInfo.setProps(props);
				// 6. 获得当前类的所有方法，并将提供的方法放入其中
				methodInfo(type, classInfo);
				infoCache.setCacheInfo(classInfo);
			}// if
			log.info("Results2BeanTest . resolveBean . properties . length : " + properties.length);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return properties;
	}

	/**
	 * 解析一个实体类的所有属性，判断该属性是否为组合属性，即非基本类型
	 * 
	 * @param PropertyDescriptor prop
	 * @return 当该属性为非基本类型时，返回prop，否则返回null
	 */
	private PropertyDescriptor getNotPrimitiveProperty(PropertyDescriptor property) {
		// Unlike isPrimitiveProperty, this only asks ResolveBeanUtil for a default and does not
		// separately exempt Java primitives or java.lang.Class.
		PropertyDescriptor prop = null;
		if(property != null) {
			// 判断是否是组合的基本类
			if(ResolveBeanUtil.getDefaultsPrimitive(property.getPropertyType()) == null) {
				//说明prop不是组合的基本类，返回prop
				prop = property;
				log.info("****getNotPrimitiveProperty . prop . getPropertyType() : "
						+ prop.getPropertyType().getName() + "\n\n");
				return prop;
			}
		}
		// 是基本类或属性为空，返回null
		return prop;
	}

	/**
	 * 判断property类型是否包含在基本类型中，即判断是否为基本类型中的一种
	 * （Class类型也视为基本类型）
	 * @param PropertyDescriptor property
	 * @return 返回true：基本类型； 返回false：非基本类型
	 */
	private boolean isPrimitiveProperty(PropertyDescriptor prop) {
		// Java primitives, types with a ResolveBeanUtil default, and java.lang.Class all count as
		// basic; anything else is a bean property.
		if(!prop.getPropertyType().isPrimitive() &&
			ResolveBeanUtil.getDefaultsPrimitive(prop.getPropertyType()) == null) {
			if(!className.equals(prop.getPropertyType().getName()))
				return false;
		}
		return true;
	}
	
	/**
	 * 创建一个新的ClassInfo实例
	 */
	private ClassInfo getClassInfo(){
		return new ClassInfo();
	}
	
	/**
	 * 包装实体类，及其当前实体类调用
	 * @param <T>  javabean类型
	 * @param rs   查询结果
	 * @param clazz 对应的JavaBean类型
	 * @return  包装JavaBean的实例
	 */
	private <T> T createBean(ResultSet rs, Class<T> clazz) {
		log.info("--------------createBean------------" + clazz.getName());
		T c = null;
		Object propInstance = null;
		if(clazz != null) {
			String clzName = clazz.getName();
			// First sight of a class: resolve and cache it, reject it if any property nests too
			// deeply, then build it through the cached branch.
			if(cache.get(clzName) == null) {
				PropertyDescriptor[] props = resolveBean(clazz);
				for(int i = 0; i < props.length; i++) {
					if(!checkPropertyTypeDepth(props[i])) {
						try {
							throw new Exception("property" + props[i].getName() + " is too deep ");
						}catch(Exception ex) {
							ex.printStackTrace();
						}
						return null;
					}
				}
				// This recursion relies on resolveBean having stored clazz so the next call finds
				// it in cache; otherwise it would repeat this branch.
				c = createBean(rs, clazz);
			}else {
				// 定义一个临时变量，用于存储缓存中得到的类信息
				ClassInfo clzInfo = cache.get(clzName);
				// 获得缓存中的实体类是否为基本类型的组合
				boolean flag = clzInfo.getBasicComposite();
				// 若为基本类型组合，则可以直接将结果集，直接转换为对应JavaBean对象
				if(flag) {
					// bp是BeanProcessor实例对象
					try {
						// A class with only basic properties maps straight from the current row.
						c = bp.toBean(rs, clazz);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					log.info("@@@@@@@ c : " + (c == null ? null : c.getClass()));
					return c;
				}
				// 获得该类的属性名称清单，进行判断
				List<String> list = clzInfo.getProps();
				boolean isPrimitive = false;
				// 对每个属性进行操作
				log.info("---------------------");
				try {
					// Needs an accessible no-argument constructor; without one the bean cannot be
					// built and null is returned.
					c = clazz.newInstance();
				} catch (InstantiationException | IllegalAccessException e) {
					e.printStackTrace();
					return null;
				}
				for(int i = 0; i < list.size(); i++) {
					PropertyDescriptor prop = null;
					try {
						// Rebuilds the descriptor from the cached name; if introspection fails
						// prop stays null and getNotPrimitiveProperty treats it as basic.
						prop = new PropertyDescriptor(list.get(i), clazz);
						log.info("class name : " + clazz.getName() + "\n" + "prop : " + prop.getName());
					} catch (IntrospectionException e) {
						e.printStackTrace();
					}
					// 首先判断当前属性是否为基本类
					if(getNotPrimitiveProperty(prop) != null) {
						log.info("!!!!!!!prop.getPropertyType : " + prop.getPropertyType());
						// The nested bean is filled from the same row's columns, so its column
						// names must not collide with the parent's.
						propInstance = createBean(rs, prop.getPropertyType());
						if(propInstance != null) {
							callSetter(c, prop, propInstance);
							log.info("propInstance : " + propInstance.getClass());
						}
					}else {
						//非组合，是基本类
						isPrimitive = true;
					}
				}// for(int i = 0; i < list.size(); i++)
				log.info("----------- isPrimitive ----------" + isPrimitive);
				// 若有基本类型属性，则将查询到的值赋给c
				if(isPrimitive) {
					Object bean = null;
					try {
						// 将查询到的值封装到Bean对象中
						bean = bp.toBean(rs, clazz);
					} catch (SQLException e) {
						e.printStackTrace();
						return null;
					}
					log.info("\n\n&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
					log.info("bean : " + bean.getClass() + " , null : " + (bean == null));
					log.info("c : " + c.getClass() + " , null : " + (c == null));
					log.info("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\n\n");
					// 将bean中的属性值赋值给c
					set2Instance(c, bean);
					return c;
				}// if(isPrimitive)
			}// else
		}// if(clazz != null)
		return c;
	}

	/**
	 * 给目标组合属性赋值
	 * @param Object target
	 * @param Object value
	 */
	private void set2Instance(Object target, Object value) {
		log.info("*****target . getClass : " + target.getClass());
		// Exact class equality is required, so a subclass instance is rejected.
		if(target.getClass().equals(value.getClass())) {
			Class<?> clz = target.getClass();
			String clzName = clz.getName();
			// 2. 在缓存中得到存储的target的实体类信息
			ClassInfo clzInfo = cache.get(clzName);
			if(clzInfo == null)
				try {
					throw new Exception("Results2BeanTest . set2Instance classInfo is null!!!缓存中没有对应类的信息！！");
				} catch (Exception e) {
					e.printStackTrace();
				}
			// 3. 得到所有的getter方法和setter方法以及所有的方法
			List<String> getterList = 	clzInfo.getGetterList();
			List<String> setterList = 	clzInfo.getSetterList();
			Map<String, Class<?>[]> methodList = clzInfo.getMethodAndTypes();
			// 循环对属性赋值
			for(int i = 0; i < getterList.size(); i++) {
				// 4. 准备获得获取目标属性和源属性的方法
				String getterName = getterList.get(i);
				// Setter names were built from getter names in the same order in methodInfo, so
				// index i pairs getX with setX.
				String setterName = setterList.get(i);
				log.info("getterName : " + getterName + "\nsetterName : " + setterName);
				// 5. 得到属性的方法实例
				Method getterMethod = null;
				Method setterMethod = null;
				try {
					// Getters without a public method of the matching set name are skipped, such
					// as read-only properties.
					if(methodList.get(setterName) == null) {
						continue;
					}
					log.info("methodList.get(setterName)[0] : " + methodList.get(setterName)[0].getName());
					getterMethod = clz.getMethod(getterName, methodList.get(getterName));
					setterMethod = clz.getMethod(setterName, methodList.get(setterName)[0]);
					Object obj = null;
					// 6. 对目标赋值
					if(value != null) {
						obj = getterMethod.invoke(value);
						if(obj == null) {
							// When the flat copy has null, the target's own value is written back,
							// so a nested bean set earlier by callSetter is kept.
							obj = getterMethod.invoke(target);
							log.info("obj . getClass : " + (obj == null ? null : obj.getClass().getName()));
						}
					}
					if(obj != null) {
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
			} //for
		}else {
			try {
				throw new Exception("the type of target mismatches value's one!!!目标的类型与传入值的类型不匹配！！！");
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}// set2Instance

	/**
	 * 获得指定类的方法信息，并保存到ClassInfo中
	 * @param <T>
	 * @param clazz
	 * @param info
	 */
	private <T> void methodInfo(Class<T> clazz, ClassInfo info) {
		// 2. 获得方法数组
		Method[] methods = clazz.getMethods();
		// 3. 创建结果封装对象
		List<String> getterList = new ArrayList<>();
		List<String> setterList = new ArrayList<>();
		List<String> othersList = new ArrayList<>();
		Map<String, Class<?>[]> mtds = new HashMap<>();
		// 2. 对每个方法进行操作
		for(int i = 0; i < methods.length; i++) {
			// Every public method, inherited ones included, is sorted by name only: getClass goes
			// to the others list, any other get-prefixed name is a getter, and the rest are
			// others.
			String methodName = methods[i].getName();
			methods[i].getTypeParameters();
			if(methodName.equals("getClass")) {
				othersList.add(methodName);
			}else {
				if(methodName.startsWith("get")) {
					getterList.add(methodName);
					// 只替换开头的get前缀
					String setterName = "set" + methodName.substring(3);
					setterList.add(setterName);
				}else {
					// 存入其它方法
					othersList.add(methodName);
				}
			}
			// Keyed by name only, so for overloaded methods the last one returned by getMethods
			// decides the stored parameter types.
			mtds.put(methodName, methods[i].getParameterTypes());
		}
		info.setGetterList(getterList);
		info.setSetterList(setterList);
		info.setOthersMethods(othersList);
		info.setMethodAndTypes(mtds);
	}

	/**
	 * 通过调用setter方法给属性赋值
	 * 
	 * @param Object target
	 * @param Object value
	 */
	private void callSetter(Object target, PropertyDescriptor prop, Object value) {
		log.info("############################");
		log.info("callSetter . target : " + target.getClass().getName());
		log.info("callSetter . prop : " + prop.getName());
		log.info("callSetter . value : " + value.getClass().getName());
		log.info("############################");
		// 得到属性的写方法
		Method method = prop.getWriteMethod();
		String methodName = method.getName();
		log.info("############ methodName  ##########" + methodName);
		// 通过反射调用给当前属性赋值的方法
		if (target != null) {
			// 判断属性类型与value是否一致，不一致则不进行赋值
			log.info("prop . getPropertyType : " + prop.getPropertyType());
			log.info("value . getClass : " + value.getClass());
			// Requires exact type equality, so a value whose class is a subtype of the property
			// type is not set.
			if (prop.getPropertyType().equals(value.getClass())) {
				try {
					// 执行给组合属性赋值的方法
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
	 * 输出异常信息
	 * @param msg 异常信息
	 */
	private void throwException(String msg) {
		// The exception is caught at once, so callers only get a printed stack trace and keep
		// running.
		try {
			throw new Exception(msg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
