/*
 * Holds waiter data set by the UI and returns it as the payload; collectUIData returns null until
 * the setter is called.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.WaiterDataType;

/**
 * 
 * @ClassName: WaiterDataProcessor
 * 
 */
public class WaiterDataProcessor extends

UIDataProcessorTemplate<WaiterDataType> {

	private WaiterDataType waiterData = null;

	@Override
	public WaiterDataType collectUIData() {

		return waiterData;
	}

	public void setWaiterDataType(WaiterDataType waiterData) {
		this.waiterData = waiterData;
	}
}
