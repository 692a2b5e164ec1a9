/*
 * Typed DAO for Material entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Material;

public interface IMaterialDao extends IBaseDao<Material> {
}
