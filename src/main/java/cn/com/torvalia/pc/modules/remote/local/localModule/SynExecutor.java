/*
 * Command executor with no methods: invoke returns false whatever name it gets.
 */
package cn.com.torvalia.pc.modules.remote.local.localModule;

import cn.com.torvalia.pc.modules.remote.local.CmdExecutorTemplate;

public class SynExecutor extends CmdExecutorTemplate {

	@Override
	public boolean invoke(String methodName) {
		return false;
	}

}
