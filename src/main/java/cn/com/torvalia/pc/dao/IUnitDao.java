/*
 * Generic DAO for Unit, plus lookup by id and a raw-typed list of all units.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Unit;

import java.io.Serializable;

import java.util.List;

public interface IUnitDao extends IBaseDao<Unit> {
    Unit getUnitById(Serializable id);

    List getAllUnit();
}
