/*
 * Generic DAO for Dish, plus one extra lookup of a dish by id.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Dish;

import java.io.Serializable;

public interface IDishDao extends IBaseDao<Dish> {

    Dish getDishById(Serializable id);
}
