/*
 * Command payload extending CmdTemplate with a list of DownloadInfo entries, null until a caller
 * sets it.
 */
package cn.com.torvalia.pc.modules.dataType.remoteData;

import java.util.List;

public class DownloadCmd extends CmdTemplate {
	private List<DownloadInfo> downCmds = null;

	public List<DownloadInfo> getDownCmds() {
		return downCmds;
	}

	public void setDownCmds(List<DownloadInfo> downCmds) {
		this.downCmds = downCmds;
	}
}
