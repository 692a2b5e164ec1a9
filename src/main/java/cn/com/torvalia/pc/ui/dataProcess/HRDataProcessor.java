/*
 * Holds an HRDataType set from outside and returns it as the collected UI data; it stays null
 * until setHRDataType is called.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.HRDataType;

/**
 * 人事数据处理器
 */
public class HRDataProcessor extends UIDataProcessorTemplate<HRDataType> {
	
	private HRDataType hrData = null;
	
	public HRDataProcessor()
	{
		
	}

	@Override
	public HRDataType collectUIData() {
		return hrData;
	}
	
	public void setHRDataType(HRDataType hrData)
	{
		this.hrData = hrData;
	}
	
}
