/*
 * Declares ConsumptionCard writes and reads. The reads are paged lists ordered by time, covering
 * all cards, cards split by locked, logout or normal state, or cards filtered by a search string.
 * Single-card lookups go by ID, by number or by physical number.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;

import java.util.List;

public interface IConsumptionCardAction {
	public void addConsumptionCard(ConsumptionCard cc);
	public void updateConsumptionCard(ConsumptionCard cc);
	public void deleteConsumptionCard(ConsumptionCard cc);
	public List<ConsumptionCard> getPagedConsumptionCardSortByTime(int pageNo, int pageSize);
	public List<ConsumptionCard> getPagedLockedConsumptionCardSortByTime(int pageNo, int pageSize);
	public List<ConsumptionCard> getPagedLogoutConsumptionCardSortByTime(int pageNo, int pageSize);
	public List<ConsumptionCard> getPagedNormalConsumptionCardSortByTime(int pageNo, int pageSize);
	public List<ConsumptionCard> getPagedConsumptionCardSortByTimeForSearch(int pageNo, int pageSize, String search);
	public ConsumptionCard getConsumptionCardByID(String id);
	public ConsumptionCard getConsumptionCardByNumber(String number);
	public ConsumptionCard getConsumptionCardByPhy(String number);
	public List<ConsumptionCard> getAllConsumptionCards();
	/**
	 * A single lookup that accepts either a logical or a physical number, where
	 * getConsumptionCardByNumber and getConsumptionCardByPhy each take one kind.
	 */
	public ConsumptionCard getCardByLogicOrPhysicalNumber(String number);
}
