package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.Permission;

/**
 *
 *         权限Dao接口
 *
 */
public interface IPermissionDao extends IBaseDao<Permission> {
}
