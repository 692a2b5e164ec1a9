/*
 * Gives WaitNumber entities the generic data access inherited from BaseDaoImp.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IWaitNumberDao;
import cn.com.torvalia.pc.dao.pojo.WaitNumber;

public class WaitNumberDaoImp extends BaseDaoImp<WaitNumber>implements IWaitNumberDao {

}
