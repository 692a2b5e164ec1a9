/*
 * Typed DAO for ConsumptionCard2member entities, with only the inherited IBaseDao operations.
 */
package cn.com.torvalia.pc.dao;

import cn.com.torvalia.pc.dao.pojo.ConsumptionCard2member;

public interface IConsumptionCard2memberDao extends IBaseDao<ConsumptionCard2member>{ }
