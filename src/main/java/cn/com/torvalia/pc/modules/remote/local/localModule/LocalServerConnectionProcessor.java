/*
 * Holds local server connection data for collectUIData, set through
 * setLocalServerConnectionDataType, and fetches server data by passing requests to the
 * LocalServerConnectionComm singleton.
 */
package cn.com.torvalia.pc.modules.remote.local.localModule;

import cn.com.torvalia.pc.modules.dataType.LocalServerConnectionDataType;
import cn.com.torvalia.pc.ui.dataProcess.UIDataProcessorTemplate;

/**
 * 这个类是和lsConnect有关的UI数据处理类，在那些从UI界面需要将相关请求数据直接传递给
 * 服务器端的工作由这个类来完成 <br/>
 */
public class LocalServerConnectionProcessor
		extends
		UIDataProcessorTemplate<LocalServerConnectionDataType> {

	private LocalServerConnectionDataType lsConnectDataType = null;

	/**
	 * Returns null until the setter has been called.
	 */
	@Override
	public LocalServerConnectionDataType collectUIData() {
		return this.lsConnectDataType;
	}

	/**
	 * 通过调用这个方法，从后台（服务器端）获取数据
	 */
	public LocalServerConnectionDataType getData(
			String info,
			LocalServerConnectionDataType lsDataType) {

		// A null argument becomes an empty LocalServerConnectionDataType before the call; the
		// value returned is whatever doInBackstage gives back.
		if (lsDataType == null) {
			lsDataType = new LocalServerConnectionDataType();
		}

		lsDataType = LocalServerConnectionComm.getInstance().doInBackstage(
				info, lsDataType);

		return lsDataType;
	}

	public void setLocalServerConnectionDataType(
			LocalServerConnectionDataType lsConnectDataType) {

		this.lsConnectDataType = lsConnectDataType;
	}

}
