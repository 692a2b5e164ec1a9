/*
 * Serves ConsumptionCardRecord entities through BaseDaoImp and declares no methods or fields of
 * its own.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IConsumptionCardRecordDao;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;

public class ConsumptionCardRecordDaoImp extends BaseDaoImp<ConsumptionCardRecord>implements IConsumptionCardRecordDao {

}
