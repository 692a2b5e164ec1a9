/*
 * Serves ConsumptionCard2member entities through BaseDaoImp and declares no methods or fields of
 * its own.
 */
package cn.com.torvalia.pc.dao.hqlImp;

import cn.com.torvalia.pc.dao.IConsumptionCard2memberDao;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard2member;

public class ConsumptionCard2memberDaoImp extends BaseDaoImp<ConsumptionCard2member>implements IConsumptionCard2memberDao {

}
