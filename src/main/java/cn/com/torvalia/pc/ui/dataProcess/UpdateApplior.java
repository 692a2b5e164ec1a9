/*
 * Wraps one UpdateDataType, given at construction, and returns it from every collectUIData call.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.UpdateDataType;

public class UpdateApplior extends UIDataProcessorTemplate<UpdateDataType> {

	private UpdateDataType data = null;

	public UpdateApplior(UpdateDataType data) {
		this.data = data;
	}

	@Override
	public UpdateDataType collectUIData() {
		return data;
	}

}
