/*
 * One step of the filter chain. doFilte does the step's work and returns a flag, and T appears in
 * no method.
 */
package cn.com.torvalia.pc.filter;

public interface IFilter<T> {
	/**
	 * 该函数实例化责任链的工作
	 */
	public boolean doFilte();
}
