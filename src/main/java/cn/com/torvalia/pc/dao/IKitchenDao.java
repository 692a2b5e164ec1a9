package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Kitchen;

/**
 *
 *         厨房Dao接口
 *
 */
public interface IKitchenDao extends IBaseDao<Kitchen> {
}
