/*
 * Holds one bean's simple class name, its property names in the order the collector gathered them,
 * and a map from each name to its type and getter; the values are set once in the constructor and
 * only read after that.
 */
package cn.com.torvalia.pc.cloudUtils.myBeanUtils;

import java.util.List;
import java.util.Map;

/**
 * JavaBean的字段信息<br/>
 * beanName为类的简单名称(表名为t_beanName)，feildsName为按名称排序的字段名，fields为字段名到属性信息的映射
 * 
 */
public class BeanFields {
	private String beanName = null;
	/**
	 * Keeps the list passed in, not a copy, so a caller that changes the returned list changes
	 * this object too.
	 */
	private List<String> feildsName = null;
	/**
	 * Uses the same names as feildsName for its keys.
	 */
	private Map<String, PropertyInfo> fields = null;

	public BeanFields(String beanName, List<String> feildsName,
			Map<String, PropertyInfo> fields) {
		this.beanName = beanName;
		this.feildsName = feildsName;
		this.fields = fields;
	}

	public String getBeanName() {
		return beanName;
	}

	public List<String> getFeildsName() {
		return feildsName;
	}

	public Map<String, PropertyInfo> getFields() {
		return fields;
	}
}
