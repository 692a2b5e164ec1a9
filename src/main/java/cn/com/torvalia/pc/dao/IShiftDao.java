package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Shift;

/**
 *
 *         班次Dao接口
 *
 */
public interface IShiftDao extends IBaseDao<Shift>{
}
