/*
 * Returns, as collected UI data, the WaitScreenDataType last passed to setWaitScreenDataType.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.WaitScreenDataType;

public class WaitScreenDataProcess extends UIDataProcessorTemplate<WaitScreenDataType>{

	@Override
	public WaitScreenDataType collectUIData() {
		// Null until the setter has been called, since the field has no initializer.
		return this.dataType;
	}

	private WaitScreenDataType dataType;
	public void setWaitScreenDataType(WaitScreenDataType dataType) {
		this.dataType = dataType;
	}
}
