/*
 * Holds the list of download entries for the UI: collectUIData returns null until setDirs has run,
 * and setDirs refuses a null list.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.remoteData.DownloadInfo;

import java.util.List;

public class DownloadProcessor extends UIDataProcessorTemplate<List<DownloadInfo>> {
	private List<DownloadInfo> dirs = null;
	
	@Override
	public List<DownloadInfo> collectUIData() {
		if (dirs != null) {
			return dirs;
		}
		return null;
	}
	
	/**
	 * Throwing on null means a list, once stored, is never replaced by null.
	 */
	public void setDirs (List<DownloadInfo> downInfos) throws Exception {
		if (downInfos != null) {
			this.dirs = downInfos;
		} else {
			throw new Exception("dirList is null!!!");
		}
	}
}
