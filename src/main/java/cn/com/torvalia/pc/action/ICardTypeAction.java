/*
 * Declares CardType writes, paged reads over all, enabled or disabled card types, a full enabled
 * list ordered by SN, and a single lookup by number.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.dao.pojo.CardType;

import java.util.List;

public interface ICardTypeAction {
	public void addCardType(CardType ct);
	public void updateCardType(CardType ct);
	public void deleteCardType(CardType ct);
	public List<CardType> getPagedCardTypes(int which,int pagesize);
	public List<CardType> getPagedEnableCardTypes(int which,int pagesize);
	public List<CardType> getPagedDisableCardTypes(int which,int pagesize);
	public List<CardType> getAllEnableCardTypesOrderBySN();
	/**
	 * The lookup key comes from the passed CardType rather than from a bare number string.
	 */
	public CardType getCardTypeByNo(CardType cardType);
}
