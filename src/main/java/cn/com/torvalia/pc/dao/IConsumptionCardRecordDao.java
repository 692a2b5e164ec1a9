package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;

/**
 *
 *         消费卡消费记录Dao接口
 *
 */
public interface IConsumptionCardRecordDao extends IBaseDao<ConsumptionCardRecord> {
}
