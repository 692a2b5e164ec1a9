/*
 * Typed DAO for Day2dayMaterial entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;

public interface IDay2dayMaterialDao extends IBaseDao<Day2dayMaterial>{ }
