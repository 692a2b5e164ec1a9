/*
 * Gives Setting entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ISettingDao;
import cn.com.torvalia.pc.dao.pojo.Setting;

public class SettingDaoImp extends BaseDaoImp<Setting> implements ISettingDao {

}
