/*
 * Payload type that carries request strings and Command objects between modules; CmdsPublishModule
 * fills the command list in its reply.
 */
package cn.com.torvalia.pc.modules.dataType.remoteData;

import cn.com.torvalia.pc.cloudBean.Command;
import cn.com.torvalia.pc.modules.dataType.DataTypeTemplate;

import java.util.ArrayList;
import java.util.List;

public class RemoteCmdDataType extends DataTypeTemplate {
	/**
	 * Starts as an empty list so addReq works without a prior setReqs; addReq appends to whichever
	 * list setReqs last stored.
	 */
	private List<String> reqs = new ArrayList<String>();
	private List<Command> cmdList = null;

	public List<Command> getCmdList() {
		return cmdList;
	}

	public void setReqs(List<String> reqs) {
		this.reqs = reqs;
	}

	public void setCmdList(List<Command> cmdList) {
		this.cmdList = cmdList;
	}

	public void addReq(String req) {
		reqs.add(req);
	}

	public List<String> getReqs() {
		return reqs;
	}
}
