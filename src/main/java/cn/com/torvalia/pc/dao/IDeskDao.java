package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Desk;

/**
 *         餐桌Dao接口
 *
 */
public interface IDeskDao extends IBaseDao<Desk> {
}
