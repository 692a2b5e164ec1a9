package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;

/**
 *
 *         消费卡Dao接口
 *
 */
public interface IConsumptionCardDao extends IBaseDao<ConsumptionCard> {
}
