/*
 * Setting records can be added, updated and deleted; no read method is declared here.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.Setting;

public interface ISettingManager {
    //增加配置
    void addSetting(Setting setting);

    //修改配置
    void updateSetting(Setting setting);

    //删除配置
    void deleteSetting(Setting setting);
}
