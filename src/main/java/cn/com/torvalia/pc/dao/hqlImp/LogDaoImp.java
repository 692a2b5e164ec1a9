/*
 * Gives Log entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.ILogDao;
import cn.com.torvalia.pc.dao.pojo.Log;

public class LogDaoImp extends BaseDaoImp<Log>implements ILogDao {

}
