/*
 * Declares ConsumptionCardRecord writes and reads: the highest sequence number, lookups by ID or
 * by sequence number, and paged lists of all, unaudited, correct or incorrect records.
 */
package cn.com.torvalia.pc.action;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;

import java.util.List;

public interface IConsumptionCardRecordAction {
	public void addConsumptionCardRecord(ConsumptionCardRecord ccr);
	public void updateConsumptionCardRecord(ConsumptionCardRecord ccr);
	public void deleteConsumptionCardRecord(ConsumptionCardRecord ccr);
	public int getMaxSequenceNumber();
	public ConsumptionCardRecord getConsumptionCardRecordByID(String id);
	/**
	 * Returns a list, so one sequence number may map to several records.
	 */
	public List<ConsumptionCardRecord> getConsumptionCardRecordBySeQuenceNumber(int number);
	public List<ConsumptionCardRecord> getPagedConsumptionCardRecordSortByTime(int pageNo, int pageSize, DateBean timeReq);
	public List<ConsumptionCardRecord> getPagedUnauditedConsumptionCardRecord(int pageNo, int pageSize, DateBean timeReq);
	public List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecord(int pageNo, int pageSize, DateBean timeReq);
	public List<ConsumptionCardRecord> getPagedIncorrectConsumptionCardRecord(int pageNo, int pageSize, DateBean timeReq);
	/**
	 * Only the correct-records query has a search variant, and only in the DateBean form.
	 */
	public List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecordForSearch(int pageNo, int pageSize, DateBean timeReq, String search);
	/**
	 * The paged reads come in two overload sets that share names and page arguments. One set
	 * filters by a DateBean passed as timeReq, the other by a Condition, and the type of the third
	 * argument decides which query runs.
	 */
	public List<ConsumptionCardRecord> getPagedConsumptionCardRecordSortByTime(int pageNo, int pageSize, Condition condition);
	public List<ConsumptionCardRecord> getPagedUnauditedConsumptionCardRecord(int pageNo, int pageSize, Condition condition);
	public List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecord(int pageNo, int pageSize, Condition condition);
	public List<ConsumptionCardRecord> getPagedIncorrectConsumptionCardRecord(int pageNo, int pageSize, Condition condition);
}
