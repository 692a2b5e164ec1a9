/*
 * Exposes consumption card record operations to the action layer by forwarding each call, with its
 * arguments unchanged, to the injected IConsumptionCardRecordManager and returning the manager's
 * result as is. No method adds checks, paging arithmetic or state of its own, so all filtering,
 * sorting and auditing behaviour lives in the manager. The manager must be set through
 * setConCarDetailManager before any operation runs. Until then the field is null and every call
 * throws NullPointerException.
 */
package cn.com.torvalia.pc.action.imp;

import cn.com.torvalia.pc.action.IConsumptionCardRecordAction;
import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.service.IConsumptionCardRecordManager;

import java.util.List;

public class ConsumptionCardRecordActionImp implements IConsumptionCardRecordAction
{

	/**
	 * Sole collaborator: every operation below reads it and only the setter writes it, so all
	 * calls on this instance share its value.
	 */
	private IConsumptionCardRecordManager conCarDetailManager;

	public IConsumptionCardRecordManager getConCarDetailManager()
	{
		return conCarDetailManager;
	}

	/**
	 * With the getter this forms the JavaBeans property conCarDetailManager. The argument is not
	 * checked for null here, so a null manager only shows up on the next call.
	 */
	public void setConCarDetailManager(IConsumptionCardRecordManager conCarDetailManager)
	{
		this.conCarDetailManager = conCarDetailManager;
	}

	/**
	 * add a consumption card record.
	 */
	@Override
	public void addConsumptionCardRecord(ConsumptionCardRecord detail)
	{

		// Forwards to a manager method named with Detail rather than Record; add, update and
		// delete each map one to one across that naming difference.
		conCarDetailManager.addConsumptionCardDetail(detail);
	}

	/**
	 * update a consumption card record
	 */
	@Override
	public void updateConsumptionCardRecord(ConsumptionCardRecord detail)
	{
		conCarDetailManager.updateConsumptionCardDetail(detail);
	}

	/**
	 * delete a consumption card record
	 */
	@Override
	public void deleteConsumptionCardRecord(ConsumptionCardRecord detail)
	{
		conCarDetailManager.deleteConsumptionCardDetail(detail);
	}

	/**
	 * paged consumption card records sort by time
	 */
	@Override
	public List<ConsumptionCardRecord> getPagedConsumptionCardRecordSortByTime(int pageNo, int pageSize,
			Condition condition)
	{
		// Each paged query has two overloads, one taking a Condition and one a DateBean. Java
		// picks the manager overload from the declared parameter type, so this Condition version
		// always reaches the manager's Condition variant.
		return conCarDetailManager.getPagedConsumptionCardRecordSortByTime(pageNo, pageSize, condition);
	}

	/**
	 * paged the consumption card records which are unaudited
	 */
	@Override
	public List<ConsumptionCardRecord> getPagedUnauditedConsumptionCardRecord(int pageNo, int pageSize,
			Condition condition)
	{
		return conCarDetailManager.getPagedUnauditedConsumptionCardRecord(pageNo, pageSize, condition);
	}

	/**
	 * paged the correct consumption card records
	 */
	@Override
	public List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecord(int pageNo, int pageSize,
			Condition condition)
	{
		return conCarDetailManager.getPagedCorrectConsumptionCardRecord(pageNo, pageSize, condition);
	}

	/**
	 * paged the incorrect consumption card records
	 */
	@Override
	public List<ConsumptionCardRecord> getPagedIncorrectConsumptionCardRecord(int pageNo, int pageSize,
			Condition condition)
	{
		return conCarDetailManager.getPagedIncorrectConsumptionCardRecord(pageNo, pageSize, condition);
	}

	/**
	 * paged consumption card records sort by time
	 */
	@Override
	public List<ConsumptionCardRecord> getPagedConsumptionCardRecordSortByTime(int pageNo, int pageSize, DateBean bean)
	{
		return conCarDetailManager.getPagedConsumptionCardRecordSortByTime(pageNo, pageSize, bean);
	}

	/**
	 * paged the consumption card records which are unaudited
	 */
	@Override
	public List<ConsumptionCardRecord> getPagedUnauditedConsumptionCardRecord(int pageNo, int pageSize, DateBean bean)
	{
		return conCarDetailManager.getPagedUnauditedConsumptionCardRecord(pageNo, pageSize, bean);
	}

	/**
	 * paged the correct consumption card records
	 */
	@Override
	public List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecord(int pageNo, int pageSize, DateBean bean)
	{
		return conCarDetailManager.getPagedCorrectConsumptionCardRecord(pageNo, pageSize, bean);
	}

	/**
	 * paged the incorrect consumption card records
	 */
	@Override
	public List<ConsumptionCardRecord> getPagedIncorrectConsumptionCardRecord(int pageNo, int pageSize, DateBean bean)
	{
		return conCarDetailManager.getPagedIncorrectConsumptionCardRecord(pageNo, pageSize, bean);
	}

	/**
	 * get the max sn of consumption card records
	 */
	@Override
	public int getMaxSequenceNumber()
	{
		// Returned as a primitive int, so a caller of this action receives a number, not a
		// reference.
		return conCarDetailManager.getMaxSequenceNumber();
	}

	@Override
	public List<ConsumptionCardRecord> getConsumptionCardRecordBySeQuenceNumber(int sequenceNumber)
	{
		// The result is a list, so one sequence number may yield zero, one or several records.
		return conCarDetailManager.getConsumptionCardRecordBySeQuenceNumber(sequenceNumber);
	}

	@Override
	public ConsumptionCardRecord getConsumptionCardRecordByID(String consumptionCardID)
	{
		return conCarDetailManager.getConsumptionCardRecordByID(consumptionCardID);
	}

	@Override
	public List<ConsumptionCardRecord> getPagedCorrectConsumptionCardRecordForSearch(int pageNo, int pageSize,
			DateBean bean, String condition)
	{

		// This is the only query that takes both a DateBean and a String. Both are passed on
		// untouched, so any interpretation of the string is left to the manager.
		return conCarDetailManager.getPagedCorrectConsumptionCardRecordForSearch(pageNo, pageSize, bean, condition);
	}

}
