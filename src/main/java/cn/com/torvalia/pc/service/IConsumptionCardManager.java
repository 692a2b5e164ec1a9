/*
 * Declares ConsumptionCard operations: add, update and delete, paged listings ordered by time and
 * split by card state, a keyword search, and single-card lookups by id, logical number or physical
 * number.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;

import java.util.List;

public interface IConsumptionCardManager {


    /**
     * 添加消费卡
     *
     * @param consumptionCard
     */
    void addConsumptionCard(ConsumptionCard consumptionCard);

    /**
     * 修改消费卡
     *
     * @param consumptionCard
     */
    void updateConsumptionCard(ConsumptionCard consumptionCard);

    /**
     * 删除消费卡
     *
     * @param consumptionCard
     */
    void deleteConsumptionCard(ConsumptionCard consumptionCard);

    // 按照时间降序排列分页获取所有的消费卡
    List<ConsumptionCard> getPagedConsumptionCardSortByTime(int numPerPage, int limit);

    // 按照时间降序排列分页获取所有的锁定的消费卡
    List<ConsumptionCard> getPagedLockedConsumptionCardSortByTime(int numPerPage,int limit);

    // 按照时间降序排列分页获取所有的挂失的消费卡
    List<ConsumptionCard> getPagedLogoutConsumptionCardSortByTime(int numPerPage, int limit);

    // 按照时间降序排列分页获取所有的正常的消费卡
    List<ConsumptionCard> getPagedNormalConsumptionCardSortByTime(int numPerPage, int limit);

    /**
     * Keyword form of the paged time-ordered listing; its paging arguments are named sn and limit,
     * where the other paged methods use numPerPage and limit.
     */
    List<ConsumptionCard> getPagedConsumptionCardSortByTimeForSearch(int sn, int limit, String keyword);


    /**
     * Returns one card by its string id, while getCardByLogicOrPhysicalNumber accepts a number of
     * either kind.
     */
    ConsumptionCard getConsumptionCardByID(String id);

    // 根据逻辑编号获取消费卡
    ConsumptionCard getConsumptionCardByNumber(String number);

    // 根据物理编号获取消费卡
    ConsumptionCard getConsumptionCardByPhy(String number);

    // 获取所有的消费卡
    List<ConsumptionCard> getAllConsumptionCards();

    // 根据逻辑编号或者物理编号,查询消费卡
    ConsumptionCard getCardByLogicOrPhysicalNumber(String number);

}
