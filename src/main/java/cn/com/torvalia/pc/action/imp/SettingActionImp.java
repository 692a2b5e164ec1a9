/*
 * Adds, updates and deletes Setting records through an ISettingManager, which must be set with
 * setSettingManager before any call.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ISettingAction;
import cn.com.torvalia.pc.dao.pojo.Setting;
import cn.com.torvalia.pc.service.ISettingManager;

public class SettingActionImp implements ISettingAction {

	/**
	 * This field has a setter but no getter, and the three methods only forward their Setting
	 * argument to it.
	 */
	private ISettingManager settingManager;

	public void setSettingManager(ISettingManager settingManager) {
		this.settingManager = settingManager;
	}

	@Override
	public void addSetting(Setting setting) {
		settingManager.addSetting(setting);
	}

	@Override
	public void updateSetting(Setting setting) {
		settingManager.updateSetting(setting);
	}

	@Override
	public void deleteSetting(Setting setting) {
		settingManager.deleteSetting(setting);
	}

}
