package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.WaitNumber;

/**
 *
 * 排队交号Dao接口
 *
 */
public interface IWaitNumberDao extends IBaseDao<WaitNumber> {
}
