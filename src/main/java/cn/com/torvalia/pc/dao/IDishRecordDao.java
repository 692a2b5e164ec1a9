/*
 * Typed DAO for DishRecord entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.DishRecord;

public interface IDishRecordDao extends IBaseDao<DishRecord>{ }
