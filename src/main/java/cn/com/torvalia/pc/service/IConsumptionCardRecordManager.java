/*
 * Declares ConsumptionCardRecord operations: add, update and delete, a maximum sequence number,
 * lookups by id or sequence number, and paged time-ordered listings split by audit result. Each
 * listing has two overloads, one filtered by a DateBean and one by a Condition.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;

import java.util.List;

public interface IConsumptionCardRecordManager {

    /**
     * 添加消费卡明细
     *
     * @param cardDetail
     */
    void addConsumptionCardDetail(ConsumptionCardRecord cardDetail);

    /**
     * 修改消费卡明细
     *
     * @param cardDetail
     */
    void updateConsumptionCardDetail(ConsumptionCardRecord cardDetail);

    /**
     * 删除消费卡明细
     *
     * @param cardDetail
     */
    void deleteConsumptionCardDetail(ConsumptionCardRecord cardDetail);

    /**
     * Returns the maximum sequence number as a primitive int, so the result can never be null.
     */
    int getMaxSequenceNumber();

    /**
     * Single-record lookup by string id.
     */
    ConsumptionCardRecord getConsumptionCardRecordByID(String id);

    /**
     * The result is a list, so a sequence number is not assumed to identify a single record.
     */
    List<ConsumptionCardRecord> getConsumptionCardRecordBySeQuenceNumber(int sequenceNumber);

    // 分页,按照时间,获取消费卡明细
    List<ConsumptionCardRecord> getPagedConsumptionCardRecordSortByTime(int numPerPage, int limit, DateBean dateBean);

    // 分页,按照时间,获取还没有被审核的消费卡明细
    List<ConsumptionCardRecord> getPagedUnauditedConsumptionCardRecord(int numPerPage, int limit, DateBean dateBean);

    // 分页,按照时间,获取正确的消费卡明细
    List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecord(int numPerPage, int limit, DateBean dateBean);

    /**
     * Only the correct-record listing has a keyword search form, and that form exists only with a
     * DateBean, not with a Condition.
     */
    List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecordForSearch(int numPerPage, int limit, DateBean dateBean, String keyword);

    // 分页,按照时间,获取错误的消费卡明细
    List<ConsumptionCardRecord> getPagedIncorrectConsumptionCardRecord(int numPerPage, int limit, DateBean dateBean);

    // 分页,按照时间,获取消费卡明细
    List<ConsumptionCardRecord> getPagedConsumptionCardRecordSortByTime(int numPerPage, int limit, Condition condition);

    // 分页,按照时间,获取还没有被审核的消费卡明细
    List<ConsumptionCardRecord> getPagedUnauditedConsumptionCardRecord(int numPerPage, int limit, Condition condition);

    // 分页,按照时间,获取正确的消费卡明细
    List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecord(int numPerPage, int limit, Condition condition);

    // 分页,按照时间,获取错误的消费卡明细
    List<ConsumptionCardRecord> getPagedIncorrectConsumptionCardRecord(int numPerPage, int limit, Condition condition);


}
