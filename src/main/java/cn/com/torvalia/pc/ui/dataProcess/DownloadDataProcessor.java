/*
 * Sends download requests through the DownloadDataComm singleton and separately holds a
 * DownloadDataType that it returns as its collected UI data.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.DownloadDataType;

public class DownloadDataProcessor extends UIDataProcessorTemplate<DownloadDataType>
{
	private DownloadDataType downloadDataType = null;
	
	@Override
	public DownloadDataType collectUIData() {
		return downloadDataType;
	}
	
	/**
	 * A null request is replaced by a new empty DownloadDataType before delegating. The stored
	 * downloadDataType field is not used here.
	 */
	public DownloadDataType getData(String dataCommandType, DownloadDataType downloadData) {
		if(downloadData == null)
		{
			downloadData = new DownloadDataType();
		}
		return DownloadDataComm.getInstance().doInBackstage(dataCommandType, downloadData);
	}

	public void setDownloadDataType(DownloadDataType downloadDataType) {
		this.downloadDataType = downloadDataType;
	}
	
	
}
