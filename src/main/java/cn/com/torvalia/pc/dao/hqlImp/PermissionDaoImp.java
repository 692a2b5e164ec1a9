/*
 * Handles Permission persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IPermissionDao;
import cn.com.torvalia.pc.dao.pojo.Permission;

public class PermissionDaoImp extends BaseDaoImp<Permission> implements  IPermissionDao {

}
