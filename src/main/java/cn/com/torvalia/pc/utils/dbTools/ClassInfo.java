/*
 * Holds the reflection results cached for one bean class: its name, whether it is made only of
 * basic types, lists of property and method names, and each method's parameter types. Every field
 * starts as null or false. Getters return the stored references as they are, so a caller that
 * modifies a returned list or map changes the cached data.
 */
package cn.com.torvalia.pc.utils.dbTools;

import java.util.List;
import java.util.Map;

/**
 * 缓存一个bean类的解析信息：类名、是否全由基本类型组成、
 * 属性名、getter/setter及其他方法名、方法名与参数类型的映射
 */
public class ClassInfo {
	private String className = null;
	private boolean basicComposite = false;
	private List<String> props = null;
	private List<String> getterList = null;
	private List<String> setterList = null;
	private List<String> othersMethods = null;
	/**
	 * Keyed by method name alone, so the map holds one parameter-type array per name.
	 */
	private Map<String, Class<?>[]> methodAndTypes = null;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public boolean getBasicComposite() {
		return basicComposite;
	}

	public void setBasicComposite(boolean basicComposite) {
		this.basicComposite = basicComposite;
	}

	public List<String> getProps() {
		return props;
	}

	public void setProps(List<String> props) {
		this.props = props;
	}

	public List<String> getGetterList() {
		return getterList;
	}

	public void setGetterList(List<String> getterList) {
		this.getterList = getterList;
	}

	public List<String> getSetterList() {
		return setterList;
	}

	public void setSetterList(List<String> setterList) {
		this.setterList = setterList;
	}

	public void setOthersMethods(List<String> othersMethods) {
		this.othersMethods = othersMethods;
	}

	public Map<String, Class<?>[]> getMethodAndTypes() {
		return methodAndTypes;
	}

	public void setMethodAndTypes(Map<String, Class<?>[]> methodAndTypes) {
		this.methodAndTypes = methodAndTypes;
	}
}
