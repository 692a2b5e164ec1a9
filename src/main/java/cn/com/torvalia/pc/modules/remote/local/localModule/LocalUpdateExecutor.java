/*
 * Executor for update commands: invoke accepts only the name updateModule. That method asks
 * ServerVersionSeparator for the versions needing an update and indexes them by file name. The
 * version action should be set first, because the separator instance is obtained with it.
 */
package cn.com.torvalia.pc.modules.remote.local.localModule;

import cn.com.torvalia.pc.action.IVersionAction;
import cn.com.torvalia.pc.dao.pojo.Version;
import cn.com.torvalia.pc.modules.remote.local.CmdExecutorTemplate;
import cn.com.torvalia.pc.modules.update.ServerVersionSeparator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * local update executor . <br/>
 * 获取需要更新的版本集合，并按文件名建立版本映射。<br/>
 */
public class LocalUpdateExecutor extends CmdExecutorTemplate {

	private Logger log = Logger.getLogger("LocalUpdateExecutorLog.properties");

	private void showInfo(String info) {
	}

	/**
	 * Stays null until setVersionAction is called; updateModule passes it on as it is.
	 */
	private IVersionAction versionAction = null;

	public void setVersionAction(IVersionAction versionAction) {
		this.versionAction = versionAction;
	}

	@Override
	public boolean invoke(String methodName) {

		this.showInfo("methodName : " + methodName);

		// Only "updateModule" is dispatched, and any other name just prints a trace. A null name
		// throws NullPointerException here. Returns the result of updateModule, or false for any
		// other name.
		if (methodName.equals("updateModule")) {
			return this.updateModule();
		} else {
			try {
				throw new Exception("no such method!!!");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * 模块更新。<br/>
	 */
	public boolean updateModule() {
		// Reports true on success, including for an empty version list. Any exception from
		// fetching or reading the versions, such as a null list, turns the result to false.
		boolean flag = true;

		// 获取本地的更新版本集合
		ServerVersionSeparator seperator = ServerVersionSeparator
				.getInstance(this.versionAction);

		try {
			List<Version> vers = seperator.getUpdateVers();

			Map<String, Version> file2Ver = new HashMap<String, Version>();

			for (int i = 0; i < vers.size(); i++) {
				Version v = vers.get(i);

				this.showInfo("updateModule . v.name : " + v.getName()
						+ ",type : " + v.getType() + ",cloudVersion : "
						+ v.getServerVersion());

				// Versions that share a name overwrite each other, so the last one in the list
				// wins.
				file2Ver.put(v.getName(), v);

			}
		} catch (Exception e) {
			e.printStackTrace();

			flag = false;
		}

		return flag;
	}

}
