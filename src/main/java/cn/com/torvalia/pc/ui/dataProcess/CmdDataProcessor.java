/*
 * Stores a PropertyDataType given through setDataType and returns it unchanged from collectUIData.
 * It is null until the setter is called.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.PropertyDataType;

public class CmdDataProcessor extends UIDataProcessorTemplate<PropertyDataType>{
	PropertyDataType dataType = null;
	@Override
	public PropertyDataType collectUIData() {
		return dataType;
	}
	public void setDataType(PropertyDataType dataType){
		this.dataType = dataType;
	}

}
