/*
 * Declares writes on ConsumptionCard2member link records and reads by card ID, by card ID together
 * with member name, or by member name alone.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.ConsumptionCard2member;

import java.util.List;

public interface IConsumptionCard2memberAction {
	public void addConsumptioncard2member(ConsumptionCard2member c2m);
	public void updateConsumptioncard2member(ConsumptionCard2member c2m);
	public void deleteConsumptioncard2member(ConsumptionCard2member c2m);
	public List<ConsumptionCard2member> getConsumptioncard2memberByCardID(String id);
	/**
	 * This two-argument overload returns one record, while the one-argument overload below returns
	 * a list.
	 */
	public ConsumptionCard2member getConsumptionCard2member(String cardid, String membername);
	public List<ConsumptionCard2member> getConsumptionCard2member(String membername);
}
