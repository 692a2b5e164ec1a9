/*
 * Declares add, update and delete of a Setting, with no read methods.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.Setting;

public interface ISettingAction {

	public void addSetting(Setting setting);
	public void updateSetting(Setting setting);
	public void deleteSetting(Setting setting);

}
