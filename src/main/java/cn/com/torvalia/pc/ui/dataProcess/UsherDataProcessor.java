/*
 * Returns, as collected UI data, the UsherDataType last passed to the setter.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.UsherDataType;

public class UsherDataProcessor extends UIDataProcessorTemplate<UsherDataType>{
	@Override
	public UsherDataType collectUIData() {
		// Null until the setter has been called.
		return this.usherData;
	}

	private UsherDataType usherData = null;
	
	public void setUsherDataType(UsherDataType usherData) {
		this.usherData =  usherData;
	}
}
