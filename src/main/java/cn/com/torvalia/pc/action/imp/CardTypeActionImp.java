/*
 * Forwards card type operations to an injected card type manager: adding, updating and deleting,
 * paged lists of all, enabled or disabled types, an unpaged enabled list ordered by SN, and lookup
 * by number. No method adds logic or checks of its own; the manager must be set through the setter
 * first.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.ICardTypeAction;
import cn.com.torvalia.pc.dao.pojo.CardType;
import cn.com.torvalia.pc.service.ICardTypeManager;

import java.util.List;

public class CardTypeActionImp implements ICardTypeAction {
	private ICardTypeManager cardTypeManager;

	public ICardTypeManager getCardTypeManager() {
		return cardTypeManager;
	}

	public void setCardTypeManager(ICardTypeManager cardTypeManager) {
		this.cardTypeManager = cardTypeManager;
	}

	@Override
	public void addCardType(CardType cardType) {
		cardTypeManager.addCardType(cardType);
	}

	@Override
	public List<CardType> getPagedCardTypes(int pageNo, int pageSize) {
		return cardTypeManager.getPagedCardTypes(pageNo, pageSize);
	}

	@Override
	public List<CardType> getPagedEnableCardTypes(int pageNo, int pageSize) {
		return cardTypeManager.getPagedEnableCardTypes(pageNo, pageSize);
	}

	@Override
	public List<CardType> getPagedDisableCardTypes(int pageNo, int pageSize) {
		return cardTypeManager.getPagedDisableCardTypes(pageNo, pageSize);
	}

	@Override
	public List<CardType> getAllEnableCardTypesOrderBySN() {
		return cardTypeManager.getAllEnableCardTypesOrderBySN();
	}

	/**
	 * The lookup key is passed as a whole CardType object, and the result is whatever the manager
	 * returns for it.
	 */
	@Override
	public CardType getCardTypeByNo(CardType cardType) {
		return cardTypeManager.getCardTypeByNo(cardType);
	}

	@Override
	public void updateCardType(CardType cardType) {
		cardTypeManager.updateCardType(cardType);
	}

	@Override
	public void deleteCardType(CardType cardType) {
		cardTypeManager.deleteCardType(cardType);
	}
}
