/*
 * Forwards consumption card operations to an injected card manager and returns its answers
 * unchanged. It covers add, update and delete, paged lists sorted by time for all, locked,
 * logged-out and normal cards and for a search condition, and single-card lookups by ID, by
 * number, by physical number or by either number. The manager must be set through the setter
 * before any call, or the call throws NullPointerException.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IConsumptionCardAction;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.service.IConsumptionCardManager;

import java.util.List;

/**
 * 消费卡Action
 * 
 */
public class ConsumptionCardActionImp implements IConsumptionCardAction {
	private IConsumptionCardManager conCardManager;

	public IConsumptionCardManager getConCardManager() {
		return conCardManager;
	}

	public void setConCardManager(IConsumptionCardManager conCardManager) {
		this.conCardManager = conCardManager;
	}

	@Override
	public void addConsumptionCard(ConsumptionCard card) {
		conCardManager.addConsumptionCard(card);
	}

	@Override
	public void updateConsumptionCard(ConsumptionCard card) {
		conCardManager.updateConsumptionCard(card);

	}

	@Override
	public void deleteConsumptionCard(ConsumptionCard card) {
		conCardManager.deleteConsumptionCard(card);
	}

	@Override
	public List<ConsumptionCard> getPagedConsumptionCardSortByTime(int pageNo,
			int pageSize) {
		return conCardManager.getPagedConsumptionCardSortByTime(pageNo,
				pageSize);
	}

	@Override
	public List<ConsumptionCard> getPagedLockedConsumptionCardSortByTime(
			int pageNo, int pageSize) {
		return conCardManager.getPagedLockedConsumptionCardSortByTime(pageNo,
				pageSize);
	}

	@Override
	public List<ConsumptionCard> getPagedLogoutConsumptionCardSortByTime(
			int pageNo, int pageSize) {
		return conCardManager.getPagedLogoutConsumptionCardSortByTime(pageNo,
				pageSize);
	}

	@Override
	public List<ConsumptionCard> getPagedNormalConsumptionCardSortByTime(
			int pageNo, int pageSize) {
		return conCardManager.getPagedNormalConsumptionCardSortByTime(pageNo,
				pageSize);
	}

	/**
	 * Only this paged list takes a filter string, and it is handed to the manager as is, with no
	 * trimming or null check here.
	 */
	@Override
	public List<ConsumptionCard> getPagedConsumptionCardSortByTimeForSearch(
			int pageNo, int pageSize, String condition) {
		return conCardManager.getPagedConsumptionCardSortByTimeForSearch(
				pageNo, pageSize, condition);
	}

	@Override
	public ConsumptionCard getConsumptionCardByID(String consumptionCardID) {
		return conCardManager.getConsumptionCardByID(consumptionCardID);
	}

	@Override
	public ConsumptionCard getConsumptionCardByNumber(String cardNumber) {
		return conCardManager.getConsumptionCardByNumber(cardNumber);
	}

	@Override
	public List<ConsumptionCard> getAllConsumptionCards() {
		return conCardManager.getAllConsumptionCards();
	}

	@Override
	public ConsumptionCard getConsumptionCardByPhy(String physicalNum) {
		return conCardManager.getConsumptionCardByPhy(physicalNum);
	}

	/**
	 * Takes one string and leaves it to the manager to match it against either the logical or the
	 * physical number; the two single-number lookups above are separate manager calls.
	 */
	@Override
	public ConsumptionCard getCardByLogicOrPhysicalNumber(String cardNumber) {
		return conCardManager.getCardByLogicOrPhysicalNumber(cardNumber);
	}

}
