package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.PeopleSet;

/**
 *
 *         预设人数(餐段相关)Dao接口
 *
 */
public interface IPeopleSetDao extends IBaseDao<PeopleSet> {
}
