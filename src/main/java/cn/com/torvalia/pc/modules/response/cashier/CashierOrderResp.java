/*
 * Handles cashier requests on orders. Most public methods read a CashierDataType from the module's
 * info, and every one ends by writing a CashierDataType reply and calling ready2Send. Reads and
 * writes go through action beans fetched from Spring by name. All paged listings fix the date
 * range to today. deleteOrder, resetOrderDiscount and payOrder first check the stored order's
 * status. The changing handlers report outcomes through a string mark and queue Message objects
 * whose JSON MsgContent carries only a command, so screens subscribed to each topic refresh.
 * payOrder validates every pay record against member or card balances, and only when all pass does
 * it deduct, credit points and total consumption, finish details, check the order out, count dish
 * sales and possibly free the desk.
 */
package cn.com.torvalia.pc.modules.response.cashier;

import cn.com.torvalia.pc.action.IConsumptionCardAction;
import cn.com.torvalia.pc.action.IConsumptionCardRecordAction;
import cn.com.torvalia.pc.action.IDeskAction;
import cn.com.torvalia.pc.action.IDiscountAction;
import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IMemberAccountAction;
import cn.com.torvalia.pc.action.IMemberAction;
import cn.com.torvalia.pc.action.IMemberLevelAction;
import cn.com.torvalia.pc.action.IOrderAction;
import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.action.IPayRecordAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberAccount;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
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
 * Every handler sets the reply data through getModule().setData2Info before calling ready2Send,
 * and the instance fields below are shared by all handlers of one instance.
 */
public class CashierOrderResp extends ResponseTemplate<CashierDataType> {
	private Logger log = LoggerUtil.getLogger(CashierOrderResp.class);
	/**
	 * Action beans are fetched from SpringFactory by bean name once per instance, at field
	 * initialisation, and cast to their action interfaces.
	 */
	private IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory
			.getBean("orderDetailAction");
	private IOrderAction orderAction = (IOrderAction) SpringFactory
			.getBean("orderAction");
	private IDeskAction deskAction = (IDeskAction) SpringFactory
			.getBean("deskAction");
	private IPayRecordAction payRecordAction = (IPayRecordAction) SpringFactory
			.getBean("payRecordAction");
	private IMemberAction memberAction = (IMemberAction)SpringFactory.getBean("memberAction");
	private IMemberLevelAction memberLevelAction = (IMemberLevelAction)SpringFactory.getBean("memberLevelAction");
	private IMemberAccountAction memberAccountAction = (IMemberAccountAction)SpringFactory.getBean("memberAccountAction");
	private IDishAction dishAction = (IDishAction)SpringFactory.getBean("dishAction");
	private IConsumptionCardAction consumptionCardAction = (IConsumptionCardAction)SpringFactory.getBean("consumptionCardAction");
	private IConsumptionCardRecordAction consumptionCardRecordAction = (IConsumptionCardRecordAction)SpringFactory.getBean("consumptionCardRecordAction");
	private IDiscountAction discountAction = (IDiscountAction)SpringFactory.getBean("discountAction");
	/**
	 * Used only to serialise the MsgContent payloads of outgoing notifications; requests are read
	 * through getDataFromInfo instead.
	 */
	private Gson gson = new Gson();
	/**
	 * Generic type handed to getDataFromInfo so the request body is read as a CashierDataType; the
	 * anonymous TypeToken subclass captures that type at runtime.
	 */
	private Type type = new TypeToken<CashierDataType>(){}.getType();
	
	/**
	 * Passes the module to ResponseTemplate; every handler reaches the request, the reply and the
	 * outgoing messages through getModule() or the inherited setMessage.
	 */
	public CashierOrderResp(ModuleTemplate<CashierDataType> module) {
		super(module);
	}
	
	/**
	 * Lists one page of orders: page number and size come from the client, the date range is today
	 * to today, and Counter.count4Order runs over the page before it is put in the reply under
	 * orders.
	 */
	public void getPagedOrderForCashier(){
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// Start and end are the same DateUtil.today() value, so the range covers only what the
		// action layer counts as today.
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<Order> orderList = orderAction.getPagedOrderForCashier(currentPageNo,pageSize,dateBean);
		Counter.count4Order(orderList);
		
		// The reply is a fresh CashierDataType holding only the order list; nothing from the
		// request is echoed back.
		CashierDataType waiterData = new CashierDataType();
		waiterData.setOrders(orderList);
		
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
		
		
	}
	
	/**
	 * Same flow as getPagedOrderForCashier, with the page taken from getPagedCheckoutOrder.
	 */
	public void getPagedCheckoutOrder(){
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<Order> orderList = orderAction.getPagedCheckoutOrder(currentPageNo,pageSize,dateBean);
		Counter.count4Order(orderList);
		
		CashierDataType waiterData = new CashierDataType();
		waiterData.setOrders(orderList);
		
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
	}
	
	/**
	 * Same flow as getPagedOrderForCashier, with the page taken from getPagedOrderingOrder.
	 */
	public void getPagedOrderingOrder(){
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<Order> orderList = orderAction.getPagedOrderingOrder(currentPageNo, pageSize,dateBean);
		Counter.count4Order(orderList);
		
		CashierDataType waiterData = new CashierDataType();
		waiterData.setOrders(orderList);
		
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
	}
	
	/**
	 * Same flow as getPagedOrderForCashier, with the page taken from getPagedFoundingOrder.
	 */
	public void getPagedFoundingOrder(){
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<Order> orderList = orderAction.getPagedFoundingOrder(currentPageNo, pageSize,dateBean);
		Counter.count4Order(orderList);
		
		CashierDataType waiterData = new CashierDataType();
		waiterData.setOrders(orderList);
		
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
	}
	
	/**
	 * Deletes an order. The stored copy decides first: a checked-out or already deleted order is
	 * refused with a mark naming that status. Otherwise isOrderDeleteable decides, and a false
	 * result gives is_using with nothing written. On success, the order and its undeleted details
	 * are marked deleted, stock recovery may run per detail, the desk may be freed and many topics
	 * are notified. Any exception inside the try block ends with the failure mark.
	 */
	public void deleteOrder(){
		CashierDataType dataType = new CashierDataType();
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		String operator = dataFromClient.getOperator();
		Order order = dataFromClient.getOrder();
		boolean flag;
		try {
			// Status is read from the database copy rather than the client's, so a client showing
			// an outdated status cannot delete an order already checked out. The writes below
			// still go to the client's order object.
			Order o = orderAction.getOrderByID(order.getOrderID());
			if(o.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT){
				dataType.setMark("order_status_checkout");
			}else if(o.getStatus() == FieldConstant.ORDER_STATUS_DELETED){
				dataType.setMark("order_status_deleted");
			}else{
				// isOrderDeleteable receives the client's order; when it returns false, no order,
				// detail or desk is touched.
				flag = orderAction.isOrderDeleteable(order);
				if(flag){
					// Status, operator and delete time are set on the client's order and saved
					// with one updateOrder call. The operator comes from the request and the time
					// from DateUtil.today().
					order.setStatus(FieldConstant.ORDER_STATUS_DELETED);
					order.setDeleteOperator(operator);
					order.setDeleteTime(DateUtil.today());
					orderAction.updateOrder(order);
					// Details are fetched after the order is saved as deleted; each one not
					// already deleted is then marked deleted and saved on its own.
					List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
					Message msg;
					MsgContent<Order> content;
					MsgContent<OrderDetail> orderDetailContent;
					MsgContent<Desk> deskContent;
					
					String json;
					for(OrderDetail od : orderDetails){
						od.setStatus(FieldConstant.ORDERDETAIL_STATUS_DELETED);
						orderDetailAction.updateOrderDetail(od);
						// The setting is read from UserSetting.properties once per detail, and
						// only the exact value on turns recovery on; with no details it is never
						// read.
						String smartRecover = PropertiesUtil.loadProperties("UserSetting.properties").getProperty("orderDetail_smartRecover");
						
						if (smartRecover.equals("on")) {
							// Check.checkRecover receives the detail and the operator, and its
							// returned detail supplies the canRecover flag and the storageAbnormal
							// value tested next.
							OrderDetail orderDetail = Check.checkRecover(od,operator);
							// Recovery counts as done only when canRecover is true and
							// storageAbnormal is neither the dish nor the material abnormal
							// constant. Then the dish, daily-material, material, self-service dish
							// and waiter dish topics are told to refresh. Every other outcome,
							// including canRecover true with a dish or material abnormality, falls
							// to the else branch.
							if(orderDetail.isCanRecover()&&(orderDetail.getStorageAbnormal()!=FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_DISH&&orderDetail.getStorageAbnormal()!=FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_MATERIAL)){
								Message msg1 = new Message();
								msg1.setTopicName("dish");
								MsgContent<Dish> content1 = new MsgContent<Dish>();
								content1.setCommand(MsgConstant.MSG_COM_UPDATE);
								String json1 = gson.toJson(content1);
								msg1.setContent(json1);
								// 给菜品库设置消息
								getModule().setMessage(msg1);
								
								Message msg3 = new Message();
								msg3.setTopicName("warehouse_day2dayMaterial");
								MsgContent<Day2dayMaterial> content3 = new MsgContent<Day2dayMaterial>();
								content3.setCommand(MsgConstant.MSG_COM_ADD);
								String json3 = gson.toJson(content3);
								msg3.setContent(json3);
								// 给日清日结表设置消息
								getModule().setMessage(msg3);
								
								Message msg2 = new Message();
								msg2.setTopicName("material");
								MsgContent<Material> content2 = new MsgContent<Material>();
								content2.setCommand(MsgConstant.MSG_COM_UPDATE);
								String json2 = gson.toJson(content2);
								msg2.setContent(json2);
								// 给材料库设置消息
								getModule().setMessage(msg2);
								
								Message msg6 = new Message();
								msg6.setTopicName("selfService_dish");
								MsgContent<Dish> content6 = new MsgContent<Dish>();
								content6.setCommand(MsgConstant.MSG_COM_UPDATE);
								json = gson.toJson(content6);
								msg6.setContent(json);
								//给点餐自助设置消息
								getModule().setMessage(msg6);
								
								Message msg4 = new Message();
								msg4.setTopicName("waiter_dish");
								MsgContent<Dish> content4 = new MsgContent<Dish>();
								content4.setCommand(MsgConstant.MSG_COM_UPDATE);
								String json4 = gson.toJson(content4);
								msg4.setContent(json4);
								//给服务员设置消息
								getModule().setMessage(msg4);
							}else{
								// When recovery is not done, only the value invalid for
								// if_orderDetail_cannot_recover overwrites the deleted status just
								// saved with the invalid status. Any other value leaves the detail
								// deleted.
								String ifCannotRecover = PropertiesUtil.loadProperties("UserSetting.properties").getProperty("if_orderDetail_cannot_recover");
								if(ifCannotRecover.equals("invalid")){
									orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_INVALID);
									orderDetailAction.updateOrderDetail(orderDetail);
								}
							}
						}
						
						// These three dish-level notifications are queued once per deleted detail,
						// whether or not recovery ran. An order with three details queues them
						// three times, and one with no details queues none.
						Message msg6 = new Message();
						msg6.setTopicName("selfService_dish");
						MsgContent<Dish> content6 = new MsgContent<Dish>();
						content6.setCommand(MsgConstant.MSG_COM_UPDATE);
						json = gson.toJson(content6);
						msg6.setContent(json);
						//给点餐自助设置消息
						getModule().setMessage(msg6);
						// 给服务员设置消息
						msg = new Message();
						msg.setTopicName("waiter_dish");
						content = new MsgContent<Order>();
						content.setCommand(MsgConstant.MSG_COM_UPDATE);
						json = gson.toJson(content);
						msg.setContent(json);
						// 给服务员设置消息
						getModule().setMessage(msg);
						// 给收银台设置消息
						msg = new Message();
						msg.setTopicName("cashier_dish");
						content = new MsgContent<Order>();
						content.setCommand(MsgConstant.MSG_COM_UPDATE);
						json = gson.toJson(content);
						msg.setContent(json);
						
						getModule().setMessage(msg);
					}
					// The desk is found by the order's desk number. The unbraced outer if governs
					// the whole inner if, so a desk under maintenance is never changed. Any other
					// desk becomes idle only when isDeskCanBeIdle agrees, and only then are the
					// three desk topics notified.
					Desk desk = deskAction.getDeskByNumber(order.getDeskNumber());
					if(desk.getStatus()!=FieldConstant.DESK_STATUS_MAINTAIN)
					if(deskAction.isDeskCanBeIdle(desk)){
						desk.setStatus(FieldConstant.DESK_STATUS_IDLE);
						deskAction.updateDesk(desk);
						
						Message msg4 = new Message();
						msg4.setTopicName("selfService_desk");
						MsgContent<Desk> content4 = new MsgContent<Desk>();
						content4.setCommand(MsgConstant.MSG_COM_UPDATE);
						json = gson.toJson(content4);
						msg4.setContent(json);
						// 给点餐自助设置消息
						getModule().setMessage(msg4);
						
						Message waiterDesk = new Message();
						waiterDesk.setTopicName("waiter_desk");
						deskContent = new MsgContent<Desk>();
						deskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						String waiterDeskJson = gson.toJson(deskContent);
						waiterDesk.setContent(waiterDeskJson);
						// 给服务员设置消息
						getModule().setMessage(waiterDesk);
						
						Message usherDesk = new Message();
						usherDesk.setTopicName("usherDesk");
						deskContent = new MsgContent<Desk>();
						deskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						String usherDeskJson = gson.toJson(deskContent);
						usherDesk.setContent(usherDeskJson);
						// 给门迎设置消息
						getModule().setMessage(usherDesk);
					}
					
					// Order-level notifications follow on every successful delete. waiter_order,
					// cashier_order and waiter_orderDetail carry the delete command, while the
					// other topics get add or update commands.
					Message selfServicemsg = new Message();
					selfServicemsg.setTopicName("selfService_order");
					MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
					SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
					json = gson.toJson(SelfServicecontent);
					selfServicemsg.setContent(json);
					// 给点餐自助设置消息
					getModule().setMessage(selfServicemsg);
					
					Message msg8 = new Message();
					msg8.setTopicName("waiter_order");
					content = new MsgContent<Order>();
					content.setCommand(MsgConstant.MSG_COM_DELETE);
					json = gson.toJson(content);
					msg8.setContent(json);
					// 给服务员设置消息
					getModule().setMessage(msg8);
					
					Message msg2 = new Message();
					msg2.setTopicName("cashier_order");
					MsgContent<Order> content2 = new MsgContent<Order>();
					content2.setCommand(MsgConstant.MSG_COM_DELETE);
					json = gson.toJson(content2);
					msg2.setContent(json);
					// 给收银设置消息
					getModule().setMessage(msg2);
					
					// Some messages go through the inherited setMessage and others through
					// getModule().setMessage; every handler here that sends messages uses both
					// side by side.
					Message msg3 = new Message();
					msg3.setTopicName("uncheckoutOrder");
					content = new MsgContent<Order>();
					content.setCommand(MsgConstant.MSG_COM_ADD);
					json = gson.toJson(content);
					msg3.setContent(json);
					// 给挂账设置消息
					setMessage(msg3);
					
					// 给收银后台设置消息
					Message msg5 = new Message();
					msg5.setTopicName("cashierOrder_Category");
					MsgContent<Category> content5 = new MsgContent<Category>();
					content5.setCommand(MsgConstant.MSG_COM_ADD);
					String json5 = gson.toJson(content5);
					msg5.setContent(json5);
					setMessage(msg5);
					// 给门迎设置消息
					Message msg7 = new Message();
					msg7.setTopicName("usherOrder");
					MsgContent<Order> content7 = new MsgContent<Order>();
					content7.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json7 = gson.toJson(content7);
					msg7.setContent(json7);
					getModule().setMessage(msg7);

					
					//给点餐自助设置消息
					Message selfService = new Message();
					selfService.setTopicName("selfService_orderDetail");
					MsgContent<OrderDetail> selfServicecontent = new MsgContent<OrderDetail>();
					selfServicecontent.setCommand(MsgConstant.MSG_COM_ADD);
					String selfServicejson = gson.toJson(selfServicecontent);
					selfService.setContent(selfServicejson);
					//给点餐自助预览表设置消息 
					getModule().setMessage(selfService);
					
					// 给服务员设置消息
					Message msg6 = new Message();
					msg6.setTopicName("waiter_orderDetail");
					orderDetailContent = new MsgContent<OrderDetail>();
					orderDetailContent.setCommand(MsgConstant.MSG_COM_DELETE);
					json = gson.toJson(orderDetailContent);
					msg6.setContent(json);
					getModule().setMessage(msg6);
					
					Message msg10 = new Message();
					msg10.setTopicName("uncheckoutOrderDetail");
					orderDetailContent = new MsgContent<OrderDetail>();
					orderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
					json = gson.toJson(orderDetailContent);
					msg10.setContent(json);
					setMessage(msg10);
					
					// 给菜品设置消息
					Message msg4 = new Message();
					msg4.setTopicName("dish_orderDetail");
					orderDetailContent = new MsgContent<OrderDetail>();
					orderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
					json = gson.toJson(orderDetailContent);
					msg4.setContent(json);
					
					getModule().setMessage(msg4);
					
					
					// success is set only after every update and notification above completed
					// without an exception.
					dataType.setMark("success");
				}else{
					// is_using is the reply when the order exists with an open status but
					// isOrderDeleteable rejects it.
					dataType.setMark("is_using");
				}
			}
			
		} catch (DataAccessException da){
			// All three catch blocks print the stack trace and set failure, so DataAccessException
			// and IllegalArgumentException end the same way as any other exception.
			da.printStackTrace();
			dataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		}catch(Exception e){
			e.printStackTrace();
			dataType.setMark("failure");
		}

		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	 * Saves an order the client edited, sent together with a backup copy of its earlier state.
	 * Only when discount or DonD differ between the two does the order pass through
	 * Check.countOrderSum and are the detail topics notified. The saved order is echoed back with
	 * success, and the order and pay-record topics are notified on every successful save.
	 */
	public void updateOrder(){
		CashierDataType dataType = new CashierDataType();
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		Order order = dataFromClient.getOrder();
		Message msg;
		MsgContent<PayRecord> payContent;
		MsgContent<Order> content;
		// The backup order is compared field by field with the edited one and is never saved
		// itself.
		Order backupOrder = dataFromClient.getBackupOrder();
		
		try {
			// For example, backup discount 100 and new discount 90 take this branch, while
			// unchanged discount and DonD skip it, so the detail screens are not told to refresh.
			if(order.getDiscount()!=backupOrder.getDiscount()||order.getDonD()!=backupOrder.getDonD()){
				// Check.countOrderSum runs on the edited order before updateOrder below, so
				// anything it sets on the order is part of the save.
				Check.countOrderSum(order);
				//给点餐自助设置消息
				Message selfService = new Message();
				selfService.setTopicName("selfService_orderDetail");
				MsgContent<OrderDetail> selfServicecontent = new MsgContent<OrderDetail>();
				selfServicecontent.setCommand(MsgConstant.MSG_COM_ADD);
				String selfServicejson = gson.toJson(selfServicecontent);
				selfService.setContent(selfServicejson);
				//给点餐自助预览表设置消息 
				getModule().setMessage(selfService);
				// 给服务员设置消息
				Message msg6 = new Message();
				msg6.setTopicName("waiter_orderDetail");
				MsgContent<OrderDetail> orderDetailContent = new MsgContent<OrderDetail>();
				orderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String json = gson.toJson(orderDetailContent);
				msg6.setContent(json);
				setMessage(msg6);
				
				msg6 = new Message();
				msg6.setTopicName("cashier_orderDetail");
				orderDetailContent = new MsgContent<OrderDetail>();
				orderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				json = gson.toJson(orderDetailContent);
				msg6.setContent(json);
				setMessage(msg6);

				msg6 = new Message();
				msg6.setTopicName("uncheckoutOrderDetail");
				orderDetailContent = new MsgContent<OrderDetail>();
				orderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				json = gson.toJson(orderDetailContent);
				msg6.setContent(json);
				setMessage(msg6);
			}
			// The save comes after the optional recalculation and before any order-level message
			// is queued; an exception here skips all of them and gives failure.
			orderAction.updateOrder(order);
			// The reply carries the same order object that was saved, including anything
			// countOrderSum changed on it.
			dataType.setOrder(order);
			
			Message selfServicemsg = new Message();
			selfServicemsg.setTopicName("selfService_order");
			MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
			SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(SelfServicecontent);
			selfServicemsg.setContent(json);
			// 给点餐自助设置消息
			getModule().setMessage(selfServicemsg);
			
			// 给服务员设置消息
			msg = new Message();
			msg.setTopicName("waiter_order");
			content = new MsgContent<Order>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
			msg = new Message();
			msg.setTopicName("cashier_order");
			content = new MsgContent<Order>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
			msg = new Message();
			msg.setTopicName("uncheckoutOrder");
			content = new MsgContent<Order>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			json = gson.toJson(content);
			msg.setContent(json);
			setMessage(msg);
			
			// 给门迎设置消息
			msg = new Message();
			msg.setTopicName("usherOrder");
			content = new MsgContent<Order>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
			//给收银台发送消息
			msg = new Message();
			msg.setTopicName("cashier_payRecord");
			payContent = new MsgContent<PayRecord>();
			payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json4 = gson.toJson(payContent);
			msg.setContent(json4);
			getModule().setMessage(msg);
			
			msg = new Message();
			msg.setTopicName("uncheckoutPayRecord");
			payContent = new MsgContent<PayRecord>();
			payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			json4 = gson.toJson(payContent);
			msg.setContent(json4);
			setMessage(msg);
			
			dataType.setMark("success");
		} catch (DataAccessException da){
			da.printStackTrace();
			dataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		}catch(Exception e){
			e.printStackTrace();
			dataType.setMark("failure");
		}

		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	
	/**
	 * Removes member, card and discount information from an open order. Checked-out and deleted
	 * stored orders are refused as in deleteOrder. A pay record named 余额 or 积分 blocks the reset
	 * with payrecord_surplus or payrecord_point. Otherwise the order is cleared, its sum passed
	 * through Check.countOrderSum, saved once, and order, pay-record and detail topics notified.
	 */
	public void resetOrderDiscount(){
		CashierDataType dataType = new CashierDataType();
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		Order order = dataFromClient.getOrder();
		
		try {
			Order o = orderAction.getOrderByID(order.getOrderID());
			if(o.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT){
				dataType.setMark("order_status_checkout");
			}else if(o.getStatus() == FieldConstant.ORDER_STATUS_DELETED){
				dataType.setMark("order_status_deleted");
			}else{
				List<PayRecord> payRecords =  payRecordAction.getAllPayRecordByOrder(order);
				
				boolean canReset = true;
				
				// Scanning stops at the first 余额 or 积分 record, so the mark reflects that record;
				// for example, records named cash, 积分, 余额 in that order end with payrecord_point.
				for(PayRecord payRecord:payRecords){
					String incomeExpendName = payRecord.getIncomeExpendName();
					if(incomeExpendName.equals("余额")){
						dataType.setMark("payrecord_surplus");
						canReset = false;
						break;
					}else if(incomeExpendName.equals("积分")){
						dataType.setMark("payrecord_point");
						canReset = false;
						break;
					}
				}
				// When canReset is false, the mark set in the loop is the whole reply and nothing
				// is written.
				if(canReset){
					// People, card number and member number become null and both name fields the
					// placeholder 未指定, the same value payOrder treats as having no member level.
					order.setPeople(null);
					order.setConsumptionCardNumber(null);
					order.setMemberNumber(null);
					order.setMemberLevelName("未指定");
					order.setMemberName("未指定");
					// Discount goes back to 100 with the DISCOUNT_DOND constant, and only then is
					// the order passed to Check.countOrderSum and saved.
					order.setDiscount(100);
					order.setDonD(FieldConstant.DISCOUNT_DOND);
					Check.countOrderSum(order);
					orderAction.updateOrder(order);
					
					// 给点餐自助设置消息
					Message selfServicemsg = new Message();
					selfServicemsg.setTopicName("selfService_order");
					MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
					SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json = gson.toJson(SelfServicecontent);
					selfServicemsg.setContent(json);
					// 给点餐自助设置消息
					getModule().setMessage(selfServicemsg);
					
					// 给服务员设置消息
					 Message msg = new Message();
					 msg.setTopicName("waiter_order");
					 MsgContent<Order> content = new MsgContent<Order>();
					 content.setCommand(MsgConstant.MSG_COM_UPDATE);
					 json = gson.toJson(content);
					 msg.setContent(json);
					// 给服务员设置消息
					getModule().setMessage(msg);
					
					Message msg2 = new Message();
					msg2.setTopicName("cashier_order");
					MsgContent<Order> content2 = new MsgContent<Order>();
					content2.setCommand(MsgConstant.MSG_COM_UPDATE);
					json = gson.toJson(content2);
					msg2.setContent(json);
					// 给收银设置消息
					getModule().setMessage(msg2);
					
					Message msg3 = new Message();
					msg3.setTopicName("uncheckoutOrder");
					MsgContent<Order> content3 = new MsgContent<Order>();
					content3.setCommand(MsgConstant.MSG_COM_UPDATE);
					json = gson.toJson(content3);
					msg3.setContent(json);
					setMessage(msg3);
					
					Message msg5 = new Message();
					msg5.setTopicName("usherOrder");
					MsgContent<Order> content5 = new MsgContent<Order>();
					content5.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json5 = gson.toJson(content5);
					msg5.setContent(json5);
					getModule().setMessage(msg5);
					
					Message msg4 = new Message();
					msg4.setTopicName("cashier_payRecord");
					MsgContent<PayRecord> payContent = new MsgContent<PayRecord>();
					payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json4 = gson.toJson(payContent);
					msg4.setContent(json4);
					getModule().setMessage(msg4);
					
					Message msg7 = new Message();
					msg7.setTopicName("uncheckoutPayRecord");
					payContent = new MsgContent<PayRecord>();
					payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					json4 = gson.toJson(payContent);
					msg7.setContent(json4);
					setMessage(msg7);
					
					//给点餐自助设置消息
					Message selfService = new Message();
					selfService.setTopicName("selfService_orderDetail");
					MsgContent<OrderDetail> selfServicecontent = new MsgContent<OrderDetail>();
					selfServicecontent.setCommand(MsgConstant.MSG_COM_ADD);
					String selfServicejson = gson.toJson(selfServicecontent);
					selfService.setContent(selfServicejson);
					//给点餐自助预览表设置消息 
					getModule().setMessage(selfService);
					// 给服务员设置消息
					Message msg6 = new Message();
					msg6.setTopicName("waiter_orderDetail");
					MsgContent<OrderDetail> orderDetailContent = new MsgContent<OrderDetail>();
					orderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json6 = gson.toJson(orderDetailContent);
					msg6.setContent(json6);
					setMessage(msg6);
					
					msg6 = new Message();
					msg6.setTopicName("cashier_orderDetail");
					orderDetailContent = new MsgContent<OrderDetail>();
					orderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					json6 = gson.toJson(orderDetailContent);
					msg6.setContent(json6);
					setMessage(msg6);
					
					// success is set before the last message is queued; an exception in that
					// message would still replace it with failure in the catch.
					dataType.setMark("success");
					
					Message msg8 = new Message();
					msg8.setTopicName("uncheckoutOrderDetail");
					orderDetailContent = new MsgContent<OrderDetail>();
					orderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					json6 = gson.toJson(orderDetailContent);
					msg8.setContent(json6);
					setMessage(msg8);
				}
			}
			
		} catch (DataAccessException da){
			da.printStackTrace();
			dataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		}catch(Exception e){
			e.printStackTrace();
			dataType.setMark("failure");
		}

		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	 * Replies with the members that getEnableMemberByMemberLevel returns for the member level the
	 * client sent.
	 */
	public void getEnableMemberByMemberLevel(){
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		MemberLevel memberLevel = dataFromClient.getMemberLevel();
		CashierDataType waiterData = new CashierDataType();
		
		List<Member> members = memberAction.getEnableMemberByMemberLevel(memberLevel);
		waiterData.setMembers(members);
		
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
	}
	
	/**
	 * Takes no request data; replies with the member levels getAllMemberLevelWithDiscount returns.
	 */
	public void getAllMemberLevelWithDiscount(){
		CashierDataType waiterData = new CashierDataType();
		
		List<MemberLevel> memberLevels = memberLevelAction.getAllMemberLevelWithDiscount();
		waiterData.setMemberLevels(memberLevels);
		
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
	}
	
	/**
	 * Takes no request data; replies with the single Discount that getDiscountForAllCustomer
	 * returns.
	 */
	public void getDiscountForAllCustomer(){
		CashierDataType waiterData = new CashierDataType();
		
		Discount discount = discountAction.getDiscountForAllCustomer();
		waiterData.setDiscount(discount);
		
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
	}
	
	
	/**
	 * Checks an order out in two phases. First every pay record is validated in order, and any
	 * failure breaks the loop with a specific mark before anything is written. Only when the final
	 * mark is success are details finished, member deductions and rewards written, the card
	 * charged, the order checked out, dish sale counts raised and the desk possibly freed.
	 */
	public void payOrder(){
		CashierDataType dataType = new CashierDataType();
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		Order order = dataFromClient.getOrder();
		// The stored order o supplies status, member level name, member number and people. The
		// client's order supplies the ID, cashier, discounted sum and the object that is finally
		// saved.
		Order o = orderAction.getOrderByID(order.getOrderID());
		
		if(o.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT){
			dataType.setMark("order_status_checkout");
		}else if(o.getStatus() == FieldConstant.ORDER_STATUS_DELETED){
			dataType.setMark("order_status_deleted");
		}else{
			// This one timestamp is reused for every AES value, account entry, card record and
			// last-consume time written below; payTime takes its own DateUtil.today() call.
			Date time = DateUtil.today();
			
			// Account entries are collected here during validation and written only after the
			// whole check passes; memberPayRecords holds the records that will later be flagged as
			// deducted.
			List<MemberAccount> memberAccounts = new ArrayList<>();
			String memberLevelName = o.getMemberLevelName();
			String memberNumber = o.getMemberNumber();
			List<PayRecord> memberPayRecords = new ArrayList<>();
			
			// The member is looked up from the stored member number even when no 余额 or 积分 record
			// exists, so points and total consumption can still be credited on checkout.
			Member member = memberAction.getMemberByMemberNumber(memberNumber);
			
			ConsumptionCard consumptionCard = null;
			ConsumptionCardRecord consumptionCardRecord = null;
			
			List<PayRecord> payRecords = payRecordAction.getAllPayRecordByOrder(order);
			
			// With no pay records the mark is no_record, the loop runs zero times and the success
			// test below fails, so the order stays open.
			if(payRecords.size() == 0){
				dataType.setMark("no_record");
			}
			
			// Each iteration sets the mark and each failure breaks out, so after the loop the mark
			// is success only if every record passed. For example, a card record that passes
			// followed by a 余额 record short of funds leaves member_surplus_not_enough.
			for(PayRecord payRecord:payRecords){
				String incomeExpendName = payRecord.getIncomeExpendName();
				if(incomeExpendName.equals("余额")||incomeExpendName.equals("积分")){
					// 余额 and 积分 payments need a member level other than the placeholder 未指定, which
					// otherwise gives invalid. They also need a member found by number, which
					// otherwise gives not_exist.
					if(memberLevelName.equals("未指定")){
						dataType.setMark("invalid");
						break;
					}else{
						if(member == null){
							dataType.setMark("not_exist");
							break;
						}
						else{
							if(incomeExpendName.equals("余额")){
								int surplus = member.getSurplus();
								// Surplus and payment money are compared as ints. For example,
								// surplus 5000 minus money 3000 leaves 2000 and passes, while
								// money 6000 leaves -1000 and gives member_surplus_not_enough.
								int storage = surplus - payRecord.getMoney();
								if(storage < 0){
									dataType.setMark("member_surplus_not_enough");
									break;
								}else{
									// The plain surplus is cross-checked against the value
									// StringUtil.getStorageByAES recovers from the member's AES
									// field. A null result or a different number gives
									// member_surplus_abnormal and stops before anything changes.
									String surplusStr = StringUtil.getStorageByAES(member.getAES());
									if(surplusStr == null){
										dataType.setMark("member_surplus_abnormal");
										break;
									}else{
										if(surplus != Integer.valueOf(surplusStr)){
											dataType.setMark("member_surplus_abnormal");
											break;
										}
										// The new surplus is set on the in-memory member before
										// its AES is rebuilt from it with the shared time. The
										// member itself is saved only after the loop, inside the
										// member != null block.
										member.setSurplus(storage);
										String surplusAES = Check.getMemberSurplusAES(member, time);
										member.setAES(surplusAES);
										
										// The reduction entry records the amount taken and the
										// surplus left; its MD5 is computed after every other
										// field is filled.
										MemberAccount memberAccount = new MemberAccount();
										memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_SURPLUS_REDUCTION);
										memberAccount.setOperator(order.getCashier());
										memberAccount.setOrderID(order.getOrderID());
										memberAccount.setTime(time);
										memberAccount.setNumber(payRecord.getMoney());
										memberAccount.setSurplus(storage);
										memberAccount.setMemberNumber(memberNumber);
										memberAccount.setMemberName(member.getName());
										String md5 = Check.getMemberAccountMD5(memberAccount);
										memberAccount.setMD5(md5);
										memberAccounts.add(memberAccount);
										memberPayRecords.add(payRecord);
										dataType.setMark("success");
									}
								}
								
							}else{
								// For 积分 records, PayRecord.number holds the point count as a
								// string. For example, points 800 and number 300 leave 500, and a
								// non-numeric number makes Integer.parseInt throw
								// NumberFormatException.
								int points = member.getPoints();
								int storage = points - Integer.parseInt(payRecord.getNumber());
								if(storage < 0){
									dataType.setMark("member_point_not_enough");
									break;
								}else{
									// Same cross-check as for 余额, this time against the points AES
									// field, giving member_point_abnormal on a null or different
									// value.
									String pointsStr = StringUtil.getStorageByAES(member.getPointsAES());
									if(pointsStr == null){
										dataType.setMark("member_point_abnormal");
										break;
									}else{
										if(points != Integer.valueOf(pointsStr)){
											dataType.setMark("member_point_abnormal");
											break;
										}
										member.setPoints(storage);
										
										String pointsAES = Check.getMemberPointsAES(member, time);
										member.setPointsAES(pointsAES);
										
										// The points reduction entry stores the remaining points
										// in its surplus field, parsing the record's number again
										// for the amount.
										MemberAccount memberAccount = new MemberAccount();
										memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_POINT_REDUCTION);
										memberAccount.setOperator(order.getCashier());
										memberAccount.setOrderID(order.getOrderID());
										memberAccount.setTime(time);
										memberAccount.setNumber(Integer.parseInt(payRecord.getNumber()));
										memberAccount.setSurplus(storage);
										memberAccount.setMemberNumber(memberNumber);
										memberAccount.setMemberName(member.getName());
										String md5 = Check.getMemberAccountMD5(memberAccount);
										memberAccount.setMD5(md5);
										memberAccounts.add(memberAccount);
										memberPayRecords.add(payRecord);
										dataType.setMark("success");
									}
								}
							}
						}
					}
				}else if(incomeExpendName.equals("消费卡")){
					// For 消费卡 records, the same number field holds the card number used to look up
					// the card.
					String consumptionCardNumber = payRecord.getNumber();
					consumptionCard = consumptionCardAction.getConsumptionCardByNumber(consumptionCardNumber);
					float beforeValue = consumptionCard.getSurplus();
					// The card keeps its surplus as a float. It is converted with yuanConvertFen
					// before the int payment money is subtracted, and the result goes back through
					// fenConvertYuan when stored.
					int surplus = CalculateUtil.yuanConvertFen(beforeValue);
					int storage = surplus - payRecord.getMoney();
					if(storage < 0){
						dataType.setMark("consumption_surplus_not_enough");
						break;
					}else{
						String surplusStr = StringUtil.getStorageByAES(consumptionCard.getAES());
						if(surplusStr == null){
							dataType.setMark("consumption_surplus_abnormal");
							break;
						}else{
							// The float surplus is compared with exact equality to Float.valueOf
							// of the AES-recovered string, and any difference gives
							// consumption_surplus_abnormal.
							if(beforeValue != Float.valueOf(surplusStr)){
								dataType.setMark("consumption_surplus_abnormal");
								break;
							}
							consumptionCard.setSurplus(CalculateUtil.fenConvertYuan(storage));
							String surplusAES = Check.getConsumptionCardSurplusAES(consumptionCard, time);
							consumptionCard.setAES(surplusAES);
							
							// The card and its record are held in variables outside the loop and
							// written after it, once every record has passed.
							consumptionCardRecord = new ConsumptionCardRecord();
							consumptionCardRecord.setConsumptionCardID(consumptionCard.getConsumptionCardID());
							consumptionCardRecord.setMovement(FieldConstant.CONSUMPTIONCARDRECORD_MOVEMENT_CONSUME);
							consumptionCardRecord.setAfterValue(CalculateUtil.fenConvertYuan(storage));
							consumptionCardRecord.setBeforeValue(beforeValue);
							consumptionCardRecord.setTime(time);
							consumptionCardRecord.setVariation(CalculateUtil.fenConvertYuan(payRecord.getMoney()));
							consumptionCardRecord.setCheckFlag(FieldConstant.CONSUMPTIONCARDRECORD_UNAUDITED);
							consumptionCardRecord.setCashier(order.getCashier());
							consumptionCardRecord.setMD5(Check.getConsumptionCardRecordMD5(consumptionCardRecord));
							// The sequence number is the current maximum plus one, read here
							// during validation; for example, a maximum of 41 gives 42.
							int maxSequenceNum = consumptionCardRecordAction.getMaxSequenceNumber();
							maxSequenceNum++;
							int thisSequenceNum = maxSequenceNum;
							consumptionCardRecord.setSequenceNumber(thisSequenceNum);
							
							// The real amount copies the variation, which is the payment money
							// passed through fenConvertYuan.
							consumptionCardRecord.setRealGot(consumptionCardRecord.getVariation());//设置实际金额
							// When getMemberByConsumptionCard finds a member for the card, its ID
							// and name are copied onto the record; otherwise those fields stay
							// unset.
							Member memberByCard = memberAction.getMemberByConsumptionCard(consumptionCard);
							if (memberByCard != null) {//如果消费卡有绑定会员
								consumptionCardRecord.setMemberID(memberByCard.getMemberID());
								consumptionCardRecord.setMemberName(memberByCard.getName());
							}
							dataType.setMark("success");
						}
					}
				}
				else{
					// Any pay record not named 余额, 积分 or 消费卡 needs no check and counts as success.
					dataType.setMark("success");
				}
			}
			// When records exist, every iteration set the mark, so it is non-null here; with no
			// records it is no_record.
			if(dataType.getMark().equals("success")){
				// Only details not already finished are set to finish and saved one by one. The
				// detail topics are notified only when at least one detail changed.
				List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
				List<OrderDetail> unFinished = new ArrayList<>();
				for(OrderDetail orderDetail:orderDetails){
					if(orderDetail.getStatus() != FieldConstant.ORDERDETAIL_STATUS_FINISH){
						unFinished.add(orderDetail);
					}
				}
				if(unFinished.size() > 0){
					for(OrderDetail orderDetail:unFinished){
						orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_FINISH);
						orderDetailAction.updateOrderDetail(orderDetail);
					}
					
					//给点餐自助设置消息
					Message selfService = new Message();
					selfService.setTopicName("selfService_orderDetail");
					MsgContent<OrderDetail> selfServicecontent = new MsgContent<OrderDetail>();
					selfServicecontent.setCommand(MsgConstant.MSG_COM_ADD);
					String selfServicejson = gson.toJson(selfServicecontent);
					selfService.setContent(selfServicejson);
					//给点餐自助预览表设置消息 
					getModule().setMessage(selfService);
					// 给服务员设置消息
					Message msg6 = new Message();
					msg6.setTopicName("waiter_orderDetail");
					MsgContent<OrderDetail> orderDetailContent = new MsgContent<OrderDetail>();
					orderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json = gson.toJson(orderDetailContent);
					msg6.setContent(json);
					getModule().setMessage(msg6);
					
					msg6 = new Message();
					msg6.setTopicName("cashier_orderDetail");
					orderDetailContent = new MsgContent<OrderDetail>();
					orderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					json = gson.toJson(orderDetailContent);
					msg6.setContent(json);
					getModule().setMessage(msg6);
					
					msg6 = new Message();
					msg6.setTopicName("uncheckoutOrderDetail");
					orderDetailContent = new MsgContent<OrderDetail>();
					orderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					json = gson.toJson(orderDetailContent);
					msg6.setContent(json);
					setMessage(msg6);
					
					Message msg4 = new Message();
					msg4.setTopicName("orderDetail");
					MsgContent<OrderDetail> content4 = new MsgContent<OrderDetail>();
					content4.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json4 = gson.toJson(content4);
					msg4.setContent(json4);
					getModule().setMessage(msg4);
				}
				
						
				// Member processing runs for any member found by the stored member number, whether
				// or not the order was paid from that member's surplus or points.
				if(member != null){
					
					List<Member> memberList = new ArrayList<>(); 
					memberList.add(member);
					// Check.checkMember is given a one-element list holding this member before its
					// points and total-consumption statuses are read.
					Check.checkMember(memberList);
					if(member.getPointsStatus() == FieldConstant.MEMBER_POINTS_STATUS_NORMAL){
					
						
						MemberLevel memberLevel = member.getMemberLevel();
						
						Float pointMultiple = memberLevel.getPointMultiple();
						
						float orderSum = order.getSummaryAfterDiscount();
						   
						// Reward points are the discounted order sum times the member level's
						// point multiple, made an int by formatScale. For example, 88.5 × 2 gives
						// 177.0 before formatScale, and the resulting reward is stored on the
						// order and added to the points.
						float value = CalculateUtil.floatMultiply(orderSum, pointMultiple);
						
						int rewardPoints = CalculateUtil.formatScale(value);
						
						order.setPoints(rewardPoints);
						
						// Points spent in the loop were already subtracted from this member, so
						// the reward is added to the reduced count (for example 800 − 300 + a
						// reward of 177 = 677), and the points AES is rebuilt from that.
						int curPoints = member.getPoints()+rewardPoints;
						
						member.setPoints(curPoints);
					
						String pointsAES = Check.getMemberPointsAES(member, time);
						
						member.setPointsAES(pointsAES);
										
						MemberAccount memberAccount = new MemberAccount();
						memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_POINT_ADDITION);
						memberAccount.setOperator(order.getCashier());
						memberAccount.setOrderID(order.getOrderID());
						memberAccount.setTime(time);
						memberAccount.setNumber(rewardPoints);
						memberAccount.setSurplus(curPoints);
						memberAccount.setMemberNumber(memberNumber);
						memberAccount.setMemberName(member.getName());
						String md5 = Check.getMemberAccountMD5(memberAccount);
						memberAccount.setMD5(md5);
						memberAccounts.add(memberAccount);
					}
					// Total consumption is kept as an int: the same discounted sum goes through
					// yuanConvertFen, is added to the stored total, and its AES is rebuilt with
					// the shared time.
					if(member.getTotalConsumptionStatus()== FieldConstant.MEMBER_TOTAL_CONSUMPTION_STATUS_NORMAL){	
						//需要统计会员的总消费情况
						float orderSum = order.getSummaryAfterDiscount();
						int orderSumInt = CalculateUtil.yuanConvertFen(orderSum);
						int curTotalCon = member.getTotalConsumption() + orderSumInt;
						member.setTotalConsumption(curTotalCon);
						member.setTotalConsumptionAES(Check.getMemberTotalConsumptionAES(member, time));
						
						MemberAccount memberAccount = new MemberAccount();
						memberAccount.setType(FieldConstant.MEMBERACCOUNT_TYPE_TOTAL_CONSUMPTION_ADDITION);
						memberAccount.setOperator(order.getCashier());
						memberAccount.setOrderID(order.getOrderID());
						memberAccount.setTime(time);
						memberAccount.setNumber(orderSumInt);
						memberAccount.setSurplus(curTotalCon);
						memberAccount.setMemberNumber(memberNumber);
						memberAccount.setMemberName(member.getName());
						String md5 = Check.getMemberAccountMD5(memberAccount);
						memberAccount.setMD5(md5);
						memberAccounts.add(memberAccount);
						
						//当会员的总消费情况发生变化后，需要根据新的总消费情况来尝试升级会员等级
						MemberLevel mLevel2Upgrade = memberLevelAction.getMemberLevelForMember(curTotalCon);
						// The level found for the new total replaces the member's level ID only
						// when it is non-null and its autoUpgrade equals the on constant;
						// otherwise the current level stays.
						if (null!=mLevel2Upgrade&&FieldConstant.MEMBERLEVEL_AUTOUPGRADE_ON == mLevel2Upgrade.getAutoUpgrade()) {//升级到该等级，而且允许自动升级
							member.setMemberLevelID(mLevel2Upgrade.getMemberLevelID());//设置新等级
						}
					}
					// The member is saved once, after surplus, points, total consumption, level
					// and last-consume time are all applied in memory.
					member.setLastConsumeTime(time);
					
					memberAction.updateMember(member);
					
					//给会员发送消息
					Message memberMsg = new Message();
					memberMsg.setTopicName("member");
					MsgContent<Member> memberContent = new MsgContent<Member>();
					memberContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String memberJson = gson.toJson(memberContent);
					memberMsg.setContent(memberJson);
					getModule().setMessage(memberMsg);
					
					
					// Entries are added in the order they were collected: loop reductions first,
					// then the point addition, then the total-consumption addition.
					for(MemberAccount memberAccount:memberAccounts){
						memberAccountAction.addMemberAccount(memberAccount);
					}
					
					Message accountMsg = new Message();
					accountMsg.setTopicName("finance_memberAccount");
					MsgContent<MemberAccount> content = new MsgContent<MemberAccount>();
					content.setCommand(MsgConstant.MSG_COM_ADD);
					String accountJson = gson.toJson(content);
					accountMsg.setContent(accountJson);
					// 给会员账目设置消息
					getModule().setMessage(accountMsg);	
					
					// Only the 余额 and 积分 records validated in the loop get the deduct flag and are
					// saved again; card and other records are left untouched.
					if(memberPayRecords.size() != 0){
						for(PayRecord payRecord:memberPayRecords){
							payRecord.setDeduct(FieldConstant.PAYRECORD_DEDUCT);
							payRecordAction.updatePayRecord(payRecord);
						}
					}
				}
				
				// A card is present only if a 消费卡 record was validated. Its update and the record
				// insert are followed by five card topic notifications.
				if(consumptionCard != null){
					consumptionCard.setLastConsumeTime(time);
					consumptionCardAction.updateConsumptionCard(consumptionCard);
					consumptionCardRecordAction.addConsumptionCardRecord(consumptionCardRecord);
					
					Message msg2 = new Message();
					msg2.setTopicName("cashier_ConsumptionCard");
					MsgContent<ConsumptionCard> cardcontent = new MsgContent<ConsumptionCard>();
					cardcontent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json22 = gson.toJson(cardcontent);
					msg2.setContent(json22);
					setMessage(msg2);
					
					msg2 = new Message();
					msg2.setTopicName("finance_ConsumptionCard");
					MsgContent<ConsumptionCard> content2 = new MsgContent<ConsumptionCard>();
					content2.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json2 = gson.toJson(content2);
					msg2.setContent(json2);
					setMessage(msg2);
					
					Message msg3 = new Message();
					msg3.setTopicName("finance_ConsumptionCardRecord");
					MsgContent<ConsumptionCardRecord> content3 = new MsgContent<ConsumptionCardRecord>();
					content3.setCommand(MsgConstant.MSG_COM_ADD);
					String json3 = gson.toJson(content3);
					msg3.setContent(json3);
					setMessage(msg3);
					
					msg3 = new Message();
					msg3.setTopicName("cashier_ConsumptionCardRecord");
					MsgContent<ConsumptionCardRecord> content31 = new MsgContent<ConsumptionCardRecord>();
					content31.setCommand(MsgConstant.MSG_COM_ADD);
					String json31 = gson.toJson(content31);
					msg3.setContent(json31);
					setMessage(msg3);
					
					Message msg4 = new Message();
					msg4.setTopicName("finance_ConsumptionCardRecord2");
					MsgContent<ConsumptionCardRecord> content4 = new MsgContent<ConsumptionCardRecord>();
					content4.setCommand(MsgConstant.MSG_COM_ADD);
					String json4 = gson.toJson(content4);
					msg4.setContent(json4);
					setMessage(msg4);
				}
				
				
				order.setStatus(FieldConstant.ORDER_STATUS_CHECKOUT);
				order.setPayTime(DateUtil.today());
				// The people check reads the stored order o, but the default of 1 is written on
				// the client's order that is saved.
				if(o.getPeople() == null){
					order.setPeople(1);
				}
				// The MD5 is taken after status, pay time and people are set, so whichever of
				// these it covers carry their final values.
				String orderMD5 = Check.getOrderMD5(order);
				order.setMD5(orderMD5);
				orderAction.updateOrder(order);
				
				// Each undeleted detail adds one to the sale count of its dish, looked up by dish
				// name, and a null count starts at 1. So two details of the same dish add 2, and
				// names with no dish are skipped.
				for(OrderDetail od:orderDetails){
					Dish dish = dishAction.getDishByName(od.getDishName());
					if(dish!=null){
						Integer saleCount = dish.getSalecount();
						if(saleCount != null){
							saleCount = saleCount+1;
						}else{
							saleCount = 1;
						}
						dish.setSalecount(saleCount);
						dishAction.updateDish(dish);
					}
				}
				
				Message msg2 = new Message();
				msg2.setTopicName("order");
				MsgContent<Order> content2 = new MsgContent<Order>();
				content2.setCommand(MsgConstant.MSG_COM_ADD);
				String json2 = gson.toJson(content2);
				msg2.setContent(json2);
				// 给财务设置消息
				getModule().setMessage(msg2);
				
				msg2 = new Message();
				msg2.setTopicName("uncheckoutOrder");
				MsgContent<Order> content4 = new MsgContent<Order>();
				content4.setCommand(MsgConstant.MSG_COM_ADD);
				String json4 = gson.toJson(content4);
				msg2.setContent(json4);
				setMessage(msg2);
				
				msg2 = new Message();
				msg2.setTopicName("finance_cashier");
				MsgContent<Employee> content3 = new MsgContent<Employee>();
				content3.setCommand(MsgConstant.MSG_COM_ADD);
				String json3 = gson.toJson(content3);
				msg2.setContent(json3);
				getModule().setMessage(msg2);
				
				Desk desk = deskAction.getDeskByNumber(order.getDeskNumber());
				// As in deleteOrder, the unbraced if makes the maintenance check govern the idle
				// check, so a desk in maintenance keeps its status.
				if(desk.getStatus()!=FieldConstant.DESK_STATUS_MAINTAIN)
				if(deskAction.isDeskCanBeIdle(desk)){
					desk.setStatus(FieldConstant.DESK_STATUS_IDLE);
					deskAction.updateDesk(desk);
					
				 	Message selfServiceDesk = new Message();
				 	selfServiceDesk.setTopicName("selfService_desk");
				 	MsgContent<Desk> selfServiceDeskContent = new MsgContent<Desk>();
				 	selfServiceDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				 	String selfServiceDeskJson = gson.toJson(selfServiceDeskContent);
				 	selfServiceDesk.setContent(selfServiceDeskJson);
					// 给点餐自助设置消息
					getModule().setMessage(selfServiceDesk);
					
					Message waiterDesk = new Message();
					waiterDesk.setTopicName("waiter_desk");
					MsgContent<Desk> waiterDeskContent = new MsgContent<Desk>();
					waiterDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String waiterDeskJson = gson.toJson(waiterDeskContent);
					waiterDesk.setContent(waiterDeskJson);
					// 给服务员设置消息
					getModule().setMessage(waiterDesk);
					
					Message usherDesk = new Message();
					usherDesk.setTopicName("usherDesk");
					MsgContent<Desk> usherDeskContent = new MsgContent<Desk>();
					usherDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String usherDeskJson = gson.toJson(usherDeskContent);
					usherDesk.setContent(usherDeskJson);
					// 给门迎设置消息
					getModule().setMessage(usherDesk);
				}
				
				// Pay-record and order topics are notified on every successful checkout,
				// independent of any member, card or desk changes above.
				Message msg4 = new Message();
				msg4.setTopicName("cashier_payRecord");
				MsgContent<PayRecord> payContent = new MsgContent<PayRecord>();
				payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				json4 = gson.toJson(payContent);
				msg4.setContent(json4);
				getModule().setMessage(msg4);
				
				msg4 = new Message();
				msg4.setTopicName("uncheckoutPayRecord");
				payContent = new MsgContent<PayRecord>();
				payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				json4 = gson.toJson(payContent);
				msg4.setContent(json4);
				setMessage(msg4);
				
				Message cashierOrder = new Message();
				cashierOrder.setTopicName("cashier_order");
				MsgContent<Order> cashierContent = new MsgContent<Order>();
				cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String cashierJson = gson.toJson(cashierContent);
				cashierOrder.setContent(cashierJson);
				// 给收银台设置消息
				getModule().setMessage(cashierOrder);
				
				Message selfServicemsg = new Message();
				selfServicemsg.setTopicName("selfService_order");
				MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
				SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String json22 = gson.toJson(SelfServicecontent);
				selfServicemsg.setContent(json22);
				// 给点餐自助设置消息
				getModule().setMessage(selfServicemsg);
				
				Message msg22 = new Message();
				msg22.setTopicName("waiter_order");
				MsgContent<Order> content22 = new MsgContent<Order>();
				content22.setCommand(MsgConstant.MSG_COM_UPDATE);
				String json222 = gson.toJson(content22);
				msg22.setContent(json222);
				// 给服务员设置消息
				getModule().setMessage(msg22);
				// 给门迎设置消息
				Message msg7 = new Message();
				msg7.setTopicName("usherOrder");
				MsgContent<Order> content7 = new MsgContent<Order>();
				content7.setCommand(MsgConstant.MSG_COM_UPDATE);
				String json7 = gson.toJson(content7);
				msg7.setContent(json7);
				getModule().setMessage(msg7);
				
			}
		}

		// Every outcome, including the failure marks and no_record, reaches the client through
		// this reply.
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	 * Replies with the order, loaded together with its details, for the ID the client sent, marked
	 * success when the lookup returns without an exception.
	 */
	public void loadOrderWithOrderDetail() {
		CashierDataType dataType = new CashierDataType();
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		Order orderFromClient = dataFromClient.getOrder();

		try {
			Order order = orderAction.getOrderByIDWithOrderDetail(orderFromClient.getOrderID());
			dataType.setOrder(order);
			dataType.setMark("success");
		} catch (DataAccessException da){
			da.printStackTrace();
			dataType.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
	
	/**
	 * Takes no request data; replies with the categories getAllCategoryInOrder finds for today's
	 * date range.
	 */
	public void getAllCategoryInOrder(){
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		
		List<Category> categorys = orderAction.getAllCategoryInOrder(dateBean);
		
		CashierDataType cashierData = new CashierDataType();
		cashierData.setCategorys(categorys);
		
		getModule().setData2Info(cashierData);
		getModule().ready2Send();
		
	}
	
	/**
	 * Same paging as getPagedOrderForCashier, narrowed to one category.
	 */
	public void getPagedOrderByCategory(){
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		// The category filter arrives as a JSON string in the request condition and is decoded
		// into a Category with GsonUtil before paging.
		Category category = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), 
				new TypeToken<Category>(){}.getType());
		
		List<Order> orderList = orderAction.getPagedOrderByCategoryForCashier(category, currentPageNo,pageSize,dateBean);
		Counter.count4Order(orderList);
		
		CashierDataType waiterData = new CashierDataType();
		waiterData.setOrders(orderList);
		
		getModule().setData2Info(waiterData);
		getModule().ready2Send();
	}
	
	/**
	 * Replies with only the consumption card that getConsumptionCardByPhy finds for the number
	 * sent as consumptionCardNumber; no member is looked up here.
	 */
	public void getMemberByConsumptionCard() {
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		String cardNum = dataFromClient.getConsumptionCardNumber();
		
		ConsumptionCard consumptionCard = consumptionCardAction.getConsumptionCardByPhy(cardNum);
		
		CashierDataType waiterData = new CashierDataType();
		waiterData.setConsumptionCard(consumptionCard);
		
		getModule().setData2Info(waiterData);
		getModule().ready2Send();

	}

	/**
	 * Fetches several pages at once. Each requested page number string becomes a map key whose
	 * value is that page, taken from the query selected by currentSort, with the date range fixed
	 * to today.
	 */
	public void getCachedOrder() {
		CashierDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		 
		HashMap<String, List<Order>> cachedOrder = new HashMap<String, List<Order>>();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		// Each page string goes through Integer.parseInt, so a non-numeric entry throws
		// NumberFormatException. For example, pages 1 and 2 with sort checkout yield two checkout
		// pages keyed "1" and "2".
		for(String pageNum : pageNumList){
			List<Order> list = null;
			
			// The recognised sorts are time, founding, ordering, checkout and category; any other
			// value leaves list null, which is still passed to count4Order and stored under the
			// page key.
			if(currentSort.equals("time")){
				list = orderAction.getPagedOrderForCashier(Integer.parseInt(pageNum),pageSize,dateBean);
			}else if(currentSort.equals("founding")){
				list = orderAction.getPagedFoundingOrder(Integer.parseInt(pageNum), pageSize,dateBean);
			}
			else if(currentSort.equals("ordering")){
				list = orderAction.getPagedOrderingOrder(Integer.parseInt(pageNum), pageSize,dateBean);
			}
			else if(currentSort.equals("checkout")){
				list = orderAction.getPagedCheckoutOrder(Integer.parseInt(pageNum),pageSize,dateBean);
			}
			else if(currentSort.equals("category")){
				// For the category sort, the condition JSON is decoded again for every requested
				// page.
				Category category = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), 
						new TypeToken<Category>(){}.getType());
				list = orderAction.getPagedOrderByCategoryForCashier(category, Integer.parseInt(pageNum),pageSize,dateBean);
			}
			Counter.count4Order(list);
			
			cachedOrder.put(pageNum, list);
		}
		CashierDataType dataType = new CashierDataType();
		dataType.setCachedOrder(cachedOrder);
		
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
}
