/*
 * Carries a SQL string and its parameter array as a plain mutable pair; the array is stored by
 * reference, and both fields stay null until they are set.
 */
package cn.com.torvalia.pc.cloudUtils.myBeanUtils;

/**
 * SQL语句及其占位符对应的参数值
 * 
 */
public class SQLInfo {
	private String sql = null;
	private Object[] beanValues = null;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Object[] getBeanValues() {
		return beanValues;
	}

	public void setBeanValues(Object[] beanValues) {
		this.beanValues = beanValues;
	}
}
