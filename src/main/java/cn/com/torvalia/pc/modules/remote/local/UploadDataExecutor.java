/*
 * Executor that accepts any command but returns false from invoke.
 */
package cn.com.torvalia.pc.modules.remote.local;

public class UploadDataExecutor extends CmdExecutorTemplate {

	@Override
	public boolean invoke(String methodName) {
		return false;
	}

}
