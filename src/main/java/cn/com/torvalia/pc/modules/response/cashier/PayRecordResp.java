/*
 * Handles cashier requests about payment records. Most public methods read a CashierDataType from
 * the module's incoming info, call the action beans taken from Spring, fill a fresh
 * CashierDataType and answer with setData2Info followed by ready2Send. Adding and deleting a
 * record first reload the order and refuse checked-out or deleted orders, put a string mark on the
 * reply for the outcome and, on success, queue change notices on several topics. Adding also
 * refuses a pay way already used on the order. For balance, points and card payments it checks the
 * stored amount against the payment and against its encrypted copy. The other handlers return
 * paged or cached records, incomes, used pay ways, members and cards.
 */
package cn.com.torvalia.pc.modules.response.cashier;

import cn.com.torvalia.pc.action.IConsumptionCardAction;
import cn.com.torvalia.pc.action.IIncomeExpendAction;
import cn.com.torvalia.pc.action.IMemberAction;
import cn.com.torvalia.pc.action.IOrderAction;
import cn.com.torvalia.pc.action.IPayRecordAction;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.IncomeExpend;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.CalculateUtil;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.stringUtil.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;

/**
 * 支付记录的响应处理
 */
public class PayRecordResp extends ResponseTemplate<CashierDataType> {
	
	private Logger log = LoggerUtil.getLogger(PayRecordResp.class);
	
	/**
	 * The action beans are looked up by name from the Spring context once per instance, at
	 * construction, and every handler below shares them.
	 */
	private IPayRecordAction payRecordAction = (IPayRecordAction)SpringFactory.getBean("payRecordAction");
	
	private IOrderAction orderAction = (IOrderAction)SpringFactory.getBean("orderAction");
	
	private IMemberAction memberAction = (IMemberAction)SpringFactory.getBean("memberAction");
	
	private IIncomeExpendAction incomeExpendAction = (IIncomeExpendAction)SpringFactory.getBean("incomeExpendAction");
	
	private IConsumptionCardAction consumptionCardAction = (IConsumptionCardAction)SpringFactory.getBean("consumptionCardAction");
	
	/**
	 * One Gson instance serialises every outgoing MsgContent.
	 */
	private Gson gson = new Gson();
	
	/**
	 * The generic token lets getDataFromInfo parse each request body into CashierDataType.
	 */
	private Type type = new TypeToken<CashierDataType>(){}.getType();
	
	public PayRecordResp(ModuleTemplate<CashierDataType> module) {
		super(module);
	}

	/**
	 * 统计order的其他相关数据，如菜品数量，总金额等
	 * @param order
	 */
	private void count4Order(Order order) {
		// Counter.count4Order works on a list, so the single order is wrapped. The order in the
		// list is the same object the callers later put in the reply, so whatever the counter
		// fills in reaches the client.
		List<Order> orders = new ArrayList<Order>();
		orders.add(order);
		//获取相关的数据，统计菜品数量，总金额等
		Counter.count4Order(orders);
	}
	
	/**
	 * 根据订单获取该订单的支付记录，存储在CashierDataType中，并发送至客户端
	 */
	public void getPagedPayRecordByOrder() {
		//接受客户端发过来的数据并解析成CashierDataType类型
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		//获取当前页码
		int currentPageNo = dataFromClient.getCurrentPageNo();
		//获取页面大小
		int pageSize = dataFromClient.getPageSize();
		//获取订单
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), 
				new TypeToken<Order>(){}.getType());
		// Only the order ID from the client's JSON is used; the full order is reloaded from the
		// database and replaces the parsed object.
		order = orderAction.getOrderByID(order.getOrderID());
		//获取相关的数据，统计菜品数量，总金额等
		count4Order(order);
		//根据订单获取支付记录
		List<PayRecord> payRecords = payRecordAction.getPagedPayRecordByOrder(order, currentPageNo, pageSize);
		//封装成CashierDataType
		CashierDataType dataType = new CashierDataType();
		// The reply carries the requested page of records plus the counted order. There is no mark
		// and no try block here, so an exception propagates before anything is sent.
		dataType.setPayRecords(payRecords);
		//设置order
		dataType.setOrder(order);
		//封装成info
		getModule().setData2Info(dataType);
		//发送数据
		getModule().ready2Send();
	}
	
	/**
	 * 添加支付记录，同时对订单进行更新
	 */
	public void addPayRecord() {
		//用于封装message
		CashierDataType dataType = new CashierDataType();
		// Every path through the try sets exactly one mark on dataType. The reply after the catch
		// blocks is built for both normal and caught outcomes.
		try {
			//接受客户端发过来的数据并解析成CashierDataType类型
			CashierDataType dataFromClient = getModule().getDataFromInfo(type);
			//获得payRecord
			PayRecord payRecord = dataFromClient.getPayRecord();
			//获得order
			Order order = payRecord.getOrder();
			//再次从数据库获取order
			Order o = orderAction.getOrderByID(order.getOrderID());
			//判断该订单是否已结账
			if (o.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT) {
				//发送消息
				dataType.setMark("order_status_checkout");
			} else if (o.getStatus() == FieldConstant.ORDER_STATUS_DELETED) { //判断该订单是否已弃用
				//发送消息
				dataType.setMark("order_status_deleted");
			} else {
				//获取支付方式
				String incomeExpendName = payRecord.getIncomeExpendName();
				//判断该支付方式是否已经存在
				boolean flag = payRecordAction.isPayUsed(order, incomeExpendName);
				// isPayUsed is checked against the order object taken from the pay record, not the
				// reloaded o. A pay way already recorded on the order yields repeat, and nothing
				// is written.
				if (flag) { //若当前的payRecord是之前使用的payWay，则不能再使用
					dataType.setMark("repeat");
				} else { //若为新的payWay，则可以使用
					//获得当前的时间
					Date time = DateUtil.today();
					//若为消费类或余额类则需要判断余额的使用情况（其他的类型不需要），若超出了余额则不可以使用
					//若incomeExpendName为余额或积分，则判断会员账户
					if (incomeExpendName.equals("\u4f59\u989d") 
							|| incomeExpendName.equals("\u79ef\u5206")) {
						//获取会员等级名称
						String memberLevelName = o.getMemberLevelName();
						//若会员等级名称为“未指定”，则直接返回
						if (memberLevelName.equals("\u672a\u6307\u5b9a")) {
							// When the order's member level name equals the constant above,
							// balance and points payments are refused with invalid before any
							// member lookup.
							dataType.setMark("invalid");
						} else {
							// The member is found by the number stored on the reloaded order, not
							// by anything sent with the pay record.
							String memberNumber = o.getMemberNumber();
							//获取会员
							Member member = memberAction.getMemberByMemberNumber(memberNumber);
							//检查会员是否存在
							if (member == null) {
								dataType.setMark("not_exist");
							} else {
								//incomeExpendName为余额时
								if(incomeExpendName.equals("\u4f59\u989d")) {
									//获取该账户当前的余额
									int surplus = member.getSurplus();
									//计算扣除该次消费金额后的余额
									int storage = surplus - payRecord.getMoney();
									//判断是否超过余额
									if(storage < 0) { //若超过余额则返回，提示无法使用
										// The surplus and the money are compared as ints as they
										// come. For example, surplus 5000 and money 6000 give
										// storage -1000, so the payment is refused, while exactly
										// zero left is allowed.
										dataType.setMark("member_surplus_not_enough");
									} else {
										//解密该账户余额的密文
										String surplusStr = StringUtil.getStorageByAES(member.getAES());
										//判断该账户余额密文是否异常
										if (surplusStr == null) {
											// The plain surplus is cross-checked against the value
											// decrypted from the member's AES field; a null
											// decryption is reported as abnormal.
											dataType.setMark("member_surplus_abnormal");
										} else {
											//获取账户余额
											int memberSur = member.getSurplus();
											//判断密文和明文余额是否相同
											if (memberSur != Integer.valueOf(surplusStr)) {
												// The Integer from valueOf is unboxed, so the
												// comparison is numeric. Decrypted text that is not
												// an integer throws NumberFormatException, which the
												// IllegalArgumentException catch turns into failure.
												dataType.setMark("member_surplus_abnormal");
											} else {
												dataType.setMark("success");
											}
										}
									}
								} else if(incomeExpendName.equals("\u79ef\u5206")) { //incomeExpendName为积分时
									//获取该账户当前的积分
									int points = member.getPoints();
									//计算扣除该次消费积分后的积分
									int storage = points - Integer.parseInt(payRecord.getNumber());
									//判断是否超过积分
									if(storage < 0) { //若超过积分则返回，提示无法使用
										// For points, payRecord.getNumber() is parsed as the
										// amount to spend; a non-numeric value throws and ends as
										// failure. For example, 300 points held and 500 requested
										// give storage -200, which is refused.
										dataType.setMark("member_point_not_enough");
									} else {
										//解密该账户积分的密文
										String pointsStr = StringUtil.getStorageByAES(member.getPointsAES());
										//判断该账户积分密文是否异常
										if (pointsStr == null) {
											dataType.setMark("member_point_abnormal");
										} else {
											//获取账户积分
											int memberPoi = member.getPoints();
											//判断密文和明文积分是否相同
											if (memberPoi != Integer.valueOf(pointsStr)) {
												// This is the same numeric cross-check as for the
												// surplus, using the separate points ciphertext.
												dataType.setMark("member_point_abnormal");
											} else {
												//前端提示用户
												dataType.setMark("success");
											}
										}
									}
								}
							}
						}
					} else if (incomeExpendName.equals("\u6d88\u8d39\u5361")) { //如果是消费卡
						//获取卡号
						String consumptionCardNumber = payRecord.getNumber();
						//获取该消费卡
						ConsumptionCard consumptionCard = consumptionCardAction.getCardByLogicOrPhysicalNumber(consumptionCardNumber);
						// For a card payment, getNumber() is instead the card number, matched as a
						// logical or physical number; an unknown card gives not_exist.
						if (consumptionCard == null) {
							dataType.setMark("not_exist");
						} else {
							//判断消费余额是否足够
							//获取该账户当前的余额
							int surplus = CalculateUtil.yuanConvertFen(consumptionCard.getSurplus());
							//计算扣除该次消费金额后的余额
							int storage = surplus - payRecord.getMoney();
							//判断是否超过余额
							if(storage < 0) { //若超过余额则返回，提示无法使用
								// The card's float surplus goes through
								// CalculateUtil.yuanConvertFen before being compared with the int
								// money. The member surplus above is used as stored.
								dataType.setMark("consumption_surplus_not_enough");
							} else {
								//解密该账户余额的密文
								String surplusStr = StringUtil.getStorageByAES(consumptionCard.getAES());
								//判断该账户余额密文是否异常
								if (surplusStr == null) {
									dataType.setMark("consumption_surplus_abnormal");
								} else {
									//获取账户余额
									float consumptionCardSur = consumptionCard.getSurplus();
									//判断密文和明文余额是否相同
									if (consumptionCardSur != Float.valueOf(surplusStr)){
										// This check uses the raw float surplus, not the converted
										// value, against Float.valueOf of the decrypted text, with
										// exact float equality.
										dataType.setMark("consumption_surplus_abnormal");
									} else {
										//前端提示用户
										dataType.setMark("success");
									}
								}
							}
						}
					} else {
						//前端提示用户
						dataType.setMark("success");
					}
					// Only success leads to any write; every other mark skips straight to the
					// reply. The time was taken once, before the checks, and is stamped on the
					// record here.
					if(dataType.getMark().equals("success")){
						//设置支付时间
						payRecord.setTime(time);
						//设置MD5
						String payRecordMd5 = Check.getPayRecordMD5(payRecord);
						// The time is set before the MD5 is computed, so the digest covers the
						// record as it will be stored.
						payRecord.setMD5(payRecordMd5);
						//添加payRecord
						payRecordAction.addPayRecord(payRecord);
						//更新该order
						orderAction.updateOrder(order);
						//获取要发送的消息
						Message msg = new Message();
						// After the writes, change notices are queued: an add on the two
						// pay-record topics and an update on four order topics. Each MsgContent
						// carries only its command, since nothing else is set before serialising.
						msg.setTopicName("cashier_payRecord");
						//发送给客户端的内容
						MsgContent<PayRecord> content = new MsgContent<PayRecord>();
						content.setCommand(MsgConstant.MSG_COM_ADD);
						msg.setContent(gson.toJson(content));
						//设置要发送的消息
						getModule().setMessage(msg);
						// The same serialised add content goes to a second topic, but through
						// this.setMessage rather than getModule().setMessage. The uncheckoutOrder
						// notice below uses this.setMessage as well.
						Message uncheckoutPayRecordMsg = new Message();
						uncheckoutPayRecordMsg.setTopicName("uncheckoutPayRecord");
						uncheckoutPayRecordMsg.setContent(gson.toJson(content));
						this.setMessage(uncheckoutPayRecordMsg);
						//获取要发送的消息
						Message cashierOrder = new Message();
						cashierOrder.setTopicName("cashier_order");
						//发送给客户端的内容
						MsgContent<Order> cashierContent = new MsgContent<Order>();
						// cashier_order, selfService_order, waiter_order and uncheckoutOrder each
						// get their own MSG_COM_UPDATE content object, serialised separately.
						cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						String cashierJson = gson.toJson(cashierContent);
						cashierOrder.setContent(cashierJson);
						//设置要发送的消息
						getModule().setMessage(cashierOrder);
						//获取要发送的消息
						Message selfServicemsg = new Message();
						selfServicemsg.setTopicName("selfService_order");
						//发送给客户端的内容
						MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
						SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
						selfServicemsg.setContent(gson.toJson(SelfServicecontent));
						//设置要发送的消息
						getModule().setMessage(selfServicemsg);
						//获取要发送的消息
						Message waiterMsg = new Message();
						waiterMsg.setTopicName("waiter_order");
						//发送给客户端的内容
						MsgContent<Order> waiterContent = new MsgContent<Order>();
						waiterContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						waiterMsg.setContent(gson.toJson(waiterContent));
						//设置要发送的消息
						getModule().setMessage(waiterMsg);
						//获取要发送的消息
						Message uncheckoutMsg = new Message();
						uncheckoutMsg.setTopicName("uncheckoutOrder");
						//发送给客户端的内容
						MsgContent<Order> uncheckoutContent = new MsgContent<Order>();
						uncheckoutContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						uncheckoutMsg.setContent(gson.toJson(uncheckoutContent));
						this.setMessage(uncheckoutMsg);
					}
				}
			}
		} catch (DataAccessException da) {
			// All three catch blocks do the same thing: print the stack trace and overwrite the
			// mark with failure. If the throw comes after addPayRecord or updateOrder, the mark
			// becomes failure even though those calls were already issued.
			da.printStackTrace();
			dataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			dataType.setMark("failure");
		}
		//封装成info
		getModule().setData2Info(dataType);
		//发送数据
		getModule().ready2Send();
	}
	
	/**
	 * 获得所有的收入类
	 */
	public void getAllIncome() {
		CashierDataType dataType = new CashierDataType();
		// This handler takes no input from the client, and its reply holds only the income list.
		List<IncomeExpend> incomes = incomeExpendAction.getAllIncome();
		dataType.setIncomeExpends(incomes);
		//封装成info
		getModule().setData2Info(dataType);
		//发送数据
		getModule().ready2Send();
	}

	/**
	 * 获取已使用的支付方式
	 */
	public void getUsedPay() {		
		CashierDataType dataType = new CashierDataType();
		//获取客户端发过来的信息，并封装成数据类
		CashierDataType dataFromClient = this.getModule().getDataFromInfo(type);
		//获取allPay
		List<String> allPays = dataFromClient.getPayList();
		//获取order
		Order order = dataFromClient.getOrder();
		//用于存放已使用的Pay
		List<String> usedPays = new ArrayList<String>();
		// Each candidate pay way is tested on its own against the client's order. The result keeps
		// the client's order and any duplicates, and an empty list yields an empty payList.
		for (String incomeExpendName : allPays) {
			//判断该支付方式是否已使用
			boolean flag = payRecordAction.isPayUsed(order, incomeExpendName);
			if (flag) {
				usedPays.add(incomeExpendName);
			}
		}
		//封装成DataType
		dataType.setPayList(usedPays);
		//封装成info
		this.getModule().setData2Info(dataType);
		//发送数据
		this.getModule().ready2Send();
	}
	
	/**
	 * 根据会员编号查找会员
	 */
	public void getMemberByMemberNumber() {
		//接受客户端发过来的数据并解析成CashierDataType类型
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		//获取会员编号
		String memberNumber = dataFromClient.getMemberNumber();
		//根据会员编号获取会员
		Member member = memberAction.getMemberByMemberNumber(memberNumber);
		//获取会员列表
		List<Member> members = new ArrayList<Member>();
		// Check.checkMember takes a list, so the single result is wrapped; the looked-up member is
		// added even when it is null.
		members.add(member);
		//检测会员的余额合法性
		Check.checkMember(members);
		//封装成dishData
		CashierDataType dishData = new CashierDataType();
		dishData.setMember(member);
		//获取积分兑换比例
		String pointConvertFen = PropertiesUtil.loadProperties("UserSetting.properties")
				.getProperty("point_convert_fen");
		// The conversion setting is read from UserSetting.properties on every call and passed to
		// the client as a string, unparsed.
		dishData.setPointConvertFen(pointConvertFen);
		//设置data到info
		getModule().setData2Info(dishData);
		//发送数据
		getModule().ready2Send();
	}
	
	/**
	 * 根据物理卡号获取消费卡
	 */
	public void getConsumptionCardByNumber() {
		//得到数据类
		CashierDataType dataFromClient = getDataFromInfo(type);
		//获取消费卡卡号
		String cardNumber = dataFromClient.getConsumptionCardNumber();
		//从数据库获取该卡
		ConsumptionCard consumptionCard = consumptionCardAction.getConsumptionCardByPhy(cardNumber);
		//检测余额合法性
		List<ConsumptionCard> consumptionCards = new ArrayList<ConsumptionCard>();
		// Lookup here is by physical number only, whereas getCardByLogicOrPhysicalNumber accepts
		// either kind. Both wrap the card in a list for Check.checkConsumptionCardSurplus.
		consumptionCards.add(consumptionCard);
		Check.checkConsumptionCardSurplus(consumptionCards);
		//封装到cashierData
		CashierDataType cashierData = new CashierDataType();
		cashierData.setConsumptionCard(consumptionCard);
		//设置cashierData
		setData2Info(cashierData);
		//发送响应
		ready2Send();
	}
	
	/**
	 * 根据逻辑卡号或物理卡号查询消费卡
	 */
	public void getCardByLogicOrPhysicalNumber() {
		//得到数据类
		CashierDataType dataFromClient = getDataFromInfo(type);
		//获取卡号
		String cardNumber = dataFromClient.getConsumptionCardNumber();
		//根据卡号获取消费卡
		ConsumptionCard consumptionCard = consumptionCardAction.getCardByLogicOrPhysicalNumber(cardNumber);
		//检测余额合法性
		List<ConsumptionCard> consumptionCards = new ArrayList<ConsumptionCard>();
		consumptionCards.add(consumptionCard);
		// The card goes through the same surplus check before it is returned, even when the lookup
		// found nothing.
		Check.checkConsumptionCardSurplus(consumptionCards);
		//封装成数据类
		CashierDataType cashierData = new CashierDataType();
		cashierData.setConsumptionCard(consumptionCard);
		//返回给客户端
		setData2Info(cashierData);
		ready2Send();
	}
	
	/**
	 * 根据前台要求获取缓存页数据
	 */
	public void getCachedPayRecord() {
		//接受客户端发过来的数据并解析成CashierDataType类型
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		//获取所有要缓存的页的页码
		List<String> pageNumList = dataFromClient.getPageNumList();
		//获取页面大小
		int pageSize = dataFromClient.getPageSize();
		//获取排序方式
		String currentSort = dataFromClient.getCurrentSort();
		//临时order
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), 
				new TypeToken<Order>(){}.getType());
		// As in getPagedPayRecordByOrder, only the ID from the condition JSON is used, and the
		// order is reloaded from the database.
		order = orderAction.getOrderByID(order.getOrderID());
		//用于存放各页的支付记录
		HashMap<String, List<PayRecord>> cachedPayRecord = new HashMap<String, List<PayRecord>>();
		// Keys are the page numbers as sent. For example, ["1","2"] with pageSize 10 runs two
		// queries and gives {"1": first page, "2": second page}. A repeated number overwrites its
		// earlier entry, and a non-numeric one throws NumberFormatException, which nothing here
		// catches.
		for (String pageNum : pageNumList) {
			List<PayRecord> list = null;
			// Pages are loaded only when currentSort is the empty string. For any other sort,
			// every requested page number still gets a key, mapped to null.
			if (currentSort.equals("")) {
				//获取指定页的数据
				list = payRecordAction.getPagedPayRecordByOrder(order, Integer.parseInt(pageNum), pageSize);
			}
			//将数据存入map中
			cachedPayRecord.put(pageNum, list);
		}
		//获取相关的数据，统计菜品数量，总金额等
		count4Order(order);
		//封装成CashierDataType
		CashierDataType dataType = new CashierDataType();
		// The order is counted only after all pages are loaded, and then it is sent along with the
		// map.
		dataType.setCachedPayRecord(cachedPayRecord);
		//封装order
		dataType.setOrder(order);
		//封装成info
		getModule().setData2Info(dataType);
		//发送数据
		getModule().ready2Send();
	}
	
	/**
	 * 删除支付记录，同时通知订单更新
	 */
	public void deletePayRecord() {
		//用于封装message
		CashierDataType dataType = new CashierDataType();
		// Deletion is soft: the record is marked deleted, given a delete time and updated, not
		// removed. The same status guard as in addPayRecord blocks changes to checked-out or
		// deleted orders.
		try {
			//接受客户端发过来的数据并解析成CashierDataType类型
			CashierDataType dataFromClient = getModule().getDataFromInfo(type);
			//获得payRecord
			PayRecord payRecord = dataFromClient.getPayRecord();
			//获得order
			Order order = payRecord.getOrder();
			//再次从数据库获取order
			Order o = orderAction.getOrderByID(order.getOrderID());
			//判断该订单是否已结账
			if (o.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT) {
				//发送消息
				dataType.setMark("order_status_checkout");
			} else if (o.getStatus() == FieldConstant.ORDER_STATUS_DELETED) { //判断该订单是否已弃用
				//发送消息
				dataType.setMark("order_status_deleted");
			} else {
				//更新payRecord的相关数据
				payRecord.setStatus(FieldConstant.PAYRECORD_STATUS_DELETED);
				// The record updated is the client's copy, with its status and delete time
				// overwritten.
				payRecord.setDeleteTime(DateUtil.today());
				//更新payRecord
				payRecordAction.updatePayRecord(payRecord);
				//获取要发送的消息
				Message msg = new Message();
				msg.setTopicName("cashier_payRecord");
				//发送给客户端的内容
				MsgContent<PayRecord> content = new MsgContent<PayRecord>();
				// The notices mirror those in addPayRecord, except that the pay-record command is
				// MSG_COM_DELETE.
				content.setCommand(MsgConstant.MSG_COM_DELETE);
				msg.setContent(gson.toJson(content));
				//设置要发送的消息
				getModule().setMessage(msg);
				Message uncheckoutPayRecordMsg = new Message();
				uncheckoutPayRecordMsg.setTopicName("uncheckoutPayRecord");
				uncheckoutPayRecordMsg.setContent(gson.toJson(content));
				this.setMessage(uncheckoutPayRecordMsg);
				//获取要发送的消息
				Message cashierOrder = new Message();
				cashierOrder.setTopicName("cashier_order");
				//发送给客户端的内容
				MsgContent<Order> cashierContent = new MsgContent<Order>();
				cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String cashierJson = gson.toJson(cashierContent);
				cashierOrder.setContent(cashierJson);
				//设置要发送的消息
				getModule().setMessage(cashierOrder);
				//获取要发送的消息
				Message selfServicemsg = new Message();
				selfServicemsg.setTopicName("selfService_order");
				//发送给客户端的内容
				MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
				SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
				selfServicemsg.setContent(gson.toJson(SelfServicecontent));
				//设置要发送的消息
				getModule().setMessage(selfServicemsg);
				//获取要发送的消息
				Message waiterMsg = new Message();
				waiterMsg.setTopicName("waiter_order");
				//发送给客户端的内容
				MsgContent<Order> waiterContent = new MsgContent<Order>();
				waiterContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				waiterMsg.setContent(gson.toJson(waiterContent));
				//设置要发送的消息
				getModule().setMessage(waiterMsg);
				//获取要发送的消息
				Message uncheckoutMsg = new Message();
				uncheckoutMsg.setTopicName("uncheckoutOrder");
				//发送给客户端的内容
				MsgContent<Order> uncheckoutContent = new MsgContent<Order>();
				uncheckoutContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				uncheckoutMsg.setContent(gson.toJson(uncheckoutContent));
				this.setMessage(uncheckoutMsg);
				// success is set last, after all notices are queued, so an exception anywhere
				// above leaves failure as the mark instead.
				dataType.setMark("success");
			}
		} catch (DataAccessException da) {
			da.printStackTrace();
			dataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			dataType.setMark("failure");
		}
		//封装成info
		getModule().setData2Info(dataType);
		//发送数据
		getModule().ready2Send();
	}
}
