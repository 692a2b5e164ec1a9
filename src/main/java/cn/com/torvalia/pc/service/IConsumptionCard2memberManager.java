/*
 * Declares operations on ConsumptionCard2member records, which link a card to a member: add,
 * update, delete, and three lookups by string ids.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.ConsumptionCard2member;

import java.util.List;

public interface IConsumptionCard2memberManager {

    /**
     * 添加消费者与会员关系
     *
     * @param consumptionCard2member
     */
    void addConsumptioncard2member(ConsumptionCard2member consumptionCard2member);

    /**
     * 修改消费者与会员关系
     *
     * @param consumptionCard2member
     */
    void updateConsumptioncard2member(ConsumptionCard2member consumptionCard2member);

    /**
     * 删除消费者与会员关系
     *
     * @param consumptionCard2member
     */
    void deleteConsumptioncard2member(ConsumptionCard2member consumptionCard2member);

    /**
     * This two-argument overload returns a single link for one card id and one member id.
     */
    ConsumptionCard2member getConsumptionCard2member(String CardID, String MemberID);

    List<ConsumptionCard2member> getConsumptioncard2memberByCardID(String CardID);

    /**
     * This one-argument overload has the same name but returns a list, and its single id parameter
     * is not tied by name to a card or a member.
     */
    List<ConsumptionCard2member> getConsumptionCard2member(String id);


}
