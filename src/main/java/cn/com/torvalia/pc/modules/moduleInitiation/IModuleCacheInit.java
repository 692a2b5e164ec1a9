/*
 * Contract for a one-shot cache setup that reports success as a boolean and may throw.
 */
package cn.com.torvalia.pc.modules.moduleInitiation;

public interface IModuleCacheInit {
	public boolean initInfo() throws Throwable;
}
