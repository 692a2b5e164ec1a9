/*
 * Typed DAO for Setting entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Setting;

public interface ISettingDao extends IBaseDao<Setting> {
}
