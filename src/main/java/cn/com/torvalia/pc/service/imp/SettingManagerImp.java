/*
 * Passes Setting saves, updates and deletes unchanged to the injected ISettingDao, so
 * setSettingDao has to be called before any of them.
 */
package cn.com.torvalia.pc.service.imp;

import cn.com.torvalia.pc.dao.ISettingDao;
import cn.com.torvalia.pc.dao.pojo.Setting;
import cn.com.torvalia.pc.service.ISettingManager;

public class SettingManagerImp implements ISettingManager {
	
	private ISettingDao settingDao;

	public ISettingDao getSettingDao() {
		return settingDao;
	}

	public void setSettingDao(ISettingDao settingDao) {
		this.settingDao = settingDao;
	}

	@Override
	public void addSetting(Setting setting) {
		settingDao.save(setting);
	}

	@Override
	public void updateSetting(Setting setting) {
		settingDao.update(setting);
	}

	@Override
	public void deleteSetting(Setting setting) {
		settingDao.delete(setting);
	}
}
