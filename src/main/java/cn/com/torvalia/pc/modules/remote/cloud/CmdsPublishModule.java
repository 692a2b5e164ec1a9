/*
 * Publishes the stored commands on request. reqCmds loads every Command through the injected
 * cmdAction and passes each one through BeanInfoAssistant rules. The resulting list goes into a
 * RemoteCmdDataType, which is stored as outgoing data and marked ready to send. The constructor
 * also takes the shared CmdAppender instance.
 */
package cn.com.torvalia.pc.modules.remote.cloud;

import cn.com.torvalia.pc.cloudAction.ICmdAction;
import cn.com.torvalia.pc.cloudBean.Command;
import cn.com.torvalia.pc.cloudUtils.myBeanUtils.BeanInfoAssistant;
import cn.com.torvalia.pc.community.remote.cloud.CmdAppender;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.remoteData.RemoteCmdDataType;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class CmdsPublishModule extends ModuleTemplate<RemoteCmdDataType> {

	// 也就是说，在这个模块里，初始化一次appender对象，
	// 只要程序不退出，就不会再次初始化
	private CmdAppender appender = null;

	private Type type = new TypeToken<RemoteCmdDataType>() {
	}.getType();

	private Logger log = Logger.getLogger("CmdsPublishModuleLog.properties");

	private void showInfo(String info) {
		log.info("CmdsPublishModule . " + info);
	}

	public CmdsPublishModule() {
		appender = CmdAppender.getInstance();
	}
	

	/**
	 * Must be set before reqCmds, because getCmds queries it without a null check.
	 */
	private ICmdAction cmdAction = null;

	/**
	 * @return the cmdAction
	 */
	public ICmdAction getCmdAction() {
		return cmdAction;
	}

	/**
	 * @param cmdAction
	 *            the cmdAction to set
	 */
	public void setCmdAction(ICmdAction cmdAction) {
		this.cmdAction = cmdAction;
	}

	private void initAppender() {
		RemoteCmdDataType data = getDataFromInfo(type);
		List<String> reqs = data.getReqs();
		for (int i = 0; i < reqs.size(); i++) {
			showInfo("reqCmds . reqs.get(" + i + ") : " + reqs.get(i));
		}
		appender.append(getCmds());
	}

	private List<Command> getCmds() {
		// 实际上，这里取数据的时候执行一次规则即可
		List<Command> cmdList = cmdAction.queryCmd(new Command(), null);
		// Builds a new list in query order, holding one rule-processed Command per source record.
		List<Command> cmds = new ArrayList<Command>();
		showInfo("getCmds . cmdList.size : " + cmdList.size());
		for (int i = 0; i < cmdList.size(); i++) {
			Command source = cmdList.get(i);
			Command ct = (Command) BeanInfoAssistant
					.setBeanValueByRules(source);
			cmds.add(ct);
		}
		return cmds;
	}

	@Override
	public boolean executeCommand(String operation) {
		boolean flag = false;

		// Any operation other than reqCmds returns false.
		if (operation.equals("reqCmds")) {
			flag = reqCmds();
		}

		return flag;

	}

	/**
	 * 请求下发的所有命令
	 * 
	 * @return 如果成功，返回true，反之为false
	 */
	public boolean reqCmds() {
		boolean flag = false;
		
		RemoteCmdDataType resp = new RemoteCmdDataType();
		// getCmds runs here for the log line and again for the payload, so the query runs twice
		// and the logged size can differ from what is sent.
		showInfo("reqCmds . getCmds().size : " + getCmds().size());
		resp.setCmdList(getCmds());
		setData2Info(resp);
		ready2Send();
		flag = true;

		return flag;
	}

}
