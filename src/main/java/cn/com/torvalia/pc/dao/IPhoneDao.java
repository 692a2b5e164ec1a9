package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Phone;

/**
 *
 * 手机设备Dao接口
 *
 */
public interface IPhoneDao extends IBaseDao<Phone> {
}
