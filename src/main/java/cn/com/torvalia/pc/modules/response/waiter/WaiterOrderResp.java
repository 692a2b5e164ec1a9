/*
 * Serves waiter-client requests about orders. Each handler reads a WaiterDataType that the module
 * decodes with the shared type token and works through action beans the constructor pulls from
 * SpringFactory. It then fills a fresh WaiterDataType with a result mark and data, and finishes
 * with setData2Info followed by ready2Send. The write handlers (add, update, turn, delete, reset
 * discount) check stored order or desk state, persist changes, then queue Message objects on named
 * topics whose MsgContent has only a command set. The read handlers page today's orders for a
 * desk, or return member levels, a discount or members.
 */
package cn.com.torvalia.pc.modules.response.waiter;

import cn.com.torvalia.pc.action.ICategoryAction;
import cn.com.torvalia.pc.action.IDeskAction;
import cn.com.torvalia.pc.action.IDiscountAction;
import cn.com.torvalia.pc.action.IMemberAction;
import cn.com.torvalia.pc.action.IMemberLevelAction;
import cn.com.torvalia.pc.action.IOrderAction;
import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.action.IPayRecordAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Discount;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.MemberLevel;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.barCode.BarcodeUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;

/**
 * Bound to WaiterDataType, so every handler below exchanges that one request and reply shape with
 * the module through getDataFromInfo and setData2Info.
 */
public class WaiterOrderResp extends ResponseTemplate<WaiterDataType> {
	/**
	 * Used only for informational lines: the new barcode in addOrder and the chosen level name in
	 * getEnableMemberByMemberLevel; caught exceptions go to printStackTrace instead.
	 */
	private Logger log = LoggerUtil.getLogger(WaiterOrderResp.class);
	/**
	 * The action fields are assigned once in the constructor and only read afterwards, so all
	 * handlers of one instance share the same bean objects.
	 */
	private IDeskAction deskAction;
	private IOrderAction orderAction;
	private IOrderDetailAction orderDetailAction;
	private IPayRecordAction payRecordAction;
	private IMemberAction memberAction;
	private IMemberLevelAction memberLevelAction;
	private ICategoryAction categoryAction;
	private IDiscountAction discountAction;
	
	/**
	 * Captured once as the full generic type of WaiterDataType and passed to getDataFromInfo by
	 * every handler that reads client input.
	 */
	private Type type;
	private Gson gson;
	
	@SuppressWarnings("unchecked")
	public WaiterOrderResp(ModuleTemplate<WaiterDataType> module) {
		super(module);
		
		// Each bean is fetched by its string name and cast; a bean of another type throws
		// ClassCastException here, before any handler can run.
		deskAction = (IDeskAction) SpringFactory.getBean("deskAction");
		orderAction = (IOrderAction) SpringFactory.getBean("orderAction");
		orderDetailAction = (IOrderDetailAction) SpringFactory.getBean("orderDetailAction");
		payRecordAction = (IPayRecordAction) SpringFactory.getBean("payRecordAction");
		memberAction = (IMemberAction) SpringFactory.getBean("memberAction");
		memberLevelAction = (IMemberLevelAction) SpringFactory.getBean("memberLevelAction");
		categoryAction = (ICategoryAction) SpringFactory.getBean("categoryAction");
		discountAction = (IDiscountAction) SpringFactory.getBean("discountAction");
		
		// 用于json和java之间的对象解析
		type = new TypeToken<WaiterDataType>(){}.getType();
		// One Gson instance serialises each MsgContent into the string content of the outgoing
		// Messages.
		gson = new Gson();
	}
	
	/**
	 * Opens a new order on a desk. The reply mark is not_exist, is_maintain, success or failure,
	 * and on success the reply also carries the new order. The reply is packed and sent in every
	 * branch, because those two calls sit after both the if/else and the try.
	 */
	public void addOrder() {
		WaiterDataType dataType = new WaiterDataType();
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		// Only the number of the client's desk is used; the stored desk fetched by that number is
		// what gets checked and updated.
		Desk deskFromClient = dataFromClient.getDesk();
		
		// 处理数据，返回结果
		// get desk by desk number
		Desk desk = deskAction.getDeskByNumber(deskFromClient.getNumber());
		// A null lookup result gives not_exist; nothing is written and no messages are queued.
		if(desk == null) {
			dataType.setMark("not_exist");
		} else if(desk.getStatus() == FieldConstant.DESK_STATUS_MAINTAIN) {
			// Only the maintain status blocks a new order; any other status, including a desk
			// already marked using, falls through, so one desk can hold several orders.
			dataType.setMark("is_maintain");
		} else {
			try {
				// new a order
				Order order = new Order();
				// 设置条形码
				order.setBarcode(BarcodeUtils.createBarcode());
				// The barcode is created before anything is stored, so a failure in createBarcode
				// reaches the generic catch with no order or desk written yet.
				log.info("订单条形码：" + order.getBarcode());
				order.setDeskNumber(desk.getNumber());
				// A new order starts empty: zero dishes, both sums 0.0, founding status,
				// unchecked, no member and discount 100. resetOrderDiscount later restores these
				// same member and discount values.
				order.setDishNumber(0);
				// make sure order status to founding
				order.setStatus(FieldConstant.ORDER_STATUS_FOUNDING);
				order.setCheckFlag(FieldConstant.ORDER_CHECKFLAG_UNCHECK);
				// make sure member level and member name to "未指定"
				order.setMemberLevelName("未指定");
				order.setMemberName("未指定");
				// make sure discount to 100
				order.setDiscount(100);
				order.setDonD(FieldConstant.DISCOUNT_DOND);
				// Set to "N" here; nothing else in this class sets another sync value.
				order.setSync("N");
				order.setSummary(0.0f);
				order.setSummaryAfterDiscount(0.0f);
				// The hand-in time must be set before the category lookup below, which takes it as
				// its argument.
				order.setHandInTime(DateUtil.today());
				/**
				 * 设置流水，若当前没有流水，则设置为other
				 */
				Category category = categoryAction.getCategoryByDate(order.getHandInTime());
				// When getCategoryByDate returns null the name falls back to the literal "other",
				// so a new order never reaches addOrder with no category name.
				if(category != null) {
					order.setCategoryName(category.getName());
				} else {
					order.setCategoryName("other");
				}
				// The order is stored before the desk is touched. If updateDesk then throws, the
				// catch sets failure and none of the messages below are queued, since queueing
				// starts only after both writes.
				orderAction.addOrder(order);
				
				// desk will be "using"
				desk.setStatus(FieldConstant.DESK_STATUS_USING);
				deskAction.updateDesk(desk);
				
				// The reply carries the same Order instance that was handed to
				// orderAction.addOrder, so any field that call sets on it reaches the client.
				dataType.setOrder(order);
				
				/**
				 * 若selfService在线，发送订单消息给selfService
				 */
				Message selfServicemsg = new Message();
				// Every notification follows one pattern: a Message with a topic name whose
				// content is the JSON of a MsgContent with only its command set. The new order
				// yields ADD on waiter_order, cashier_order, uncheckoutOrder and
				// cashierOrder_Category, and UPDATE on selfService_order and usherOrder. The three
				// desk topics get UPDATE for the status change.
				selfServicemsg.setTopicName("selfService_order");
				MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
				SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
				selfServicemsg.setContent(gson.toJson(SelfServicecontent));
				getModule().setMessage(selfServicemsg);
				
				/**
				 * 若waiter在线，发送订单消息给waiter
				 */
				Message msg = new Message();
				msg.setTopicName("waiter_order");
				MsgContent<Order> content = new MsgContent<Order>();
				content.setCommand(MsgConstant.MSG_COM_ADD);
				String json = gson.toJson(content);
				msg.setContent(json);
				getModule().setMessage(msg);
				
				/**
				 * 若cashier在线，发送订单消息给cashier
				 */
				Message cashierOrder = new Message();
				cashierOrder.setTopicName("cashier_order");
				MsgContent<Order> cashierContent = new MsgContent<Order>();
				cashierContent.setCommand(MsgConstant.MSG_COM_ADD);
				String cashierJson = gson.toJson(cashierContent);
				cashierOrder.setContent(cashierJson);
				getModule().setMessage(cashierOrder);
				
				/**
				 * 发送通知给待结账流水线
				 */
				Message uncheckoutMsg = new Message();
				uncheckoutMsg.setTopicName("uncheckoutOrder");
				MsgContent<Order> uncheckoutContent = new MsgContent<Order>();
				uncheckoutContent.setCommand(MsgConstant.MSG_COM_ADD);
				uncheckoutMsg.setContent(gson.toJson(uncheckoutContent));
				// Queued through the inherited setMessage rather than getModule().setMessage; the
				// class uses both forms, depending on the topic.
				setMessage(uncheckoutMsg);
				
				/**
				 * 发送消息给多余流水管理
				 */
				Message orderCategory = new Message();
				orderCategory.setTopicName("cashierOrder_Category");
				MsgContent<Category> categoryContent = new MsgContent<Category>();
				categoryContent.setCommand(MsgConstant.MSG_COM_ADD);
				orderCategory.setContent(gson.toJson(categoryContent));
				setMessage(orderCategory);
				
				/**
				 * 若迎宾在线，发送订单消息给迎宾
				 */
				Message usherOrder = new Message();
				usherOrder.setTopicName("usherOrder");
				MsgContent<Order> usherContent = new MsgContent<Order>();
				usherContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String usherJson = gson.toJson(usherContent);
				usherOrder.setContent(usherJson);
				getModule().setMessage(usherOrder);
				
				/**
				 * 若selfService在线，发送桌台消息给selfService
				 */
				Message selfServiceDeskMsg = new Message();
				selfServiceDeskMsg.setTopicName("selfService_desk");
				MsgContent<Desk> selfServiceDeskContent = new MsgContent<Desk>();
				selfServiceDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				selfServiceDeskMsg.setContent(gson.toJson(selfServiceDeskContent));
				getModule().setMessage(selfServiceDeskMsg);
				
				/**
				 * 若waiter在线，发送桌台消息给waiter
				 */
				Message waiterDeskMsg = new Message();
				waiterDeskMsg.setTopicName("waiter_desk");
				MsgContent<Desk> waiterDeskContent = new MsgContent<Desk>();
				waiterDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String waiterDeskJson = gson.toJson(waiterDeskContent);
				waiterDeskMsg.setContent(waiterDeskJson);
				getModule().setMessage(waiterDeskMsg);
				
				/**
				 * 若迎宾在线，发送桌台消息给迎宾
				 */
				Message usherDeskMsg = new Message();
				usherDeskMsg.setTopicName("usherDesk");
				MsgContent<Desk> usherDeskContent = new MsgContent<Desk>();
				usherDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
				String usherDeskJson = gson.toJson(usherDeskContent);
				usherDeskMsg.setContent(usherDeskJson);
				getModule().setMessage(usherDeskMsg);
				
				
				// Success is set only after every message is queued, so an exception anywhere
				// earlier in the block leaves failure as the mark.
				dataType.setMark("success");
			} catch (DataAccessException da) {
				// The specific catches must precede Exception because Java rejects a subclass
				// catch after its superclass. Here all three print the trace and set failure, and
				// the reply is still packed and sent afterwards.
				da.printStackTrace();
				dataType.setMark("failure");
			} catch(IllegalArgumentException iae) {
				iae.printStackTrace();
				dataType.setMark("failure");
			} catch (Exception e) {
				e.printStackTrace();
				dataType.setMark("failure");
			}
		}
		// 封装数据
		getModule().setData2Info(dataType);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * update order
	 */
	public void updateOrder() {
		// Saves an order edited on the client. The request holds both the edited order and a
		// backup copy, and the backup is used only in the comparison below that decides whether
		// sums are recomputed.
		WaiterDataType dataType = new WaiterDataType();
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		Order order = dataFromClient.getOrder(); // 当前操作后需要更新的订单
		Order backupOrder = dataFromClient.getBackupOrder(); // 使用备份的订单进行比较
		
		// 处理数据，返回结果
		try {
			// Only discount and DonD are compared. For example, backup discount 100 and edited
			// discount 90 recompute the sums and queue orderDetail notices, while an edit that
			// keeps both fields equal goes straight to the save.
			if(order.getDiscount() != backupOrder.getDiscount() || order.getDonD() != backupOrder.getDonD()) {
				// Check.countOrderSum runs on the edited order before updateOrder below, so
				// whatever it sets on that object is what gets stored.
				Check.countOrderSum(order);
				
				/**
				 * 若selfService在线，发送订单详情消息给selfService
				 */
				Message selfServiceorderDetailMsg = new Message();
				// selfService_orderDetail gets ADD, while the waiter, cashier and uncheckout
				// detail topics get UPDATE.
				selfServiceorderDetailMsg.setTopicName("selfService_orderDetail");
				MsgContent<OrderDetail> selfServiceorderDetailContent = new MsgContent<OrderDetail>();
				selfServiceorderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
				selfServiceorderDetailMsg.setContent(gson.toJson(selfServiceorderDetailContent));
				getModule().setMessage(selfServiceorderDetailMsg);
				
				/**
				 * 发送订单详情消息给服务员
				 */
				Message msg = new Message();
				msg.setTopicName("waiter_orderDetail");
				MsgContent<OrderDetail> content = new MsgContent<OrderDetail>();
				content.setCommand(MsgConstant.MSG_COM_UPDATE);
				// This one JSON string is reused as the content of the cashier and uncheckout
				// detail messages, so all three carry the same UPDATE command.
				String json = gson.toJson(content);
				msg.setContent(json);
				setMessage(msg);
				
				/**
				 * 发送订单详情消息给收银台
				 */
				Message cashierOrderDetailMsg = new Message();
				cashierOrderDetailMsg.setTopicName("cashier_orderDetail");
				cashierOrderDetailMsg.setContent(json);
				setMessage(cashierOrderDetailMsg);
				
				/**
				 * 发送订单详情消息给待结账流水线
				 */
				Message uncheckoutOrderDetailMsg = new Message();
				uncheckoutOrderDetailMsg.setTopicName("uncheckoutOrderDetail");
				uncheckoutOrderDetailMsg.setContent(json);
				setMessage(uncheckoutOrderDetailMsg);
			}
			// The save runs whether or not the sums were recomputed, and always with the client's
			// order object.
			orderAction.updateOrder(order);
			
			dataType.setOrder(order);
			
			/**
			 * 若selfService在线，发送订单消息给selfService
			 */
			Message selfServicemsg = new Message();
			selfServicemsg.setTopicName("selfService_order");
			MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
			SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
			selfServicemsg.setContent(gson.toJson(SelfServicecontent));
			getModule().setMessage(selfServicemsg);
			
			/**
			 * 若waiter在线，发送订单消息给waiter
			 */
			Message msg = new Message();
			msg.setTopicName("waiter_order");
			MsgContent<Order> content = new MsgContent<Order>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);
			
			/**
			 * 若cashier在线，发送订单消息给cashier
			 */
			Message cashierOrder = new Message();
			cashierOrder.setTopicName("cashier_order");
			MsgContent<Order> cashierContent = new MsgContent<Order>();
			cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String cashierJson = gson.toJson(cashierContent);
			cashierOrder.setContent(cashierJson);
			getModule().setMessage(cashierOrder);
			
			/**
			 * 发送通知给待结账流水线
			 */
			Message uncheckoutMsg = new Message();
			uncheckoutMsg.setTopicName("uncheckoutOrder");
			MsgContent<Order> uncheckoutContent = new MsgContent<Order>();
			uncheckoutContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			uncheckoutMsg.setContent(gson.toJson(uncheckoutContent));
			setMessage(uncheckoutMsg);
			
			/**
			 * 若迎宾在线，发送订单消息给迎宾
			 */
			Message usherOrder = new Message();
			usherOrder.setTopicName("usherOrder");
			MsgContent<Order> usherContent = new MsgContent<Order>();
			usherContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String usherJson = gson.toJson(usherContent);
			usherOrder.setContent(usherJson);
			getModule().setMessage(usherOrder);
			
			/**
			 * 若收银台在线，发送支付记录消息给收银台
			 */
			Message payMsg = new Message();
			// Pay record notices go out on every update, not only when discount or DonD changed;
			// payContent is serialised again for the uncheckout topic, so both carry UPDATE.
			payMsg.setTopicName("cashier_payRecord");
			MsgContent<PayRecord> payContent = new MsgContent<PayRecord>();
			payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			payMsg.setContent(gson.toJson(payContent));
			getModule().setMessage(payMsg);
			
			/**
			 * 发送支付记录消息给待结账流水线
			 */
			Message uncheckoutPayRecordMsg = new Message();
			uncheckoutPayRecordMsg.setTopicName("uncheckoutPayRecord");
			uncheckoutPayRecordMsg.setContent(gson.toJson(payContent));
			setMessage(uncheckoutPayRecordMsg);
			
			
			dataType.setMark("success");
		} catch (DataAccessException da) {
			da.printStackTrace();
			dataType.setMark("failure");
		} catch(IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 封装数据
		getModule().setData2Info(dataType);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * turn a order to another desk
	 */
	public void turnOrder() {
		// Moves an order to another desk. Marks are order_status_checkout, order_status_deleted,
		// is_using when isOrderDeleteable returns false, is_maintain for a missing or maintained
		// target desk, success, or failure.
		WaiterDataType dataType = new WaiterDataType();
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		Order order = dataFromClient.getOrder();
		// The old desk number is read before setDeskNumber overwrites it on the same object; the
		// old desk is looked up later by this saved value.
		String preDeskNum = order.getDeskNumber();
		String toDeskNum = dataFromClient.getDesk().getNumber();
		
		// 处理数据，返回结果
		try {
			// Status checks use the stored order fetched by ID, not the client's copy, while the
			// writes below use the client's object.
			Order o = orderAction.getOrderByID(order.getOrderID());
			if(o.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT) {
				dataType.setMark("order_status_checkout");
			} else if(o.getStatus() == FieldConstant.ORDER_STATUS_DELETED) {
				dataType.setMark("order_status_deleted");
			} else {
				// The same isOrderDeleteable test that gates deleteOrder also gates a move; a
				// false result gives is_using and nothing is changed.
				boolean flag = orderAction.isOrderDeleteable(order);
				if(flag) {
					// 查询需要换桌的桌台
					Desk toDesk = deskAction.getDeskByNumber(toDeskNum);
					// A null target desk also gives is_maintain, so the reply does not tell an
					// unknown number apart from a desk under maintenance.
					if(toDesk == null || toDesk.getStatus() == FieldConstant.DESK_STATUS_MAINTAIN) {
						dataType.setMark("is_maintain");
					} else {
						// 改变该桌订单的桌号
						order.setDeskNumber(toDeskNum);
						// The client's order object, with only its desk number changed here, is
						// what gets saved.
						orderAction.updateOrder(order);
						
						// 更新目标桌台的状态为在使用
						toDesk.setStatus(FieldConstant.DESK_STATUS_USING);
						// The target desk is set to using and saved even if it already had that
						// status.
						deskAction.updateDesk(toDesk);
						
						// 更新之前桌台的状态
						Desk preDesk = deskAction.getDeskByNumber(preDeskNum);
						// The old desk is read only after the order has been saved under its new
						// number and the target desk updated. It becomes idle only when it is not
						// under maintenance and isDeskCanBeIdle returns true; otherwise its status
						// is left unchanged. When both numbers are equal, the desk read here is
						// the one just set to using.
						if(preDesk.getStatus() != FieldConstant.DESK_STATUS_MAINTAIN && deskAction.isDeskCanBeIdle(preDesk)) {
							preDesk.setStatus(FieldConstant.DESK_STATUS_IDLE);
							deskAction.updateDesk(preDesk);
						}
						
						/**
						 * 若selfService在线，发送桌台消息给selfService
						 */
						Message selfServiceDeskMsg = new Message();
						selfServiceDeskMsg.setTopicName("selfService_desk");
						MsgContent<Desk> selfServiceDeskContent = new MsgContent<Desk>();
						selfServiceDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						selfServiceDeskMsg.setContent(gson.toJson(selfServiceDeskContent));
						getModule().setMessage(selfServiceDeskMsg);
						
						/**
						 * 若waiter在线，发送桌台消息给waiter
						 */
						Message waiterDeskMsg = new Message();
						waiterDeskMsg.setTopicName("waiter_desk");
						MsgContent<Desk> waiterDeskContent = new MsgContent<Desk>();
						waiterDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						String waiterDeskJson = gson.toJson(waiterDeskContent);
						waiterDeskMsg.setContent(waiterDeskJson);
						getModule().setMessage(waiterDeskMsg);
						
						/**
						 * 若迎宾在线，发送桌台消息给迎宾
						 */
						Message usherDeskMsg = new Message();
						usherDeskMsg.setTopicName("usherDesk");
						MsgContent<Desk> usherDeskContent = new MsgContent<Desk>();
						usherDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						String usherDeskJson = gson.toJson(usherDeskContent);
						usherDeskMsg.setContent(usherDeskJson);
						getModule().setMessage(usherDeskMsg);
						
						/**
						 * 若selfService在线，发送订单消息给selfService
						 */
						Message selfServicemsg = new Message();
						selfServicemsg.setTopicName("selfService_order");
						MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
						SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
						selfServicemsg.setContent(gson.toJson(SelfServicecontent));
						getModule().setMessage(selfServicemsg);
						
						/**
						 * 若waiter在线，发送订单消息给waiter
						 */
						Message msg = new Message();
						msg.setTopicName("waiter_order");
						MsgContent<Order> content = new MsgContent<Order>();
						// On the order topics the waiter and usher views get DELETE, while
						// selfService and cashier get UPDATE.
						content.setCommand(MsgConstant.MSG_COM_DELETE);
						String json = gson.toJson(content);
						msg.setContent(json);
						getModule().setMessage(msg);
						
						/**
						 * 若迎宾在线，发送订单消息给迎宾
						 */
						Message usherOrder = new Message();
						usherOrder.setTopicName("usherOrder");
						MsgContent<Order> usherContent = new MsgContent<Order>();
						usherContent.setCommand(MsgConstant.MSG_COM_DELETE);
						String usherJson = gson.toJson(usherContent);
						usherOrder.setContent(usherJson);
						getModule().setMessage(usherOrder);
						
						/**
						 * 若cashier在线，发送订单消息给cashier
						 */
						Message cashierOrder = new Message();
						cashierOrder.setTopicName("cashier_order");
						MsgContent<Order> cashierContent = new MsgContent<Order>();
						cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						cashierOrder.setContent(gson.toJson(cashierContent));
						getModule().setMessage(cashierOrder);
						
						/**
						 * 发送消息给待结账流水线
						 */
						Message uncheckoutMsg = new Message();
						uncheckoutMsg.setTopicName("uncheckoutOrder");
						// The uncheckout message reuses cashierContent, so it carries UPDATE.
						uncheckoutMsg.setContent(gson.toJson(cashierContent));
						setMessage(uncheckoutMsg);
						
						dataType.setMark("success");
					}
				} else {
					dataType.setMark("is_using");
				}
			}
		} catch (DataAccessException da) {
			da.printStackTrace();
			dataType.setMark("failure");
		} catch(IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			dataType.setMark("failure");
		}
		// 封装数据
		getModule().setData2Info(dataType);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * delete order
	 */
	public void deleteOrder() {
		// Marks an order deleted together with each of its undeleted details, optionally returns
		// stock per detail according to UserSetting.properties, frees the desk when allowed, and
		// queues notices. Marks are order_status_checkout, order_status_deleted, is_using, success
		// or failure.
		WaiterDataType dataType = new WaiterDataType();
		
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		// The operator is stored on the order as delete operator and is also passed to
		// Check.checkRecover for each detail.
		String operator = dataFromClient.getOperator();
		Order order = dataFromClient.getOrder();
		
		// 处理数据，返回结果
		try {
			// As in turnOrder, status checks use the stored order, while the writes below use the
			// client's object.
			Order o = orderAction.getOrderByID(order.getOrderID());
			if(o.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT) {
				dataType.setMark("order_status_checkout");
			} else if(o.getStatus() == FieldConstant.ORDER_STATUS_DELETED) {
				dataType.setMark("order_status_deleted");
			} else {				
				boolean flag = orderAction.isOrderDeleteable(order);
				if(flag) {
					// set order status
					order.setStatus(FieldConstant.ORDER_STATUS_DELETED);
					order.setDeleteOperator(operator);
					order.setDeleteTime(DateUtil.today());
					// The order is saved as deleted before its details are processed, so an
					// exception inside the loop ends in failure after this save has already been
					// issued.
					orderAction.updateOrder(order);
					// set orderDetail's status
					List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
					// Details come from getAllUndeletedOrderDetailByOrder, so already deleted ones
					// are not revisited; an empty list skips the loop and goes straight to the
					// desk step.
					for(OrderDetail od : orderDetails) {
						// 删除订单详情
						od.setStatus(FieldConstant.ORDERDETAIL_STATUS_DELETED);
						// Each detail is saved as deleted first; the invalid step further down
						// saves the separate object returned by checkRecover.
						orderDetailAction.updateOrderDetail(od);
						/**
						 * 归还库存功能：只有该用户设置中打开智能归还功能才生效
						 */
						String smartRecover = PropertiesUtil.loadProperties("UserSetting.properties").getProperty("orderDetail_smartRecover");
						// loadProperties is called once per detail. Any value other than "on"
						// skips recovery, and a missing key gives null, which makes equals throw
						// and ends the method with failure.
						if(smartRecover.equals("on")) {
							// Check.checkRecover returns a detail whose canRecover flag and
							// storageAbnormal value choose the branch; every later step in this
							// block works on that returned object, not on od.
							OrderDetail orderDetail = Check.checkRecover(od, operator);
							// Stock notices are queued only when recovery is possible and
							// storageAbnormal is neither the dish nor the material abnormal
							// constant; every other combination takes the else branch.
							if(orderDetail.isCanRecover() 
									&& orderDetail.getStorageAbnormal() != FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_DISH
									&& orderDetail.getStorageAbnormal() != FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_MATERIAL) {
								/**
								 * 若dish在线，发送消息给dish
								 */
								Message dishMsg = new Message();
								// These five notices (dish, warehouse_day2dayMaterial with ADD,
								// material, selfService_dish and waiter_dish) are queued once for
								// each recovered detail.
								dishMsg.setTopicName("dish");
								MsgContent<Dish> dishContent = new MsgContent<Dish>();
								dishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
								String dishJson = gson.toJson(dishContent);
								dishMsg.setContent(dishJson);
								getModule().setMessage(dishMsg);
								
								/**
								 * 若仓库在线，发送消息给档口每日物料管理
								 */
								Message warehouseMsg = new Message();
								warehouseMsg.setTopicName("warehouse_day2dayMaterial");
								MsgContent<Day2dayMaterial> warehouseContent = new MsgContent<Day2dayMaterial>();
								warehouseContent.setCommand(MsgConstant.MSG_COM_ADD);
								String warehousJson = gson.toJson(warehouseContent);
								warehouseMsg.setContent(warehousJson);
								getModule().setMessage(warehouseMsg);
								
								/**
								 * 若material在线，发送消息给material
								 */
								Message materialMsg = new Message();
								materialMsg.setTopicName("material");
								MsgContent<Material> materialContent = new MsgContent<Material>();
								materialContent.setCommand(MsgConstant.MSG_COM_UPDATE);
								String materialJson = gson.toJson(materialContent);
								materialMsg.setContent(materialJson);
								getModule().setMessage(materialMsg);

								/**
								 * 若selfService在线，发送菜品消息给selfService
								 */
								Message selfServiceDishMsg = new Message();
								selfServiceDishMsg.setTopicName("selfService_dish");
								MsgContent<Dish> selfServiceDishContent = new MsgContent<Dish>();
								selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
								selfServiceDishMsg.setContent(gson.toJson(selfServiceDishContent));
								getModule().setMessage(selfServiceDishMsg);
								
								/**
								 * 若waiter在线，发送菜品消息给waiter
								 */
								Message waiterMsg = new Message();
								waiterMsg.setTopicName("waiter_dish");
								MsgContent<Dish> waiterContent = new MsgContent<Dish>();
								waiterContent.setCommand(MsgConstant.MSG_COM_UPDATE);
								String waiterJson = gson.toJson(waiterContent);
								waiterMsg.setContent(waiterJson);
								getModule().setMessage(waiterMsg);
							} else {
								// 订单详情无法归还，则根据用户设置进行操作
								String ifCannotRecover = PropertiesUtil.loadProperties("UserSetting.properties").getProperty("if_orderDetail_cannot_recover");
								// With the setting "invalid", the returned detail is saved with
								// invalid status; any other value saves nothing more for it, and a
								// missing key throws as described above.
								if(ifCannotRecover.equals("invalid")) {
									// 订单详情无法归还，设置为无效
									orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_INVALID);
									orderDetailAction.updateOrderDetail(orderDetail);
								}
							}
						}
						
						/**
						 * 刷新菜品
						 */
						/**
						 * 若selfService在线，发送菜品消息给selfService
						 */
						Message selfServiceDishMsg = new Message();
						// These three dish notices run for every detail whatever the recovery
						// outcome. An order with 3 details therefore queues 9 here, and each
						// recovered detail adds the 5 from the branch above.
						selfServiceDishMsg.setTopicName("selfService_dish");
						MsgContent<Dish> selfServiceDishContent = new MsgContent<Dish>();
						selfServiceDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						selfServiceDishMsg.setContent(gson.toJson(selfServiceDishContent));
						getModule().setMessage(selfServiceDishMsg);
						
						/**
						 * 若waiter在线，发送菜品消息给waiter
						 */
						Message waiterMsg = new Message();
						waiterMsg.setTopicName("waiter_dish");
						MsgContent<Dish> waiterContent = new MsgContent<Dish>();
						waiterContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						String waiterJson = gson.toJson(waiterContent);
						waiterMsg.setContent(waiterJson);
						getModule().setMessage(waiterMsg);
						
						/**
						 * 若cashier在线，发送菜品消息给cashier
						 */
						Message cashierDishMsg = new Message();
						cashierDishMsg.setTopicName("cashier_dish");
						MsgContent<Dish> cashierDishContent = new MsgContent<Dish>();
						cashierDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						String cashierDishJson = gson.toJson(cashierDishContent);
						cashierDishMsg.setContent(cashierDishJson);
						getModule().setMessage(cashierDishMsg);
					}
					// set desk status if desk can be idle
					Desk desk = deskAction.getDeskByNumber(order.getDeskNumber());
					// The desk is read by the client order's desk number after all details are
					// handled. It becomes idle only when not under maintenance and isDeskCanBeIdle
					// returns true, and only then are the desk notices queued.
					if(desk.getStatus() != FieldConstant.DESK_STATUS_MAINTAIN && deskAction.isDeskCanBeIdle(desk)) {
						desk.setStatus(FieldConstant.DESK_STATUS_IDLE);
						deskAction.updateDesk(desk);
						/**
						 * 若selfService在线，发送桌台消息给selfService
						 */
						Message selfServiceDeskMsg = new Message();
						selfServiceDeskMsg.setTopicName("selfService_desk");
						MsgContent<Desk> selfServiceDeskContent = new MsgContent<Desk>();
						selfServiceDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						selfServiceDeskMsg.setContent(gson.toJson(selfServiceDeskContent));
						getModule().setMessage(selfServiceDeskMsg);
						
						/**
						 * 若waiter在线，发送桌台消息给waiter
						 */
						Message waiterDeskMsg = new Message();
						waiterDeskMsg.setTopicName("waiter_desk");
						MsgContent<Desk> waiterDeskContent = new MsgContent<Desk>();
						waiterDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						String waiterDeskJson = gson.toJson(waiterDeskContent);
						waiterDeskMsg.setContent(waiterDeskJson);
						getModule().setMessage(waiterDeskMsg);
						
						/**
						 * 若迎宾在线，发送桌台消息给迎宾
						 */
						Message usherDeskMsg = new Message();
						usherDeskMsg.setTopicName("usherDesk");
						MsgContent<Desk> usherDeskContent = new MsgContent<Desk>();
						usherDeskContent.setCommand(MsgConstant.MSG_COM_UPDATE);
						String usherDeskJson = gson.toJson(usherDeskContent);
						usherDeskMsg.setContent(usherDeskJson);
						getModule().setMessage(usherDeskMsg);
					}
					
					/**
					 * 若selfService在线，发送订单消息给selfService
					 */
					Message selfServicemsg = new Message();
					selfServicemsg.setTopicName("selfService_order");
					MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
					SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
					selfServicemsg.setContent(gson.toJson(SelfServicecontent));
					getModule().setMessage(selfServicemsg);
					
					/**
					 * 若waiter在线，发送订单消息给waiter
					 */
					Message msg = new Message();
					msg.setTopicName("waiter_order");
					MsgContent<Order> content = new MsgContent<Order>();
					// Order notices use DELETE for waiter, cashier and usher, UPDATE for
					// selfService, and ADD for uncheckoutOrder and cashierOrder_Category.
					content.setCommand(MsgConstant.MSG_COM_DELETE);
					String json = gson.toJson(content);
					msg.setContent(json);
					getModule().setMessage(msg);
					
					/**
					 * 若cashier在线，发送订单消息给cashier
					 */
					Message cashierMsg = new Message();
					cashierMsg.setTopicName("cashier_order");
					MsgContent<Order> orderContent = new MsgContent<Order>();
					orderContent.setCommand(MsgConstant.MSG_COM_DELETE);
					String orderJson = gson.toJson(orderContent);
					cashierMsg.setContent(orderJson);
					getModule().setMessage(cashierMsg);
					
					/**
					 * 发送消息给待结账流水线
					 */
					Message uncheckoutMsg = new Message();
					uncheckoutMsg.setTopicName("uncheckoutOrder");
					MsgContent<Order> uncheckoutContent = new MsgContent<Order>();
					uncheckoutContent.setCommand(MsgConstant.MSG_COM_ADD);
					uncheckoutMsg.setContent(gson.toJson(uncheckoutContent));
					setMessage(uncheckoutMsg);
					
					/**
					 * 发送消息给多余流水管理
					 */
					Message orderCategory = new Message();
					orderCategory.setTopicName("cashierOrder_Category");
					MsgContent<Category> categoryContent = new MsgContent<Category>();
					categoryContent.setCommand(MsgConstant.MSG_COM_ADD);
					orderCategory.setContent(gson.toJson(categoryContent));
					setMessage(orderCategory);
					
					/**
					 * 若迎宾在线，发送订单消息给迎宾
					 */
					Message usherOrder = new Message();
					usherOrder.setTopicName("usherOrder");
					MsgContent<Order> usherContent = new MsgContent<Order>();
					usherContent.setCommand(MsgConstant.MSG_COM_DELETE);
					String usherJson = gson.toJson(usherContent);
					usherOrder.setContent(usherJson);
					getModule().setMessage(usherOrder);
					
					/**
					 * 若selfService在线，发送订单详情消息给selfService
					 */
					Message selfServiceorderDetailMsg = new Message();
					// Detail notices split the same way: ADD for selfService_orderDetail and
					// dish_orderDetail, and DELETE for waiter, cashier and uncheckout. The
					// uncheckout message reuses cashierOrderDetailContent.
					selfServiceorderDetailMsg.setTopicName("selfService_orderDetail");
					MsgContent<OrderDetail> selfServiceorderDetailContent = new MsgContent<OrderDetail>();
					selfServiceorderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
					selfServiceorderDetailMsg.setContent(gson.toJson(selfServiceorderDetailContent));
					getModule().setMessage(selfServiceorderDetailMsg);
					
					/**
					 * 若waiter在线，发送订单详情消息给waiter
					 */
					Message orderDetailMsg = new Message();
					orderDetailMsg.setTopicName("waiter_orderDetail");
					MsgContent<OrderDetail> orderDetailContent = new MsgContent<OrderDetail>();
					orderDetailContent.setCommand(MsgConstant.MSG_COM_DELETE);
					String orderDetailJson = gson.toJson(orderDetailContent);
					orderDetailMsg.setContent(orderDetailJson);
					getModule().setMessage(orderDetailMsg);
					
					/**
					 * 若cashier在线，发送订单详情消息给cashier
					 */
					Message cashierOrderDetailMsg = new Message();
					cashierOrderDetailMsg.setTopicName("cashier_orderDetail");
					MsgContent<OrderDetail> cashierOrderDetailContent = new MsgContent<OrderDetail>();
					cashierOrderDetailContent.setCommand(MsgConstant.MSG_COM_DELETE);
					cashierOrderDetailMsg.setContent(gson.toJson(cashierOrderDetailContent));
					getModule().setMessage(cashierOrderDetailMsg);
					
					/**
					 * 发送订单详情消息给待结账流水线
					 */
					Message uncheckoutOrderDetailMsg = new Message();
					uncheckoutOrderDetailMsg.setTopicName("uncheckoutOrderDetail");
					uncheckoutOrderDetailMsg.setContent(gson.toJson(cashierOrderDetailContent));
					setMessage(uncheckoutOrderDetailMsg);
					
					/**
					 * 若dish在线，发送订单详情消息给dish
					 */
					Message dishMsg = new Message();
					dishMsg.setTopicName("dish_orderDetail");
					MsgContent<OrderDetail> dishContent = new MsgContent<OrderDetail>();
					dishContent.setCommand(MsgConstant.MSG_COM_ADD);
					String dishJson = gson.toJson(dishContent);
					dishMsg.setContent(dishJson);
					getModule().setMessage(dishMsg);
					
					dataType.setMark("success");
				} else {
					// When isOrderDeleteable returns false, the order, its details and the desk
					// are all left untouched.
					dataType.setMark("is_using");
				}
			}
		} catch (DataAccessException da) {
			da.printStackTrace();
			dataType.setMark("failure");
		} catch(IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			dataType.setMark("failure");
		}
		// 封装数据
		getModule().setData2Info(dataType);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * load order with orderDetail
	 */
	public void loadOrderWithOrderDetail() {
		// Returns one order with its details, fetched by the ID of the order the client sends; the
		// mark is success or failure.
		WaiterDataType dataType = new WaiterDataType();
		
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		Order orderFromClient = dataFromClient.getOrder();
		
		// 处理数据，返回结果
		try {
			List<Order> orders = new ArrayList<Order>();
			// Counter.count4Order takes a list, so the client's order is wrapped in a one-element
			// list. The reply carries the object returned by getOrderByIDWithOrderDetail below,
			// not the one passed to count4Order.
			orders.add(orderFromClient);
			Counter.count4Order(orders);
			Order order = orderAction.getOrderByIDWithOrderDetail(orderFromClient.getOrderID());
			dataType.setOrder(order);
			
			dataType.setMark("success");
		} catch (DataAccessException da) {
			da.printStackTrace();
			dataType.setMark("failure");
		} catch(IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 封装数据
		getModule().setData2Info(dataType);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * reset order discount
	 */
	public void resetOrderDiscount() {
		// Clears member and discount data from an order that is not checked out or deleted, and
		// recomputes its sums, unless a pay record named 余额 or 积分 exists. Marks are
		// order_status_checkout, order_status_deleted, payrecord_surplus, payrecord_point, success
		// or failure.
		WaiterDataType dataType = new WaiterDataType();
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		Order order = dataFromClient.getOrder();
		
		// 处理数据，返回结果
		try {
			Order o = orderAction.getOrderByID(order.getOrderID());
			if(o.getStatus() == FieldConstant.ORDER_STATUS_CHECKOUT) {
				dataType.setMark("order_status_checkout");
			} else if(o.getStatus() == FieldConstant.ORDER_STATUS_DELETED) {
				dataType.setMark("order_status_deleted");
			} else {				
				/*
				 * 重设折扣的前提
				 * ①pay record不包含余额和积分支付记录
				 */
				List<PayRecord> payRecords = payRecordAction.getAllPayRecordByOrder(order);
				boolean canReset = true;
				// The loop does not stop at the first blocking record, so the mark comes from the
				// last match. For example, records named [余额, another name, 积分] give
				// payrecord_point with canReset false.
				for(PayRecord payRecord : payRecords) {
					String incomeExpendName = payRecord.getIncomeExpendName();
					// Matching is exact string equality on each record's income/expend name, so a
					// record with a null name throws here.
					if(incomeExpendName.equals("余额")) {
						dataType.setMark("payrecord_surplus");
						canReset =  false;
					} else if(incomeExpendName.equals("积分")){
						dataType.setMark("payrecord_point");
						canReset = false;
					}
				}
				// With no pay records, or none named 余额 or 积分, canReset stays true and the reset
				// goes ahead.
				if(canReset) {
					// People and member number become null, and member names, discount and DonD
					// return to the values addOrder gives a new order. Check.countOrderSum then
					// runs before the save, so the stored sums follow the reset values.
					order.setPeople(null);
					order.setMemberNumber(null);
					order.setMemberLevelName("未指定");
					order.setMemberName("未指定");
					order.setDiscount(100);
					order.setDonD(FieldConstant.DISCOUNT_DOND);
					Check.countOrderSum(order);
					orderAction.updateOrder(order);
					
					/**
					 * 若selfService在线，发送订单消息给selfService
					 */
					Message selfServicemsg = new Message();
					selfServicemsg.setTopicName("selfService_order");
					MsgContent<Order> SelfServicecontent = new MsgContent<Order>();
					SelfServicecontent.setCommand(MsgConstant.MSG_COM_UPDATE);
					selfServicemsg.setContent(gson.toJson(SelfServicecontent));
					getModule().setMessage(selfServicemsg);
					
					/**
					 * 若waiter在线，发送订单消息给waiter
					 */
					Message msg = new Message();
					msg.setTopicName("waiter_order");
					MsgContent<Order> content = new MsgContent<Order>();
					content.setCommand(MsgConstant.MSG_COM_UPDATE);
					String json = gson.toJson(content);
					msg.setContent(json);
					getModule().setMessage(msg);
					
					/**
					 * 若cashier在线，发送订单消息给cashier
					 */
					Message cashierOrder = new Message();
					cashierOrder.setTopicName("cashier_order");
					MsgContent<Order> cashierContent = new MsgContent<Order>();
					cashierContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String cashierJson = gson.toJson(cashierContent);
					cashierOrder.setContent(cashierJson);
					getModule().setMessage(cashierOrder);
					
					/**
					 * 发送通知给待结账流水线
					 */
					Message uncheckoutMsg = new Message();
					uncheckoutMsg.setTopicName("uncheckoutOrder");
					MsgContent<Order> uncheckoutContent = new MsgContent<Order>();
					uncheckoutContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					uncheckoutMsg.setContent(gson.toJson(uncheckoutContent));
					setMessage(uncheckoutMsg);
					
					/**
					 * 若迎宾在线，发送订单消息给迎宾
					 */
					Message usherOrder = new Message();
					usherOrder.setTopicName("usherOrder");
					MsgContent<Order> usherContent = new MsgContent<Order>();
					usherContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String usherJson = gson.toJson(usherContent);
					usherOrder.setContent(usherJson);
					getModule().setMessage(usherOrder);
					
					/**
					 * 若收银台在线，发送支付记录消息给收银台
					 */
					Message payMsg = new Message();
					payMsg.setTopicName("cashier_payRecord");
					MsgContent<PayRecord> payContent = new MsgContent<PayRecord>();
					payContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					payMsg.setContent(gson.toJson(payContent));
					getModule().setMessage(payMsg);
					
					/**
					 * 发送支付记录消息给待结账流水线
					 */
					Message uncheckoutPayRecordMsg = new Message();
					uncheckoutPayRecordMsg.setTopicName("uncheckoutPayRecord");
					uncheckoutPayRecordMsg.setContent(gson.toJson(payContent));
					setMessage(uncheckoutPayRecordMsg);
					
					// Success is set before the detail notices are queued; an exception while
					// queueing them would still replace it in the DataAccessException or
					// IllegalArgumentException catch.
					dataType.setMark("success");
					
					/**
					 * 若selfService在线，发送订单详情消息给selfService
					 */
					Message selfServiceorderDetailMsg = new Message();
					// The selfService detail topic gets ADD, while the waiter, cashier and
					// uncheckout detail messages share orderDetailContent with UPDATE.
					selfServiceorderDetailMsg.setTopicName("selfService_orderDetail");
					MsgContent<OrderDetail> selfServiceorderDetailContent = new MsgContent<OrderDetail>();
					selfServiceorderDetailContent.setCommand(MsgConstant.MSG_COM_ADD);
					selfServiceorderDetailMsg.setContent(gson.toJson(selfServiceorderDetailContent));
					getModule().setMessage(selfServiceorderDetailMsg);
					
					/**
					 * 发送订单详情消息给服务员
					 */
					Message waiterOrderDetailMsg = new Message();
					waiterOrderDetailMsg.setTopicName("waiter_orderDetail");
					MsgContent<OrderDetail> orderDetailContent = new MsgContent<OrderDetail>();
					orderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					waiterOrderDetailMsg.setContent(gson.toJson(orderDetailContent));
					setMessage(waiterOrderDetailMsg);
					
					/**
					 * 发送订单详情消息给收银台
					 */
					Message cashierOrderDetailMsg = new Message();
					cashierOrderDetailMsg.setTopicName("cashier_orderDetail");
					cashierOrderDetailMsg.setContent(gson.toJson(orderDetailContent));
					setMessage(cashierOrderDetailMsg);
					
					/**
					 * 发送订单详情消息给待结账流水线
					 */
					Message uncheckoutOrderDetailMsg = new Message();
					uncheckoutOrderDetailMsg.setTopicName("uncheckoutOrderDetail");
					uncheckoutOrderDetailMsg.setContent(gson.toJson(orderDetailContent));
					setMessage(uncheckoutOrderDetailMsg);
				}
			}
		} catch (DataAccessException da) {
			da.printStackTrace();
			dataType.setMark("failure");
		} catch(IllegalArgumentException iae) {
			iae.printStackTrace();
			dataType.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 封装数据
		getModule().setData2Info(dataType);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * get paged order by desk
	 */
	public void getPagedOrderByDesk() {
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		// Returns one page of today's orders for a desk. The desk arrives as a JSON string in the
		// request condition and is parsed with GsonUtil into the Desk used as the query filter.
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Desk desk = (Desk) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Desk>() {}.getType());
		
		// 处理数据，封装返回数据
		// 设置查询时间
		DateBean dateBean = new DateBean();
		// Start and end are both DateUtil.today(), so the query range is that single day value.
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<Order> orderList = orderAction.getPagedOrderByDesk(desk, currentPageNo, pageSize, dateBean);
		// Counter.count4Order runs over the page before it is packed. There is no try here, so an
		// exception from parsing or from the query leaves the method before setData2Info and
		// ready2Send.
		Counter.count4Order(orderList);
		WaiterDataType waiterData = new WaiterDataType();
		waiterData.setOrders(orderList);
		
		// 封装数据
		getModule().setData2Info(waiterData);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * get paged founding order by desk
	 */
	public void getPagedFoundingOrderByDesk() {
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Desk desk = (Desk) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Desk>() {}.getType());
		
		// 处理数据，封装返回数据
		// 设置查询时间
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		// Identical to getPagedOrderByDesk except for the query method used.
		List<Order> orderList = orderAction.getPagedFoundingOrderByDesk(desk, currentPageNo, pageSize, dateBean);
		Counter.count4Order(orderList);
		WaiterDataType waiterData = new WaiterDataType();
		waiterData.setOrders(orderList);
		
		// 封装数据
		getModule().setData2Info(waiterData);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * get paged ordering order by desk
	 */
	public void getPagedOrderingOrderByDesk() {
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Desk desk = (Desk) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Desk>() {}.getType());
		
		// 处理数据，封装返回数据
		// 设置查询时间
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		// Identical to getPagedOrderByDesk except for the query method used.
		List<Order> orderList = orderAction.getPagedOrderingOrderByDesk(desk, currentPageNo, pageSize, dateBean);
		Counter.count4Order(orderList);
		WaiterDataType waiterData = new WaiterDataType();
		waiterData.setOrders(orderList);
		
		// 封装数据
		getModule().setData2Info(waiterData);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * get paged checkout order by desk
	 */
	public void getPagedCheckoutOrderByDesk() {
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Desk desk = (Desk) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Desk>() {}.getType());
		
		// 处理数据，封装返回数据
		// 设置查询时间
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		// Identical to getPagedOrderByDesk except for the query method used.
		List<Order> orderList = orderAction.getPagedCheckoutOrderByDesk(desk, currentPageNo, pageSize, dateBean);
		Counter.count4Order(orderList);
		WaiterDataType waiterData = new WaiterDataType();
		waiterData.setOrders(orderList);
		
		// 封装数据
		getModule().setData2Info(waiterData);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * get all member level with discount
	 */
	public void getAllMemberLevelWithDiscount() {
		WaiterDataType waiterData = new WaiterDataType();
		
		// 处理数据，封装返回数据
		List<MemberLevel> memberLevels = memberLevelAction.getAllMemberLevelWithDiscount();
		// No client input is read; the reply holds whatever list getAllMemberLevelWithDiscount
		// returns.
		waiterData.setMemberLevels(memberLevels);
		
		// 封装数据
		getModule().setData2Info(waiterData);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * get discount for all customer
	 */
	public void getDiscountForAllCustomer() {
		WaiterDataType waiterData = new WaiterDataType();
		
		// 处理数据，封装返回数据
		Discount discount = discountAction.getDiscountForAllCustomer();
		// No client input is read; the reply holds the single Discount returned by
		// getDiscountForAllCustomer.
		waiterData.setDiscount(discount);
		
		// 封装数据
		getModule().setData2Info(waiterData);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * get enable member by member level
	 */
	public void getEnableMemberByMemberLevel() {
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		// The level is dereferenced for logging before the query, so a request without a member
		// level throws here and no reply is sent.
		MemberLevel memberLevel = dataFromClient.getMemberLevel();
		log.info("所选择的的会员等级是：" + memberLevel.getName());
		
		// 处理数据，封装返回数据
		WaiterDataType waiterData = new WaiterDataType();
		List<Member> members = memberAction.getEnableMemberByMemberLevel(memberLevel);
		waiterData.setMembers(members);
		
		// 封装数据
		getModule().setData2Info(waiterData);
		// 准备发送
		getModule().ready2Send();
	}
	
	/**
	 * get cached order
	 */
	public void getCachedOrder() {
		// 获取数据
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		// Fetches several pages for one sort in a single request and returns them in a map keyed
		// by the page-number strings as sent.
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		// A null sort makes the first equals call in the loop throw, unless pageNumList is empty,
		// in which case an empty map is returned.
		String currentSort = dataFromClient.getCurrentSort();
		Desk desk = (Desk) GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Desk>() {}.getType());
		
		// 处理数据，封装返回数据
		// 创建用来装缓存订单的map
		HashMap<String, List<Order>> cachedOrder = new HashMap<String, List<Order>>();
		// 设置查询时间
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		// Example: pageNumList ["1","3"], sort "founding", pageSize 10 make two calls,
		// getPagedFoundingOrderByDesk(desk, 1, 10, today) and (desk, 3, 10, today), stored under
		// "1" and "3". A non-numeric entry throws NumberFormatException and no reply is sent. A
		// repeated entry is queried twice, and the later list replaces the earlier one under the
		// same key.
		for(String pageNum : pageNumList) {
			List<Order> list = null;
			// Sort names match exactly: time, founding, ordering, checkout. Any other value leaves
			// list null, and that null is what count4Order receives and what the map stores.
			if(currentSort.equals("time")) {
				list = orderAction.getPagedOrderByDesk(desk, Integer.parseInt(pageNum), pageSize, dateBean);
			} else if(currentSort.equals("founding")) {
				list = orderAction.getPagedFoundingOrderByDesk(desk, Integer.parseInt(pageNum), pageSize, dateBean);
			} else if(currentSort.equals("ordering")) {
				list = orderAction.getPagedOrderingOrderByDesk(desk, Integer.parseInt(pageNum), pageSize, dateBean);
			} else if(currentSort.equals("checkout")) {
				list = orderAction.getPagedCheckoutOrderByDesk(desk, Integer.parseInt(pageNum), pageSize, dateBean);
			}
			Counter.count4Order(list);
			cachedOrder.put(pageNum, list);
		}
		WaiterDataType dataType = new WaiterDataType();
		dataType.setCachedOrder(cachedOrder);
		
		// 封装数据
		getModule().setData2Info(dataType);
		// 准备发送
		getModule().ready2Send();
	}
}
