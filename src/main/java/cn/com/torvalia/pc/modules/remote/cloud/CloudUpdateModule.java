/*
 * Answers a request for the current update versions. It queries every CloudVersion through the
 * injected action, wraps the results in UpdateVers, stores that as the outgoing data and marks it
 * ready to send.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.cloudAction.ICloudVersionAction;
import cn.com.torvalia.pc.cloudBean.CloudVersion;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.remoteData.UpdateVers;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CloudUpdateModule extends ModuleTemplate<UpdateVers> {

	@Override
	public boolean executeCommand(String operation) {
		boolean flag = false;

		// Only respUpdateCmds is handled; any other operation returns false.
		if (operation.equals("respUpdateCmds")) {
			flag = respUpdateCmds();
		}

		return flag;

	}

	/**
	 * Must be injected before respUpdateCmds runs, since the query calls it directly.
	 */
	private ICloudVersionAction action = null;

	public ICloudVersionAction getAction() {
		return action;
	}

	public void setAction(ICloudVersionAction action) {
		this.action = action;
	}

	private Type type = new TypeToken<UpdateVers>() {
	}.getType();

	/**
	 * 返回当前最新的版本更新命令信息
	 * 
	 * @return 如果成功返回 true，反之为 false
	 */
	public boolean respUpdateCmds() {
		boolean flag = false;

		super.getDataFromInfo(type);

		List<CloudVersion> vers = action.queryCloudVersion(
				new CloudVersion(), null);

		UpdateVers update = new UpdateVers();
		update.setVersions(vers);
		super.setData2Info(update);
		super.ready2Send();

		flag = true;

		return flag;
	}
}
