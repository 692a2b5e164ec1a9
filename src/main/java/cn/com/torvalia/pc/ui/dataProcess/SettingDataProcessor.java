/*
 * Supplies settings data to the processor template: collectUIData returns the SettingDataType last
 * set, or null if none was set.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.modules.dataType.SettingDataType;

/**
 * 设置相关数据处理器
 *
 */
public class SettingDataProcessor extends UIDataProcessorTemplate<SettingDataType>{

	private SettingDataType settingData = null;
	

	@Override
	public SettingDataType collectUIData() {
		return settingData;
	}

	public void setSettingDataType(SettingDataType settingData) {
		this.settingData = settingData;
	}

}
