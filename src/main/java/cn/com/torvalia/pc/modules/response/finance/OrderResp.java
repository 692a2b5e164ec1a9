/*
 * Serves the finance screens' order requests: each public method reads a FinanceDataType from the
 * module with the reflected type, queries or changes data through Spring-supplied action beans,
 * fills a fresh FinanceDataType and ends with setData2Info followed by ready2Send. The paged
 * lookups only pass page number, page size and a date or date range through to the order action.
 * updateOrder stamps a check time on an order unless it is already checked. undoOrder reverses a
 * paid order: it resets its pay records, takes its points and spending back from the member,
 * reopens the order and desk, and queues update messages for the other client panes.
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.IDeskAction;
import cn.com.torvalia.pc.action.IMemberAccountAction;
import cn.com.torvalia.pc.action.IMemberAction;
import cn.com.torvalia.pc.action.IMemberLevelAction;
import cn.com.torvalia.pc.action.IOrderAction;
import cn.com.torvalia.pc.action.IPayRecordAction;
import cn.com.torvalia.pc.beans.CountBean;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class OrderResp extends ResponseTemplate<FinanceDataType> {

	private Logger log = LoggerUtil.getLogger(OrderResp.class);
	/**
	 * Each action bean is looked up from SpringFactory once, when the handler is constructed, and
	 * shared by every request method of this instance.
	 */
	private IOrderAction orderAction = (IOrderAction) SpringFactory.getBean("orderAction");
	private IPayRecordAction payRecordAction = (IPayRecordAction) SpringFactory.getBean("payRecordAction");
	private IMemberAction memberAction = (IMemberAction) SpringFactory.getBean("memberAction");
	private IMemberLevelAction memberLevelAction = (IMemberLevelAction) SpringFactory.getBean("memberLevelAction");
	private IMemberAccountAction memberAccountAction = (IMemberAccountAction) SpringFactory.getBean("memberAccountAction");
	private IDeskAction deskAction = (IDeskAction) SpringFactory.getBean("deskAction");
	private Gson gson = new Gson();
	/**
	 * Reflected type of FinanceDataType, handed to getDataFromInfo so the module can rebuild the
	 * request payload as that class.
	 */
	private Type type = new TypeToken<FinanceDataType>(){}.getType();
	
	public OrderResp(ModuleTemplate<FinanceDataType> module) {
		super(module);
	}

	/**
	 * Takes the Date object straight from the request, unlike the pay-time variants below, which
	 * parse a date string from the request condition.
	 */
	public void getPagedOrderForFinance() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = dataFromClient.getDate();

		List<Order> orderList = this.orderAction.getPagedOrderForFinance(currentPageNo, pageSize, date);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orderList);
		
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	public void getPagedOrderSortedByPayTimeAscForFinance() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// The date comes in as a Gson string inside the condition; a request without a condition
		// throws here, and nothing in this method catches it, so no reply is prepared.
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		// Start and end are both set to the same parsed date, so the action receives a range
		// bounded by that one day.
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		
		List<Order> orderList = this.orderAction.getPagedOrderSortedByPayTimeAscForFinance(currentPageNo, pageSize, dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orderList);
		
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	/**
	 * Same request and reply shape as getPagedOrderForFinance; only the order action's sort
	 * differs.
	 */
	public void getPagedOrderSortedBySumDescForFinance() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = dataFromClient.getDate();
		
		List<Order> orderList = this.orderAction.getPagedOrderSortedBySumDescForFinance(currentPageNo, pageSize, date);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orderList);
		
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	public void getPagedOrderSortedByCommentDescForFinance() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = dataFromClient.getDate();
		
		List<Order> orderList = this.orderAction.getPagedOrderSortedByCommentDescForFinance(currentPageNo, pageSize, date);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orderList);
		
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}

	/**
	 * Reply marks: "check" when the stored order already has an OK or NO check flag, "success"
	 * after the update, "failure" on any exception. Only the stored copy is read for the check;
	 * the client's order object is what gets written.
	 */
	public void updateOrder() {
		FinanceDataType financeData = new FinanceDataType();
		try {
			FinanceDataType dataFromClient = this.getModule().getDataFromInfo(this.type);
			Order order = dataFromClient.getOrder();

			// 如果订单已经对帐就不能再次更改了:先查询，看看这个订单是不是已经对帐
			Order o = this.orderAction.getOrderByID(order.getOrderID());
			// A stored order with any other check flag may be updated; if getOrderByID finds
			// nothing, o is null and the resulting exception ends in "failure".
			if (o.getCheckFlag() == FieldConstant.ORDER_CHECKFLAG_OK
					|| o.getCheckFlag() == FieldConstant.ORDER_CHECKFLAG_NO) {
				financeData.setMark("check");
			} else {
				// The check time is always today, whatever check time the client sent.
				order.setCheckTime(DateUtil.today());
				this.orderAction.updateOrder(order);
				Message msg = new Message();
				msg.setTopicName("order");
				MsgContent<Order> content = new MsgContent<Order>();
				content.setCommand(MsgConstant.MSG_COM_UPDATE);
				// Only the command is set on the content before serializing, so receivers on the
				// "order" topic learn that an update happened, not which order.
				String json = this.gson.toJson(content);
				msg.setContent(json);
				this.getModule().setMessage(msg);
				financeData.setMark("success");
			}
		} catch (IllegalArgumentException iae) {
			this.log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			financeData.setMark("failure");
		}
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	
	/**
	 * Reply marks: "undo" when the stored order is already in the ordering status, "success" when
	 * every step finished, "failure" on any exception. Steps run in order: pay records, member,
	 * order, desk, then notifications.
	 */
	public void undoOrder(){
		FinanceDataType financeData = new FinanceDataType();
		try {
			FinanceDataType dataFromClient = this.getModule().getDataFromInfo(this.type);
			Order order = dataFromClient.getOrder();
			// Status is checked on the stored copy tOrder, while pay records, member lookup and
			// the final write all use the order object sent by the client.
			Order tOrder = this.orderAction.getOrderByID(order.getOrderID());
			
			// 如果订单状态已经变成“就餐中”就不能再次更改了:先查询，看看这个订单是否还处于“就餐中”
			if(tOrder.getStatus() != FieldConstant.ORDER_STATUS_ORDERING){
				// 创建time
				Date time = DateUtil.today();
				
				// The operator and the single time value are reused for every pay record check,
				// member AES value and member account record made by this undo.
				String operator = dataFromClient.getOperator();
				// 先根据订单查询所有支付记录,接着遍历这些支付记录，修改这些支付记录的status
				List<PayRecord> payRecords = this.payRecordAction.getAllPayRecordByOrder(order);
				// payRecord holds the record that is finally saved for this iteration; on the
				// balance/points path it may be replaced by the object returned from
				// checkPayRecordRecover.
				PayRecord payRecord = null;
				for (PayRecord pr : payRecords) {
					payRecord = pr;
					// Records named "余额" or "积分" follow the configurable recovery rules; every
					// other record ends up deleted.
					if (pr.getIncomeExpendName().equals("余额") || pr.getIncomeExpendName().equals("积分")) {
						// 读取配置文件UserSetting，查看设置中是两种撤回方式之一，并作出相应处理
						
						// 是否打开了智能撤回
						String smartRecover = PropertiesUtil.loadProperties("UserSetting.properties")
								.getProperty("payRecord_smartRecover");
						
						// The setting is reloaded from UserSetting.properties for each such
						// record; a missing key gives null and the equals call throws, so the
						// whole undo replies "failure".
						if(smartRecover.equals("on")){
							payRecord = Check.checkPayRecordRecover(pr, operator, time);
							// Recovery is used only when the check allows it and the storage
							// abnormal flag is neither SURPLUS nor POINTS; for example, canRecover
							// true but flag POINTS falls through to the fallback setting.
							if (payRecord.isCanRecover() && payRecord.getStorageAbnormal() != FieldConstant.PAYRECORD_STORAGE_ABNORMAL_SURPLUS && payRecord.getStorageAbnormal() != FieldConstant.PAYRECORD_STORAGE_ABNORMAL_POINTS) {
								// 如果智能撤回为打开状态，那就注意判断需不需要智能撤回
								payRecord.setStatus(FieldConstant.PAYRECORD_STATUS_RECOVERED);
							} else {
								// 不能智能撤回时对应的撤回方案
								String ifCannotRecover = PropertiesUtil.loadProperties("UserSetting.properties").getProperty("if_payRecord_cannot_recover");
								// "invalid" and "delete" are the only values acted on; any other
								// value leaves the status as checkPayRecordRecover returned it.
								if (ifCannotRecover.equals("invalid")) {
									payRecord.setStatus(FieldConstant.PAYRECORD_STATUS_INVALID);
								} else if (ifCannotRecover.equals("delete")) {
									payRecord.setStatus(FieldConstant.PAYRECORD_STATUS_DELETED);
								}
							}
						}else{
							// With smart recovery not set to "on", balance and points records are
							// simply deleted.
							payRecord.setStatus(FieldConstant.PAYRECORD_STATUS_DELETED);
						}
					} else {
						// 因为无论是什么方式撤回，都会将对应该撤回的支付记录删除
						if(payRecord.getIncomeExpendName().equals("消费卡")){
							// The card check runs before the record is marked deleted, and five
							// notifications follow: two card topics get an update command and
							// three card-record topics get an add command.
							Check.checkCardRecover(payRecord, operator, time);
							payRecord.setStatus(FieldConstant.PAYRECORD_STATUS_DELETED);
							// 消费卡和消费卡撤回,两个pojo都需要更新
							// 先发送给CashierFrame的ConsumptionCardPane
							Message cardMsg = new Message();
							cardMsg.setTopicName("cashier_ConsumptionCard");
							MsgContent<ConsumptionCard> cardcontent = new MsgContent<ConsumptionCard>();
							cardcontent.setCommand(MsgConstant.MSG_COM_UPDATE);
							cardMsg.setContent(this.gson.toJson(cardcontent));
							// These card messages go through the handler's own setMessage, while
							// most other messages here use getModule().setMessage.
							this.setMessage(cardMsg);
							
							// 再发送给FinanceFrame的CardPane
							cardMsg = new Message();
							cardMsg.setTopicName("finance_ConsumptionCard");
							cardcontent = new MsgContent<ConsumptionCard>();
							cardcontent.setCommand(MsgConstant.MSG_COM_UPDATE);
							cardMsg.setContent(this.gson.toJson(cardcontent));
							this.setMessage(cardMsg);
							
							// 发送给FinanceFrame的CardPane
							Message msg2 = new Message();
							msg2.setTopicName("finance_ConsumptionCardRecord");
							MsgContent<ConsumptionCardRecord> content2 = new MsgContent<ConsumptionCardRecord>();
							content2.setCommand(MsgConstant.MSG_COM_ADD);
							msg2.setContent(this.gson.toJson(content2));
							this.setMessage(msg2);
							// 发送给FinanceFrame的CardPane
							msg2 = new Message();
							msg2.setTopicName("finance_ConsumptionCardRecord2");
							content2 = new MsgContent<ConsumptionCardRecord>();
							content2.setCommand(MsgConstant.MSG_COM_ADD);
							msg2.setContent(this.gson.toJson(content2));
							this.setMessage(msg2);
							// 发送给CashierFrame的ConsumptionCardRecordPane
							msg2 = new Message();
							msg2.setTopicName("cashier_ConsumptionCardRecord");
							content2 = new MsgContent<ConsumptionCardRecord>();
							content2.setCommand(MsgConstant.MSG_COM_ADD);
							msg2.setContent(this.gson.toJson(content2));
							this.setMessage(msg2);
						} else {
							payRecord.setStatus(FieldConstant.PAYRECORD_STATUS_DELETED);
						}
					}
					// Each record is saved right after its status is chosen, so records handled
					// before a failing one stay changed in the data layer.
					this.payRecordAction.updatePayRecord(payRecord);
				}
				
				// 更新会员信息
				// 先根据订单去查询的到是否存在会员，如果存在，更新会员相关信息，并创建会员历史记录
				if (order.getMemberNumber() != null) {
					// 根据会员编号找到会员
					Member member = this.memberAction.getMemberByMemberNumber(order.getMemberNumber());
					// Member work is skipped when the order has no member number or no member
					// matches it; the order and desk are still reset.
					if (member != null) {
						List<Member> memberList = new ArrayList<Member>();
						// The member is wrapped in a one-element list because checkMember takes a
						// list; it runs before any points or spending change.
						memberList.add(member);
						// 检查积分的MD5和会员总消费的MD5
						Check.checkMember(memberList);
						
						// 以下是会员自动成长和会员历史记录生成业务
						List<MemberAccount> memberAccounts = new ArrayList<MemberAccount>();
						// 积分业务
						if (member.getPointsStatus() == FieldConstant.MEMBER_POINTS_STATUS_NORMAL) {
							// Points awarded by this order are taken back; for example, a member
							// with 500 points and an order worth 30 drops to 470, and nothing
							// stops the result going below zero.
							int rewardPoints = order.getPoints();
							// 扣除该订单奖励积分后的积分
							int resultPoints = member.getPoints() - rewardPoints;
							member.setPoints(resultPoints);
							// 将结果转化为经过AES加密的字符串
							String pointsAES = Check.getMemberPointsAES(member, time);
							// The AES string is rebuilt from the member after the new points are
							// set, so it matches the reduced value and this undo's time.
							member.setPointsAES(pointsAES);
							// 生成会员历史记录
							MemberAccount mAccount = new MemberAccount();

							mAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_POINT_REDUCTION);
							mAccount.setOperator(operator);
							mAccount.setOrderID(order.getOrderID());
							mAccount.setTime(time);
							mAccount.setNumber(rewardPoints);
							mAccount.setSurplus(resultPoints);
							mAccount.setMemberNumber(member.getMemberNumber());
							mAccount.setMemberName(member.getName());
							// The MD5 is set last, after every other field of the account record,
							// so it is computed from the fully filled record.
							mAccount.setMD5(Check.getMemberAccountMD5(mAccount));
							memberAccounts.add(mAccount);
						}

						// 会员总消费业务
						if (member.getTotalConsumptionStatus() == FieldConstant.MEMBER_TOTAL_CONSUMPTION_STATUS_NORMAL) {
							
							// A null discounted sum counts as 0, so such an order leaves total
							// consumption unchanged but still writes a reduction record of 0.
							float orderSum = order.getSummaryAfterDiscount() == null ? 0.0f : order.getSummaryAfterDiscount();
							// The float sum is converted with yuanConvertFen to the int unit that
							// total consumption is kept in before subtracting.
							int orderSumInt = CalculateUtil.yuanConvertFen(orderSum);
							
							// 现在需要更新会员总消费，更新会员相关AES值
							int curTotalCon = member.getTotalConsumption() - orderSumInt;
							// For example, a total of 10000 less an order converted to 2500 leaves
							// 7500, and that value is both stored and used for the level lookup.
							member.setTotalConsumption(curTotalCon);

							String totalConAES = Check.getMemberTotalConsumptionAES(member, time);
							member.setTotalConsumptionAES(totalConAES);
							MemberAccount memberAccount = new MemberAccount();
							memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_REDUCTION);
							memberAccount.setOperator(operator);
							memberAccount.setOrderID(order.getOrderID());
							memberAccount.setTime(time);
							memberAccount.setNumber(orderSumInt);
							memberAccount.setSurplus(curTotalCon);
							memberAccount.setMemberNumber(order.getMemberNumber());
							memberAccount.setMemberName(member.getName());
							String md5 = Check.getMemberAccountMD5(memberAccount);
							memberAccount.setMD5(md5);
							memberAccounts.add(memberAccount);
							
							// 根据会员总消费查询看看是否满足某个级别，是的话变更会员的级别
							MemberLevel mLevel = this.memberLevelAction.getMemberLevelForMember(curTotalCon);
							// A level is looked up from the reduced total, so the member can move
							// to a lower level; with no matching level the current one is kept.
							if (mLevel != null) {
								member.setMemberLevelID(mLevel.getMemberLevelID());
							}
						}

						// 将所有会员历史记录持久化到数据库、发送给FinanceFrame的相应Pane
						if (memberAccounts.size() > 0) {
							// All history records are saved first and then announced by one add
							// message; with neither status normal, nothing is saved or sent.
							for (MemberAccount memberAccount : memberAccounts) {
								this.memberAccountAction.addMemberAccount(memberAccount);
							}
							// 发送给FinanceFrame的相应Pane
							Message msg = new Message();
							msg.setTopicName("finance_memberAccount");
							MsgContent<MemberAccount> content = new MsgContent<MemberAccount>();
							content.setCommand(MsgConstant.MSG_COM_ADD);
							String json = this.gson.toJson(content);
							msg.setContent(json);
							this.getModule().setMessage(msg);
						}

						// The member is saved whenever it was found, even when neither points nor
						// consumption changed, because checkMember has already run on it.
						this.memberAction.updateMember(member);
						// 再发送给CashierFrame的MemberPane
						Message memberMsg = new Message();
						memberMsg.setTopicName("member");
						MsgContent<Member> memberContent = new MsgContent<Member>();
						memberContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						memberMsg.setContent(this.gson.toJson(memberContent));
						this.getModule().setMessage(memberMsg);
					}
				}
				
				// 更新订单
				order.setStatus(FieldConstant.ORDER_STATUS_ORDERING);
				// Reopening the order: ordering status, unchecked flag, real amount received 0 and
				// no cashier, so it can be paid and checked again.
				order.setCheckFlag(FieldConstant.ORDER_CHECKFLAG_UNCHECK);
				order.setRealGot(0.0F);
				order.setCashier(null);
				this.orderAction.updateOrder(order);
				// 更新桌位,并且通知客房部、员工端等
				Desk desk = this.deskAction.getDeskByNumber(order.getDeskNumber());

				// 撤回的Order对应的桌位不存在或者处于维修状态，不更新这个桌位状态
				if (desk == null || desk.getStatus() == FieldConstant.DESK_STATUS_MAINTAIN) {

				} else { // 更新桌位
					// The desk is set to in use only when it exists and is not under maintenance;
					// otherwise its state and the three desk messages are skipped.
					desk.setStatus(FieldConstant.DESK_STATUS_USING);
					this.deskAction.updateDesk(desk);
					// 同时通知自助订餐、服务员端和客房端的桌位面板

					Message selfServiceDeskMsg = new Message();
					// Self-service, waiter and usher desk panes each get their own update message;
					// only the command is set on each.
					selfServiceDeskMsg.setTopicName("selfService_desk");
					MsgContent<Desk> selfServiceDeskContent = new MsgContent<Desk>();
					selfServiceDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					selfServiceDeskMsg.setContent(this.gson.toJson(selfServiceDeskContent));
					this.getModule().setMessage(selfServiceDeskMsg);

					Message waiterDeskMsg = new Message();
					waiterDeskMsg.setTopicName("waiter_desk");
					MsgContent<Desk> waiterDeskContent = new MsgContent<Desk>();
					waiterDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					waiterDeskMsg.setContent(this.gson.toJson(waiterDeskContent));
					this.getModule().setMessage(waiterDeskMsg);
					
					Message usherDeskMsg = new Message();
					usherDeskMsg.setTopicName("usherDesk");
					MsgContent<Desk> usherDeskContent = new MsgContent<Desk>();
					usherDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String usherDeskJson = this.gson.toJson(usherDeskContent);
					usherDeskMsg.setContent(usherDeskJson);
					this.getModule().setMessage(usherDeskMsg);
				}
				
				// 将更新了的Order发送给相应pane
				Message msg = new Message();
				msg.setTopicName("order");
				MsgContent<Order> content = new MsgContent<Order>();
				// The finance order pane gets a delete command, since the reopened order no longer
				// belongs in its list, while the cashier, waiter, usher and self-service panes get
				// update commands.
				content.setCommand(MsgConstant.MSG_COM_DELETE);
				msg.setContent(this.gson.toJson(content));
				this.getModule().setMessage(msg);

				// 通知账务端的收银员
				Message financeCashierMsg = new Message();
				financeCashierMsg.setTopicName("finance_cashier");
				MsgContent<Employee> financeCashierContent = new MsgContent<Employee>();
				financeCashierContent.setCommand(MsgConstant.MSG_COM_DELETE);
				financeCashierMsg.setContent(this.gson.toJson(financeCashierContent));
				this.getModule().setMessage(financeCashierMsg);
				
				// 通知收银台的支付记录
				Message payMsg = new Message();
				payMsg.setTopicName("cashier_payRecord");
				MsgContent<PayRecord> payContent = new MsgContent<PayRecord>();
				payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				payMsg.setContent(this.gson.toJson(payContent));
				this.getModule().setMessage(payMsg);

				// 发送给账务端的退款支付记录的Pane，
				Message recoverPayMsg = new Message();
				recoverPayMsg.setTopicName("recoverPayRecord");
				MsgContent<PayRecord> recoverPayContent = new MsgContent<PayRecord>();
				// An add command tells the recovered-pay-record pane that new entries exist after
				// the pay record statuses changed.
				recoverPayContent.setCommand(MsgConstant.MSG_COM_ADD);
				recoverPayMsg.setContent(this.gson.toJson(recoverPayContent));
				this.getModule().setMessage(recoverPayMsg);

				// 通知自助订餐相应订单
				Message selfServicemsg = new Message();
				selfServicemsg.setTopicName("selfService_order");
				MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
				SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
				selfServicemsg.setContent(this.gson.toJson(SelfServicecontent));
				this.getModule().setMessage(selfServicemsg);

				// 给waiter工作端的“就餐中”已下单确认的Pane发送订单更新信息
				Message waiterMsg = new Message();
				waiterMsg.setTopicName("waiter_order");
				MsgContent<Order> waiterContent = new MsgContent<Order>();
				waiterContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				waiterMsg.setContent(this.gson.toJson(waiterContent));
				this.getModule().setMessage(waiterMsg);

				// 给收银台工作端的“就餐中”已下单确认的Pane发送订单更新信息
				Message cashierOrder = new Message();
				cashierOrder.setTopicName("cashier_order");
				MsgContent<Order> cashierContent = new MsgContent<Order>();
				cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				cashierOrder.setContent(this.gson.toJson(cashierContent));
				this.getModule().setMessage(cashierOrder);
				
				// 给收银台的结账Pane发送订单更新信息 
				Message uncheckoutMsg = new Message();
				uncheckoutMsg.setTopicName("uncheckoutOrder");
				MsgContent<Order> uncheckoutContent = new MsgContent<Order>();
				uncheckoutContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				uncheckoutMsg.setContent(this.gson.toJson(uncheckoutContent));
				// Like the card messages, this one goes through the handler's setMessage instead
				// of the module's.
				this.setMessage(uncheckoutMsg);
				
				// 给客房工作端的“就餐中”已下单确认的Pane发送订单更新信息 
				Message usherOrder = new Message();
				usherOrder.setTopicName("usherOrder");	
				MsgContent<Order> usherContent = new MsgContent<Order>();
				usherContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String usherJson = this.gson.toJson(usherContent);
				usherOrder.setContent(usherJson);	
				this.getModule().setMessage(usherOrder);
				
				// "success" is set only after every write and message above; an exception at any
				// step replies "failure" instead.
				financeData.setMark("success");
			}else{
				financeData.setMark("undo");
			}
			
		} catch (IllegalArgumentException iae) {
			// Any failure, whether before or after the first write, gives the same "failure"
			// reply; the reply is always sent below.
			this.log.info("ERROR：数据库操作违法，所操作的pojo可能为null");
			iae.printStackTrace();
			financeData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			financeData.setMark("failure");
		}
		// The reply is prepared even on failure, so the client always gets one of the marks set
		// above.
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}

	/**
	 * Uses the same condition date string and one-day range as the pay-time query, asking the
	 * action for unaudited orders.
	 */
	public void getPagedUnauditedOrderSortedByPayTimeAscForFinance() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		
		List<Order> orderList = this.orderAction.getPagedUnauditedOrderSortedByPayTimeAscForFinance(currentPageNo, pageSize, dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orderList);
		
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}

	/**
	 * Correct and incorrect lists share the request shape and descending pay-time order; only the
	 * action called differs.
	 */
	public void getPagedCorrectOrderSortedByPayTimeDescForFinance() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		
		List<Order> orderList = this.orderAction.getPagedCorrectOrderSortedByPayTimeDescForFinance(currentPageNo, pageSize, dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orderList);
		
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}

	public void getPagedIncorrectOrderSortedByPayTimeDescForFinance() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		
		List<Order> orderList = this.orderAction.getPagedIncorrectOrderSortedByPayTimeDescForFinance(currentPageNo, pageSize, dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orderList);
		
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	/**
	 * Returns the employees who acted as cashier for orders in the requested day's range.
	 */
	public void getAllCahiserByDay() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		
		List<Employee> employees = this.orderAction.getAllCahiser(dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setEmployees(employees);
		
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	/**
	 * The date range is always today on the server, whatever date the client sent; only the
	 * employee is read from the request.
	 */
	public void getIncomeWithCountByCashier() {
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		Employee cashier = dataFromClient.getEmployee();
		
		List<CountBean> countBeans = new ArrayList<CountBean>();
		// Each distinct income name for this cashier gives one CountBean, so the reply list
		// follows the order of this list.
		List<String> incomes = this.payRecordAction.getIncomeInPayRecordByCashier(cashier,dateBean);
		for (String income : incomes) {
			int number = 0;
			int money = 0;
			List<PayRecord> payRecords = this.payRecordAction.getPayRecordOfCashierByIncome(income,cashier,dateBean);
			// With no records, number and money stay 0 and the income still appears in the result.
			if(payRecords.size() > 0){
				number = payRecords.size();
				for (PayRecord payRecord : payRecords) {
					// Money is summed into an int; for example, records of 100, 200 and 50 give
					// resultsInt [3, 350], holding count first and total second.
					money += payRecord.getMoney();
				}
			}
			CountBean countBean = new CountBean();
			countBean.setName(income);
			List<Integer> resultsInt = new ArrayList<Integer>();
			resultsInt.add(number);
			resultsInt.add(money);
			countBean.setResultsInt(resultsInt);
			countBeans.add(countBean);
		}
		FinanceDataType financeData = new FinanceDataType();
		financeData.setCountBeans(countBeans);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	/**
	 * The condition carries two Gson strings: the date in dateStr and the cashier Employee in
	 * conStr.
	 */
	public void getPagedOrderByCashier() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		Employee employee = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Employee>(){}.getType());
		List<Order> orders = this.orderAction.getPagedOrderByCashier(employee,currentPageNo, pageSize, dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orders);
		// The page holds only pageSize orders, but the totals are worked out over all of the
		// cashier's orders in the range.
		this.countForCashier(employee, dateBean, financeData);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
	
	/**
	 * Fills the order count and summed discounted total for one cashier and date range into the
	 * reply object given by the caller.
	 */
	private void countForCashier(Employee employee, DateBean dateBean,
			FinanceDataType financeData) {
		List<Order> allOrders = this.orderAction.getAllOrderByCashier(employee,dateBean);
		// With no orders, neither field is set, so the reply keeps whatever FinanceDataType starts
		// with.
		if(allOrders.size() > 0){
			int orderNumOfCashier = allOrders.size();
			float orderSumOfCashier = 0.0f;
			for (Order order : allOrders) {
				if(order.getSummaryAfterDiscount() != null){
					// Null sums are counted in the order number but skipped in the total; for
					// example, 12.5, null and 7.5 give count 3 and sum 20.0.
					orderSumOfCashier = CalculateUtil.floatAdd(orderSumOfCashier,order.getSummaryAfterDiscount());
				}
			}
			financeData.setOrderNumOfCashier(orderNumOfCashier);
			financeData.setOrderSumOfCashier(orderSumOfCashier);
		}
	}
	
	/**
	 * Fetches several pages in one request and returns them in a map keyed by the page number
	 * strings the client sent.
	 */
	public void getCachedOrder() {
		FinanceDataType dataFromClient = this.getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		// The date is parsed once and the same one-day range serves every page fetched below.
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>(){}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		List<Order> list;
		HashMap<String, List<Order>> listDataCache = new HashMap<String, List<Order>>();
		FinanceDataType financeData = new FinanceDataType();
		
		// Each page string goes through Integer.parseInt; a non-numeric one throws, and nothing
		// here catches it, so no reply is prepared.
		for (String pageNum : pageNumList) {
			list = null;
			// A null currentSort throws here; an unknown value matches no branch, and null is
			// stored for that page.
			if(currentSort.equals("time")){
				list = this.orderAction.getPagedOrderSortedByPayTimeAscForFinance(Integer.parseInt(pageNum), pageSize, dateBean);
			}else if(currentSort.equals("unaudited")){
				list = this.orderAction.getPagedUnauditedOrderSortedByPayTimeAscForFinance(Integer.parseInt(pageNum), pageSize, dateBean);
			}else if(currentSort.equals("correct")){
				list = this.orderAction.getPagedCorrectOrderSortedByPayTimeDescForFinance(Integer.parseInt(pageNum), pageSize, dateBean);
			}else if(currentSort.equals("incorrect")){
				list = this.orderAction.getPagedIncorrectOrderSortedByPayTimeDescForFinance(Integer.parseInt(pageNum), pageSize, dateBean);
			}else if(currentSort.equals("category")){
				// The cashier is parsed again for every page from the same conStr, so each page
				// uses the same cashier.
				Employee cashier = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Employee>(){}.getType());
				list = this.orderAction.getPagedOrderByCashier(cashier,Integer.parseInt(pageNum),pageSize,dateBean);
				// Totals are recomputed for each page with the same cashier and range, so later
				// pages write the same values again.
				this.countForCashier(cashier, dateBean, financeData);
			}
			// A page number repeated in the request overwrites its earlier entry with the same
			// query result.
			listDataCache.put(pageNum, list);
		}
		financeData.setCachedOrder(listDataCache);
		this.getModule().setData2Info(financeData);
		this.getModule().ready2Send();
	}
}
