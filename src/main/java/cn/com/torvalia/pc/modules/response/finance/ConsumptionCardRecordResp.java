/*
 * Serves finance-side requests about consumption cards and their records. It reads each request
 * from the module as a FinanceDataType, calls the card or card-record action beans and writes a
 * FinanceDataType back. The read handlers page or filter records by date, audit state, search text
 * or a client Condition. The write handlers update a checked record, undo a recharge or a refund,
 * and reset a card's surplus. After a write, command-only messages on several finance and cashier
 * topics are queued so other views reload.
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.IConsumptionCard2memberAction;
import cn.com.torvalia.pc.action.IConsumptionCardAction;
import cn.com.torvalia.pc.action.IConsumptionCardRecordAction;
import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumerEntrance;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Every handler follows the same contract: it reads the request with the shared type token and
 * writes a FinanceDataType reply with setData2Info before calling ready2Send; write handlers also
 * report their outcome in the reply's mark.
 */
public class ConsumptionCardRecordResp extends ResponseTemplate<FinanceDataType> {

	/**
	 * Logger for this class; only the IllegalArgumentException path of updateConsumptionCardRecord
	 * writes to it.
	 */
	private Logger log = LoggerUtil.getLogger(ConsumptionCardRecordResp.class);
	/**
	 * Used only to serialize MsgContent objects into the JSON text of outgoing messages; requests
	 * are decoded through the module instead.
	 */
	private Gson gson = new Gson();
	/**
	 * Runtime generic type of FinanceDataType, passed to getDataFromInfo so the request JSON
	 * becomes a FinanceDataType.
	 */
	private Type type = new TypeToken<FinanceDataType>() {
	}.getType();
	/**
	 * Card action bean, looked up by name from the Spring context when the handler is built; used
	 * for card lookups, updates and paged card lists.
	 */
	private IConsumptionCardAction conCardAction = (IConsumptionCardAction) SpringFactory
			.getBean("consumptionCardAction");
	/**
	 * Record action bean, also looked up by name at construction; handles record paging, updates,
	 * inserts and sequence numbers.
	 */
	private IConsumptionCardRecordAction cardRecordAction = (IConsumptionCardRecordAction) SpringFactory
			.getBean("consumptionCardRecordAction");
	private IConsumptionCard2memberAction toMemberAction = (IConsumptionCard2memberAction) SpringFactory
			.getBean("consumptionCard2memberAction");

	public ConsumptionCardRecordResp(ModuleTemplate<FinanceDataType> module) {
		super(module);
	}

	/**
	 * 返回按照时间分类的按页分的消费卡记录
	 */
	public void getPagedConsumptionCardRecord() {
		// The client sends page number, page size and a Condition whose dateStr holds a
		// JSON-encoded date.
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// dateStr is parsed with Gson into a Date; the cast relies on the Date type token passed
		// alongside.
		Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(),
				new TypeToken<Date>() {
				}.getType());
		// Start and end are set to the same parsed date, so the query is given a one-date range.
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		// Time-ordered page of records for that date; page number and size go through unchanged.
		List<ConsumptionCardRecord> list = cardRecordAction.getPagedConsumptionCardRecordSortByTime(currentPageNo,
				pageSize, dateBean);
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCardRecords(list);
		// The reply holds only the record list; ready2Send comes after it so the payload is in
		// place when sending starts.
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 返回按照时间分类的按页分的未审核的消费卡记录
	 */
	public void getPagedUnauditedConsumptionCardRecord() {
		// Same request shape as the time-ordered handler: page number, page size and a JSON date
		// in the condition.
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(),
				new TypeToken<Date>() {
				}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		// Same one-date range, but the action returns only records in the unaudited state.
		List<ConsumptionCardRecord> list = cardRecordAction.getPagedUnauditedConsumptionCardRecord(currentPageNo,
				pageSize, dateBean);
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCardRecords(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 返回按照时间分类的按页分的正确审核的消费卡记录
	 */
	public void getPagedCorrectConsumptionCardRecord() {
		// Decodes page fields and the JSON date exactly as the handlers above.
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(),
				new TypeToken<Date>() {
				}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		// One-date page of records whose audit found them correct.
		List<ConsumptionCardRecord> list = cardRecordAction.getPagedCorrectConsumptionCardRecord(currentPageNo,
				pageSize, dateBean);
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCardRecords(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 返回按照时间分类的按页分的未正确审核的消费卡记录
	 */
	public void getPagedIncorrectConsumptionCardRecord() {
		// Decodes page fields and the JSON date exactly as the handlers above.
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(),
				new TypeToken<Date>() {
				}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		// One-date page of records whose audit found them incorrect.
		List<ConsumptionCardRecord> list = cardRecordAction.getPagedIncorrectConsumptionCardRecord(currentPageNo,
				pageSize, dateBean);
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCardRecords(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 更新消费卡消费记录,用于消费卡消费记录核对
	 */
	public void updateConsumptionCardRecord() {
		// Reply is created before the try so both the success and failure paths can fill in its
		// mark.
		FinanceDataType financeData = new FinanceDataType();
		try {
			FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
			// The record to store comes whole from the client, including the check flag chosen
			// during auditing.
			ConsumptionCardRecord cardRecord = dataFromClient.getConsumptionCardRecord();
			// Check time is stamped with today on the server before saving, overriding any value
			// the client sent.
			cardRecord.setCheckTime(DateUtil.today());
			cardRecordAction.updateConsumptionCardRecord(cardRecord);

			// for refresh the finance_ConsumptionCardRecord
			Message msg = new Message();
			// Each message carries only a command and no record data; receivers on the topic are
			// left to reload on their own.
			msg.setTopicName("finance_ConsumptionCardRecord");
			MsgContent<ConsumptionCardRecord> content = new MsgContent<ConsumptionCardRecord>();
			// 添加命令
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);

			// for finance_ConsumptionCardRecord2
			Message financeMsg2 = new Message();
			// This topic gets an ADD command while the other two topics in this method get UPDATE.
			financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
			MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<ConsumptionCardRecord>();
			// 添加命令
			financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
			financeMsg2.setContent(gson.toJson(financeContent2));
			// Sent through the inherited setMessage rather than through getModule(); the other two
			// messages go through the module.
			setMessage(financeMsg2);

			// for cashier_ConsumptionCardRecord
			Message cashierMsg = new Message();
			cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
			MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<ConsumptionCardRecord>();
			// 添加命令
			cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String cashier = gson.toJson(cashierContent);
			cashierMsg.setContent(cashier);
			getModule().setMessage(cashierMsg);

			// Reached only when the update and all three message steps finished without throwing.
			financeData.setMark("success");
		} catch (IllegalArgumentException iae) {
			// IllegalArgumentException from the update is logged with a note that the pojo may be
			// null, then reported as failure like any other exception.
			log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			financeData.setMark("failure");
		}
		// The reply is sent on both paths, so the client always gets a mark.
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}

	/**
	 * 按当前排序方式返回各页的缓存值
	 */
	public void getCachedConsumptionCardRecord() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		// Page numbers arrive as strings; each one is parsed and also used unchanged as the key of
		// the returned map.
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(),
				new TypeToken<Date>() {
				}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);

		// Maps each requested page-number string to that page's records for the current sort, for
		// example ["1","2"] with sort "correct" gives two queries and two entries.
		HashMap<String, List<ConsumptionCardRecord>> listDataCache = new HashMap<String, List<ConsumptionCardRecord>>();
		for (String pageNum : pageNumList) {
			List<ConsumptionCardRecord> list = null;
			// currentSort selects one of four record queries; any other value leaves list null and
			// a null entry is stored for that page.
			if (currentSort.equals("time")) {
				// Integer.parseInt throws on a non-numeric page string and this method has no
				// catch around the loop.
				list = cardRecordAction.getPagedConsumptionCardRecordSortByTime(Integer.parseInt(pageNum), pageSize,
						dateBean);
			} else if (currentSort.equals("unaudited")) {
				list = cardRecordAction.getPagedUnauditedConsumptionCardRecord(Integer.parseInt(pageNum), pageSize,
						dateBean);
			} else if (currentSort.equals("correct")) {
				list = cardRecordAction.getPagedCorrectConsumptionCardRecord(Integer.parseInt(pageNum), pageSize,
						dateBean);
			} else if (currentSort.equals("incorrect")) {
				list = cardRecordAction.getPagedIncorrectConsumptionCardRecord(Integer.parseInt(pageNum), pageSize,
						dateBean);
			}
			listDataCache.put(pageNum, list);
		}
		FinanceDataType financeData = new FinanceDataType();
		financeData.setCachedConsumptionCardRecord(listDataCache);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}

	/**
	 * 按当前排序方式返回各页的缓存值
	 */
	public void getCachedFinance_ConsumptionCardRecord2() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		// Unlike the date-based cache above, the whole client Condition is passed on to the
		// condition-taking overloads of the record queries.
		Condition condition = dataFromClient.getCondition();

		HashMap<String, List<ConsumptionCardRecord>> listDataCache = new HashMap<String, List<ConsumptionCardRecord>>();
		for (String pageNum : pageNumList) {
			List<ConsumptionCardRecord> list = null;
			// Same four sort names as getCachedConsumptionCardRecord; an unmatched sort stores
			// null for the page.
			if (currentSort.equals("time")) {
				list = cardRecordAction.getPagedConsumptionCardRecordSortByTime(Integer.parseInt(pageNum), pageSize,
						condition);
			} else if (currentSort.equals("unaudited")) {
				list = cardRecordAction.getPagedUnauditedConsumptionCardRecord(Integer.parseInt(pageNum), pageSize,
						condition);
			} else if (currentSort.equals("correct")) {
				list = cardRecordAction.getPagedCorrectConsumptionCardRecord(Integer.parseInt(pageNum), pageSize,
						condition);
			} else if (currentSort.equals("incorrect")) {
				list = cardRecordAction.getPagedIncorrectConsumptionCardRecord(Integer.parseInt(pageNum), pageSize,
						condition);
			}
			listDataCache.put(pageNum, list);
		}
		FinanceDataType financeData = new FinanceDataType();
		// Stored under a different reply field from getCachedConsumptionCardRecord so the client
		// can tell the two caches apart.
		financeData.setCachedFinance_ConsumptionCardRecord2(listDataCache);
		getModule().setData2Info(financeData);
		getModule().ready2Send();
	}

	/**
	 * 撤销当前的限定的消费卡记录
	 */
	public void undoConsumptionCardRecord() {
		// The request carries the record chosen for undo; its movement type decides which branch
		// runs.
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		// 获取操作的对象
		ConsumptionCardRecord record = dataFromClient.getConsumptionCardRecord();
		// 准备返回的数据模型对象
		FinanceDataType dataType = new FinanceDataType();

		// Every step of an undo sits in this try, so an exception from any lookup, update or
		// insert ends in a failure mark.
		try {
			// 获取当前消费卡记录的变动类型
			Integer movement = record.getMovement();
			// 获取最大序列号
			int max = cardRecordAction.getMaxSequenceNumber();
			// 类型2：暂时不可以撤销
			if (movement == FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_CONSUME) {
			}
			// 类型3：撤销该笔金额
			else if (movement == FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RECHARGE) {
				// 首先获取消费卡id
				String cardID = record.getConsumptionCardID();
				// 获取消费卡
				ConsumptionCard card = conCardAction.getConsumptionCardByID(cardID);
				// 获取变动的钱
				Float variation = record.getVariation();
				// 卡不存在，不可以操作
				if (card == null) {
					// Outcomes of the recharge branch: a missing card gives failure; otherwise the
					// undo runs only when the current surplus covers the recharged amount, else
					// the surplus_not_enough mark is returned and nothing is written.
					dataType.setMark("failure");
				} else if (card.getSurplus() >= variation) {
					// 扣回余额
					card.setSurplus(card.getSurplus() - variation);
					// 一并扣回面额
					card.setFaceValue(card.getFaceValue() - variation);
					// 更新该卡
					conCardAction.updateConsumptionCard(card);

					// 添加撤销记录
					ConsumptionCardRecord undoRecord = new ConsumptionCardRecord();
					// Before value is rebuilt by adding the variation back to the already reduced
					// surplus; for surplus 100 and variation 30 the card ends at 70, so after is
					// 70 and before is 100.
					undoRecord.setAfterValue(card.getSurplus());// 操作后
					undoRecord.setBeforeValue(card.getSurplus() + variation);// 操作前
					undoRecord.setVariation(variation);// 变动金额
					undoRecord.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_UNDO);// 变动类型：撤销
					// The cashier comes from the card, not from the original record.
					undoRecord.setCashier(card.getCashier());// 收银员
					undoRecord.setConsumptionCardID(cardID);// 消费卡id
					undoRecord.setTime(DateUtil.today());// 当前时间
					// A new undo record always starts unaudited, so it shows up in the unaudited
					// lists above.
					undoRecord.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);// 未审核
					// 自增序列号
					max = max + 1;
					// The new sequence number is one above the maximum read at the start of the
					// method, before any record was added.
					undoRecord.setSequenceNumber(max);// 最大序列号增加
					// 设置关联用户
					if (card.getMember() != null) {
						// Member fields are filled only when the card has a member and are set
						// before the MD5 is computed on the next line.
						undoRecord.setMemberID(card.getMember().getMemberID());
						undoRecord.setMemberName(card.getMember().getName());
					}
					// 设置校验MD5
					undoRecord.setMD5(Check.getConsumptionCardRecordMD5(undoRecord));
					// The MD5 was computed after every other field was set, so any field it reads
					// already holds its final value when the record is inserted.
					cardRecordAction.addConsumptionCardRecord(undoRecord);

					// 更新原记录,更改记录类型为已经撤销
					record.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_RECHARGE_UNDO);
					// Order of writes: card updated, undo record added, then the original record
					// saved with its movement changed to recharge-undo.
					cardRecordAction.updateConsumptionCardRecord(record);

					// for cashier_ConsumptionCard
					Message msg = new Message();
					// The cashier card topic gets ADD while the finance card topic below gets
					// UPDATE; all three record topics get ADD.
					msg.setTopicName("cashier_ConsumptionCard");
					MsgContent<ConsumptionCard> content = new MsgContent<ConsumptionCard>();
					// 添加命令
					content.setCommand(MsgConstant.MSG_COM_ADD);
					String json = gson.toJson(content);
					msg.setContent(json);
					getModule().setMessage(msg);

					// for finance_ConsumptionCard
					Message financeCardMsg = new Message();
					financeCardMsg.setTopicName("finance_ConsumptionCard");
					MsgContent<ConsumptionCard> financeCardContent = new MsgContent<ConsumptionCard>();
					// 添加命令
					financeCardContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					financeCardMsg.setContent(gson.toJson(financeCardContent));
					// Goes through the inherited setMessage; the other messages in this branch are
					// queued through getModule().
					setMessage(financeCardMsg);

					// for finance_ConsumptionCardRecord
					Message financeMsg = new Message();
					financeMsg.setTopicName("finance_ConsumptionCardRecord");
					MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<ConsumptionCardRecord>();
					// 添加命令
					financeContent.setCommand(MsgConstant.MSG_COM_ADD);
					String financeJson = gson.toJson(financeContent);
					financeMsg.setContent(financeJson);
					getModule().setMessage(financeMsg);
					// for finance_ConsumptionCardRecord2
					Message financeMsg2 = new Message();
					financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
					MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<ConsumptionCardRecord>();
					// 添加命令
					financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
					financeMsg2.setContent(gson.toJson(financeContent2));
					setMessage(financeMsg2);

					// for cashier_ConsumptionCardRecord
					Message cashierMsg = new Message();
					cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
					MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<ConsumptionCardRecord>();
					// 添加命令
					cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
					String cashierJson = gson.toJson(cashierContent);
					cashierMsg.setContent(cashierJson);
					getModule().setMessage(cashierMsg);

					// 设置操作成功
					dataType.setMark("success");
				} else {
					// Surplus below the recharged amount: neither the card nor any record is
					// touched.
					dataType.setMark("mark_consumptioncard_surplus_not_enough");
				}
			}
			// 类型6：撤销时连同同一序列号下类型5的记录一并处理
			else if (movement == FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_REFUND) {
				// 首先获取消费卡id
				String cardID = record.getConsumptionCardID();
				// 获取消费卡
				ConsumptionCard card = conCardAction.getConsumptionCardByID(cardID);
				// 通过序列号获取关联的消费卡记录集合
				List<ConsumptionCardRecord> records = cardRecordAction
						.getConsumptionCardRecordBySeQuenceNumber(record.getSequenceNumber());

				// 卡不存在，不可以操作
				if (card == null) {
					// No card for the record's card id: nothing is written and failure is
					// returned.
					dataType.setMark("failure");
				} else {
					// 准备变更的金钱
					ConsumptionCardRecord logoutRecord = null;
					// variation starts at 0 and takes the amount of the logout-type record found
					// under the same sequence number; if several match, the last one in the list
					// wins, and if none match it stays 0.
					Float variation = 0f;
					// 遍历筛选数据
					for (ConsumptionCardRecord consumptionCardRecord : records) {

						// 类型5的关联记录
						if (consumptionCardRecord.getMovement() == FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_LOGOUT) {
							// 设置当前的变动金额
							variation = consumptionCardRecord.getVariation();
							// Kept so that the matching logout record can be marked undone after
							// the refund record.
							logoutRecord = consumptionCardRecord;
						}
					}
					// 首先加回该金额
					card.setFaceValue(card.getFaceValue() + variation);
					// The logout amount is added back to both face value and surplus, and the card
					// status is set back to normal.
					card.setSurplus(card.getSurplus() + variation);
					// 设置为默认状态
					card.setStatus(FieldConstant.CONSUMPTIONCARDRECORD_STATUS_NORMAL);
					// 更新该卡
					conCardAction.updateConsumptionCard(card);

					// 添加撤销记录
					ConsumptionCardRecord undoRecord = new ConsumptionCardRecord();
					// Here before is after minus variation; for surplus 0 and a logout amount of
					// 50 the card ends at 50, so after is 50 and before is 0.
					undoRecord.setAfterValue(card.getSurplus());// 操作后
					undoRecord.setBeforeValue(card.getSurplus() - variation);// 操作前
					undoRecord.setVariation(variation);// 变动金额
					undoRecord.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_UNDO);// 变动类型：撤销
					undoRecord.setCashier(card.getCashier());// 撤销消费卡的收银员
					undoRecord.setConsumptionCardID(cardID);// 消费卡id
					undoRecord.setTime(DateUtil.today());// 当前时间
					undoRecord.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);// 未审核
					// 自增序列号
					max = max + 1;
					// Same rule as the recharge branch: one above the maximum read when the method
					// started.
					undoRecord.setSequenceNumber(max);// 最大序列号增加

					// 设置关联用户
					if (card.getMember() != null) {
						undoRecord.setMemberID(card.getMember().getMemberID());
						undoRecord.setMemberName(card.getMember().getName());
					}
					// 设置校验MD5
					undoRecord.setMD5(Check.getConsumptionCardRecordMD5(undoRecord));
					cardRecordAction.addConsumptionCardRecord(undoRecord);

					// 首先更新本记录
					record.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_REFUND_UNDO);
					// The refund record is updated first, then the linked logout record, each with
					// its own undo movement type.
					cardRecordAction.updateConsumptionCardRecord(record);
					// 其后更改关联的记录
					logoutRecord.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_LOGOUT_UNDO);
					cardRecordAction.updateConsumptionCardRecord(logoutRecord);

					// for cashier_ConsumptionCard
					Message msg = new Message();
					// Same five command-only notifications as the recharge branch, with the same
					// ADD and UPDATE choices per topic.
					msg.setTopicName("cashier_ConsumptionCard");
					MsgContent<ConsumptionCard> content = new MsgContent<ConsumptionCard>();
					// 添加命令
					content.setCommand(MsgConstant.MSG_COM_ADD);
					String json = gson.toJson(content);
					msg.setContent(json);
					getModule().setMessage(msg);

					// for finance_ConsumptionCard
					Message financeCardMsg = new Message();
					financeCardMsg.setTopicName("finance_ConsumptionCard");
					MsgContent<ConsumptionCard> financeCardContent = new MsgContent<ConsumptionCard>();
					// 添加命令
					financeCardContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					financeCardMsg.setContent(gson.toJson(financeCardContent));
					setMessage(financeCardMsg);

					// for finance_ConsumptionCardRecord
					Message financeMsg = new Message();
					financeMsg.setTopicName("finance_ConsumptionCardRecord");
					MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<ConsumptionCardRecord>();
					// 添加命令
					financeContent.setCommand(MsgConstant.MSG_COM_ADD);
					String financeJson = gson.toJson(financeContent);
					financeMsg.setContent(financeJson);
					getModule().setMessage(financeMsg);

					// for finance_ConsumptionCardRecord2
					Message financeMsg2 = new Message();
					financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
					MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<ConsumptionCardRecord>();
					// 添加命令
					financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
					financeMsg2.setContent(gson.toJson(financeContent2));
					setMessage(financeMsg2);

					// for cashier_ConsumptionCardRecord
					Message cashierMsg = new Message();
					cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
					MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<ConsumptionCardRecord>();
					// 添加命令
					cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
					String cashierJson = gson.toJson(cashierContent);
					cashierMsg.setContent(cashierJson);
					getModule().setMessage(cashierMsg);

					// 设置操作成功
					dataType.setMark("success");
				}
			}
		} catch (Exception e) {
			// Any exception ends in a failure mark; steps already completed before it are not
			// reversed by this method.
			e.printStackTrace();
			dataType.setMark("failure");
		}
		// Reply is sent on every path; a consume-type record reaches here without any mark being
		// set.
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}

	/**
	 * 返回按时间分类的按页分的正确的消费卡记录搜索
	 */
	public void getPagedCorrectConsumptionCardRecordForSearch() {
		// Same page fields and JSON date as the other date-based handlers, plus search text from
		// conStr.
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = (Date) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(),
				new TypeToken<Date>() {
				}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		String searchStr = dataFromClient.getCondition().getConStr();
		// One-date page of correct records further filtered by the search text.
		List<ConsumptionCardRecord> list = cardRecordAction.getPagedCorrectConsumptionCardRecordForSearch(currentPageNo,
				pageSize, dateBean, searchStr);
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCardRecords(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 重置消费卡余额，并增加一条重置记录以供查看
	 */
	public void resetSurplus() {
		// The card sent by the client is the one written back, after the changes made below.
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		FinanceDataType financeDataType = new FinanceDataType();

		// Any exception inside yields a failure mark; this catch neither logs nor prints it.
		try {
			// 获取最大序列号
			int max = cardRecordAction.getMaxSequenceNumber();
			// 获取消费卡对象
			ConsumptionCard card = dataFromClient.getConsumptionCard();
			// 更新面额与校验值
			card.setFaceValue(card.getSurplus());
			// Last consume time is set before the AES value is computed because that time is
			// passed to the AES computation.
			card.setLastConsumeTime(new Date());
			// Face value now equals surplus, and the AES value is recomputed from the updated card
			// and time.
			card.setAES(Check.getConsumptionCardSurplusAES(card, card.getLastConsumeTime()));
			conCardAction.updateConsumptionCard(card);

			// 添加重置记录
			ConsumptionCardRecord record = new ConsumptionCardRecord();
			record.setConsumptionCardID(card.getConsumptionCardID());// 消费卡id
			// The reset record reads as going from 0 to the current surplus; for surplus 80 it
			// stores before 0, after 80, variation 80, and the card's face value also becomes 80.
			record.setBeforeValue(0f);// 操作前
			record.setAfterValue(card.getSurplus());// 操作后额度
			record.setCashier(card.getCashier());// 操作收银员
			record.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);// 核销状态
			record.setIncome(card.getIncome());// 所属收入
			record.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_SURPLUSRESET);// 操作类型：重置余额
			// 自增序列号
			max = max + 1;
			// One above the maximum sequence number read at the start of the method.
			record.setSequenceNumber(max);// 最大序列号增加
			record.setVariation(card.getSurplus());// 操作钱的变量
			record.setTime(new Date());// 操作时间
			record.setRealGot(card.getRealGot());// 实得赠送
			// 设置关联用户
			if (card.getMember() != null) {
				record.setMemberID(card.getMember().getMemberID());
				record.setMemberName(card.getMember().getName());
			}
			// 设置校验MD5
			record.setMD5(Check.getConsumptionCardRecordMD5(record));

			// 添加记录
			cardRecordAction.addConsumptionCardRecord(record);
			// Success is set before the messages are built; an exception while building them
			// replaces it with failure in the catch, after the card and record are already saved.
			financeDataType.setMark("success");

			// for refresh the finance_ConsumptionCardRecord
			Message financeMsg = new Message();
			financeMsg.setTopicName("finance_ConsumptionCardRecord");
			MsgContent<ConsumptionCardRecord> financeContent = new MsgContent<ConsumptionCardRecord>();
			// 添加命令
			financeContent.setCommand(MsgConstant.MSG_COM_ADD);
			String financeJson = gson.toJson(financeContent);
			financeMsg.setContent(financeJson);
			getModule().setMessage(financeMsg);
			// for refresh finance_ConsumptionCardRecord2
			Message financeMsg2 = new Message();
			financeMsg2.setTopicName("finance_ConsumptionCardRecord2");
			MsgContent<ConsumptionCardRecord> financeContent2 = new MsgContent<ConsumptionCardRecord>();
			// 添加命令
			financeContent2.setCommand(MsgConstant.MSG_COM_ADD);
			financeMsg2.setContent(gson.toJson(financeContent2));
			setMessage(financeMsg2);
			// for refresh cashier_consumptionCardRecord
			Message cashierMsg = new Message();
			cashierMsg.setTopicName("cashier_ConsumptionCardRecord");
			MsgContent<ConsumptionCardRecord> cashierContent = new MsgContent<ConsumptionCardRecord>();
			// 添加命令
			cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
			String cashier = gson.toJson(cashierContent);
			cashierMsg.setContent(cashier);
			getModule().setMessage(cashierMsg);
			// for cashier_ConsumptionCard
			Message msg = new Message();
			// Both card topics get UPDATE here, while the three record topics get ADD.
			msg.setTopicName("cashier_ConsumptionCard");
			MsgContent<ConsumptionCard> content = new MsgContent<ConsumptionCard>();
			// 添加命令
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			// for finance_ConsumptionCard
			Message financeCardMsg = new Message();
			financeCardMsg.setTopicName("finance_ConsumptionCard");
			MsgContent<ConsumptionCard> financeCardContent = new MsgContent<ConsumptionCard>();
			// 添加命令
			financeCardContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			financeCardMsg.setContent(gson.toJson(financeCardContent));
			setMessage(financeCardMsg);
		} catch (Exception e) {
			// Failure mark only; the cause is neither logged nor printed.
			financeDataType.setMark("failure");
		}
		getModule().setData2Info(financeDataType);
		getModule().ready2Send();
	}

	/**
	 * 获取余额异常的消费卡信息
	 */
	public void getAbnormalConsumptionCard() {
		// Loads every card, not a page, so the cost grows with the number of cards.
		List<ConsumptionCard> list = conCardAction.getAllConsumptionCards();
		List<ConsumptionCard> abnormalCards = new ArrayList<ConsumptionCard>();
		// The surplus check runs over the whole list before the loop, so the surplus status the
		// loop reads has been through that check.
		Check.checkConsumptionCardSurplus(list);
		for (ConsumptionCard card : list) {
			// 过滤信息
			if (card.getSurplusStatus() == FieldConstant.CONSUMPTIONCARD_SURPLUS_STATUS_ABNORMAL) {
				abnormalCards.add(card);
			}
		}
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCards(abnormalCards);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 获取消费卡管理入口列表
	 */
	public void getConsumerEntrance() {
		// Entry list is fixed in code; nothing is read from the request or the database.
		ConsumerEntrance entrance1 = new ConsumerEntrance();
		entrance1.setName("消费卡");
		entrance1.setDiscription("管理消费卡信息");

		ConsumerEntrance entrance2 = new ConsumerEntrance();
		entrance2.setName("消费卡明细");
		entrance2.setDiscription("管理消费卡日常明细和流水账");

		ConsumerEntrance entrance3 = new ConsumerEntrance();
		entrance3.setName("卡种");
		entrance3.setDiscription("卡种类定义和批量产生卡号");

		// List order is card, card detail, card type, and the client receives them in that order.
		List<ConsumerEntrance> entrances = new ArrayList<ConsumerEntrance>();
		entrances.add(entrance1);
		entrances.add(entrance2);
		entrances.add(entrance3);

		FinanceDataType data = new FinanceDataType();
		data.setConsumerEntrances(entrances);

		getModule().setData2Info(data);
		getModule().ready2Send();
	}

	/**
	 * 根据卡的物理id来获取卡号
	 */
	public void getCardNumberByPhy() {
		FinanceDataType dataType = new FinanceDataType();
		try {
			// Decoding is inside the try, so a malformed request also yields a failure mark.
			FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
			String phyNum = dataFromClient.getPhysicalNumber();
			// Looks up a card by physical number; the whole card goes back, from which the client
			// reads the card number.
			ConsumptionCard cardInDB = conCardAction.getConsumptionCardByPhy(phyNum);
			dataType.setConsumptionCard(cardInDB);
			// Success only means the lookup did not throw, whatever card value it returned.
			dataType.setMark("success");
		} catch (Exception e) {
			dataType.setMark("failure");
		}
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}

	/**
	 * 返回按照时间的分类的消费卡信息
	 */
	public void getPagedConsumptionCardSortByTime() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// Card pages take only page number and size; no date or condition is used.
		List<ConsumptionCard> list = conCardAction.getPagedConsumptionCardSortByTime(currentPageNo, pageSize);
		FinanceDataType consumptionCardData = new FinanceDataType();
		// 校验AES以确认消费卡账面余额的准确性
		Check.checkConsumptionCardSurplus(list);
		// The list was checked before being placed in the reply, as in the other card-listing
		// handlers.
		consumptionCardData.setConsumptionCards(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 返回按照时间的分类的锁定的消费卡信息
	 */
	public void getPagedLockedConsumptionCard() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// Page of locked cards, time-ordered, checked the same way before it is returned.
		List<ConsumptionCard> list = conCardAction.getPagedLockedConsumptionCardSortByTime(currentPageNo, pageSize);
		FinanceDataType consumptionCardData = new FinanceDataType();
		// 校验AES以确认消费卡账面余额的准确性
		Check.checkConsumptionCardSurplus(list);
		consumptionCardData.setConsumptionCards(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 返回按照时间的分类的正常的消费卡信息
	 */
	public void getPagedNormalConsumptionCard() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// Page of cards in normal status, checked the same way before it is returned.
		List<ConsumptionCard> list = conCardAction.getPagedNormalConsumptionCardSortByTime(currentPageNo, pageSize);
		FinanceDataType consumptionCardData = new FinanceDataType();
		// 校验AES以确认消费卡账面余额的准确性
		Check.checkConsumptionCardSurplus(list);
		consumptionCardData.setConsumptionCards(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 返回按照时间的分类的注销的消费卡信息
	 */
	public void getPagedLogoutConsumptionCard() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// Page of logged-out cards, checked the same way before it is returned.
		List<ConsumptionCard> list = conCardAction.getPagedLogoutConsumptionCardSortByTime(currentPageNo, pageSize);
		// 校验AES以确认消费卡账面余额的准确性
		Check.checkConsumptionCardSurplus(list);
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCards(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 返回按照时间的分类的消费卡搜索信息
	 */
	public void getPagedConsumptionCardForSearch() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// Free search text comes from the condition's conStr; no date is read for card searches.
		String condition = dataFromClient.getCondition().getConStr();
		List<ConsumptionCard> list = conCardAction.getPagedConsumptionCardSortByTimeForSearch(currentPageNo, pageSize,
				condition);
		// 校验AES以确认消费卡账面余额的准确性
		Check.checkConsumptionCardSurplus(list);
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCards(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 按当前排序方式返回各页的缓存值
	 */
	public void getCachedConsumptionCard() {
		// Uses the inherited getDataFromInfo directly rather than going through getModule().
		FinanceDataType dataFromClient = getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();

		HashMap<String, List<ConsumptionCard>> cachedCard = new HashMap<String, List<ConsumptionCard>>();
		for (String pageNum : pageNumList) {
			List<ConsumptionCard> list = null;
			// Five card sorts; an unmatched sort leaves list null and null is stored for that
			// page.
			if (currentSort.equals("time")) {
				list = conCardAction.getPagedConsumptionCardSortByTime(Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("locked")) {
				list = conCardAction.getPagedLockedConsumptionCardSortByTime(Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("normal")) {
				list = conCardAction.getPagedNormalConsumptionCardSortByTime(Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("logout")) {
				list = conCardAction.getPagedLogoutConsumptionCardSortByTime(Integer.parseInt(pageNum), pageSize);
			} else if (currentSort.equals("search")) {
				// Search text is read from the condition only on the search sort, once per page.
				String searchTxt = dataFromClient.getCondition().getConStr();
				list = conCardAction.getPagedConsumptionCardSortByTimeForSearch(Integer.parseInt(pageNum), pageSize,
						searchTxt);
			}
			// 校验AES以确认消费卡账面余额的准确性
			Check.checkConsumptionCardSurplus(list);
			// Each page is checked separately before being stored under its page-number string.
			cachedCard.put(pageNum, list);
		}

		FinanceDataType ccDataType = new FinanceDataType();
		// Reply holds only the per-page card map and is sent through the inherited methods.
		ccDataType.setCachedConsumptionCard(cachedCard);
		setData2Info(ccDataType);
		ready2Send();
	}

	/**
	 * 返回按照时间分类的按页筛分的消费卡明细
	 */
	public void getPagedConsumptionCardRecordWithID() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// The whole Condition is passed on, so filtering such as by card id comes from the
		// client's condition rather than a parsed date.
		Condition condition = dataFromClient.getCondition();
		List<ConsumptionCardRecord> list = cardRecordAction.getPagedConsumptionCardRecordSortByTime(currentPageNo,
				pageSize, condition);
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCardRecords(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 返回按照时间分类的按页筛分的未审核消费卡明细
	 */
	public void getPagedUnauditedConsumptionCardRecordWithID() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Condition condition = dataFromClient.getCondition();
		// Same condition-based paging, restricted to unaudited records.
		List<ConsumptionCardRecord> list = cardRecordAction.getPagedUnauditedConsumptionCardRecord(currentPageNo,
				pageSize, condition);
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCardRecords(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 返回按照时间分类的按页筛分的已审核消费卡明细
	 */
	public void getPagedCorrectConsumptionCardRecordWithID() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Condition condition = dataFromClient.getCondition();
		// Same condition-based paging, restricted to records audited as correct.
		List<ConsumptionCardRecord> list = cardRecordAction.getPagedCorrectConsumptionCardRecord(currentPageNo,
				pageSize, condition);
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCardRecords(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}

	/**
	 * 返回按照时间分类的按页筛分的未正确消费卡明细
	 */
	public void getPagedIncorrectConsumptionCardRecordWithID() {
		FinanceDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Condition condition = dataFromClient.getCondition();
		// Same condition-based paging, restricted to records audited as incorrect.
		List<ConsumptionCardRecord> list = cardRecordAction.getPagedIncorrectConsumptionCardRecord(currentPageNo,
				pageSize, condition);
		FinanceDataType consumptionCardData = new FinanceDataType();
		consumptionCardData.setConsumptionCardRecords(list);
		getModule().setData2Info(consumptionCardData);
		getModule().ready2Send();
	}
}
