/*
 * Provides the single shared SettingComm, a ModuleComm for the "settingModule"/"settingClient"
 * pair that carries SettingDataType values, passing Gson's reflected type so replies can be read
 * as that type.
 */
package cn.com.torvalia.pc.setting;

import cn.com.torvalia.pc.modules.dataType.SettingDataType;
import cn.com.torvalia.pc.ui.dataProcess.ModuleComm;
import cn.com.torvalia.pc.ui.dataProcess.SettingDataProcessor;

import com.google.gson.reflect.TypeToken;

public class SettingComm extends ModuleComm<SettingDataType, SettingDataProcessor> {

	private SettingComm() {
		super("settingModule", "settingClient", new TypeToken<SettingDataType>() {
		}.getType());
	}

	private static SettingComm instance = null;

	/**
	 * Synchronized so that concurrent first calls cannot each build their own instance.
	 */
	public synchronized static SettingComm getInstance() {
		if (instance == null)
			instance = new SettingComm();
		return instance;
	}

}
