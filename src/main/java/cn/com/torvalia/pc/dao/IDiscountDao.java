package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Discount;

/**
 *
 *         折扣数据操作接口
 *
 */
public interface IDiscountDao extends IBaseDao<Discount> {
}
