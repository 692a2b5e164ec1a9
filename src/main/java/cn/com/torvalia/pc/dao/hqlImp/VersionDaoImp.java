/*
 * Handles Version persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IVersionDao;
import cn.com.torvalia.pc.dao.pojo.Version;

public class VersionDaoImp extends BaseDaoImp<Version> implements  IVersionDao {

}
