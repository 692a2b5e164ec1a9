/*
 * Supplies asset data to the processor template: collectUIData returns the PropertyDataType last
 * set through the setter, or null if none was set.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.PropertyDataType;

/**
 * 资产相关数据处理器
 *
 */
public class PropertyDataProcessor extends 
	UIDataProcessorTemplate<PropertyDataType> {

	private PropertyDataType propertyData = null;
	

	@Override
	public PropertyDataType collectUIData() {
		return propertyData;
	}

	public void setPropertyDataType(PropertyDataType propertyData) {
		this.propertyData = propertyData;
	}

}
