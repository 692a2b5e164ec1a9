package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.PreBook;

/**
 *
 *         预约Dao接口
 *
 */
public interface IPreBookDao extends IBaseDao<PreBook> {
}
