/*
 * Handles PayRecord persistence entirely through the inherited BaseDaoImp operations.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IPayRecordDao;
import cn.com.torvalia.pc.dao.pojo.PayRecord;

public class PayRecordDaoImp extends BaseDaoImp<PayRecord>implements IPayRecordDao {

}
