/*
 * Handles ConsumptionCard entities with the inherited BaseDaoImp operations and adds nothing else.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IConsumptionCardDao;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;

public class ConsumptionCardDaoImp extends BaseDaoImp<ConsumptionCard> implements IConsumptionCardDao {

}
