/*
 * Declares CardType operations: single-record changes, paged listings split by enabled state, an
 * unpaged enabled list ordered by sequence number, and a lookup by number.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.CardType;

import java.util.List;

/**
 * getCardTypeByNo takes a whole CardType as its key and returns one CardType; each paged method
 * takes a page number, then a page size.
 */
public interface ICardTypeManager {
    // 添加卡种
    void addCardType(CardType type);

    // 修改卡种
    void updateCardType(CardType type);

    // 删除卡种
    void deleteCardType(CardType type);

    // 分页获取所有的卡种
    List<CardType> getPagedCardTypes(int pageNo, int pageSize);

    // 分页,获取所有的可以使用的卡种
    List<CardType> getPagedEnableCardTypes(int pageNo, int pageSize);

    // 分页,获取所有的不可以使用的卡种
    List<CardType> getPagedDisableCardTypes(int pageNo, int pageSize);

    // 获取所有的可以使用的卡种,并按照序号有序排列
    List<CardType> getAllEnableCardTypesOrderBySN();

    // 按照卡种编号获取卡种
    CardType getCardTypeByNo(CardType no);
}
