/*
 * Executor whose invoke returns false for every method name.
 */
package cn.com.torvalia.pc.modules.remote.local;

public class UpdateCmdExecutor extends CmdExecutorTemplate {

	@Override
	public boolean invoke(String methodName) {
		return false;
	}

}
