/*
 * Answers kitchen-station requests about dish order lines for the current day. Each public method
 * decodes the request into a KitchenDataType with the shared type token and calls an action bean
 * fetched from Spring. It then wraps the result in a new KitchenDataType and ends with
 * setData2Info followed by ready2Send. The listing methods decode the logged-in Employee from JSON
 * in the request condition, query a range whose bounds are both today, and pass null instead of
 * the employee when the login name is "admin". updateOrderDetail records a Cook, saves the order
 * line and queues three update notices, while getCachedOrderDetail runs the listing queries for
 * several pages in one reply.
 */
package cn.com.torvalia.pc.modules.response.kitchen;

import cn.com.torvalia.pc.action.ICookAction;
import cn.com.torvalia.pc.action.IOrderAction;
import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Cook;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.KitchenDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.client.ClientUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;

public class OrderDetailResp extends ResponseTemplate<KitchenDataType> {
	/**
	 * The action beans are looked up by bean name once, when each instance is constructed, and
	 * every request method on that instance reuses them.
	 */
	private IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory
			.getBean("orderDetailAction");
	private IOrderAction orderAction = (IOrderAction) SpringFactory
			.getBean("orderAction");
	private ICookAction cookAction = (ICookAction) SpringFactory
			.getBean("cookAction");
	/**
	 * The anonymous TypeToken subclass captures KitchenDataType as a reflective Type, which
	 * getDataFromInfo needs in order to deserialise the request body into the right class.
	 */
	private Type type = new TypeToken<KitchenDataType>() {
	}.getType();
	/**
	 * Serialises the MsgContent command objects that updateOrderDetail queues as notices.
	 */
	private Gson gson = new Gson();

	public OrderDetailResp(ModuleTemplate<KitchenDataType> module) {
		super(module);
	}

	/**
	 * 根据工位中所选的菜式订单，去获取订单号，根据订单号，查询桌号
	 */
	public void getDeskNumByOrderDetail() {
		// 从客户端接收到的msgData中提取出KitchenDataType对象
		KitchenDataType dataFromClient = getModule().getDataFromInfo(type);
		
		//根据dataFromClient中的orderDetail里面的订单号，来通过orderAction查询订单
		OrderDetail orderDetail = dataFromClient.getOrderDetail();
		// Only the orderID of the incoming OrderDetail is used, and the order is reloaded through
		// orderAction, so the desk number comes from the stored order rather than from anything
		// else the client sent.
		String orderID = orderDetail.getOrderID();
		Order order = orderAction.getOrderByID(orderID);
		// The looked-up order is used without a null check, so an orderID with no stored order
		// throws here and no reply is set or sent.
		String deskNumber = order.getDeskNumber();
		
		//封装deskNumber到KitchenDataType
		KitchenDataType dataType = new KitchenDataType();
		// Only the desk number is set on the reply object.
		dataType.setDeskNumber(deskNumber);
		
		// 发送桌号到客户端
		getModule().setData2Info(dataType);
		// Every method calls ready2Send after setData2Info, so the reply payload is in place
		// before the module is told to send it.
		getModule().ready2Send();
	}

	/**
	 * 获取按照点菜时间降序排列并符合各种条件的当前页的菜式订单列表
	 */
	public void getPagedOrderDetailSortedByOrderTime() {
		// 从客户端接收到的objData中提取出KitchenDataType对象
		KitchenDataType dataFromClient = getModule().getDataFromInfo(type);

		// 从dataFromClient中提取出currentPageNo和pageSize
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();

		// 从dataFromClient中的Condition取出登录员工
		Employee employee = (Employee) GsonUtil.getObjectFromGson(
				dataFromClient.getCondition().getConStr(),
				new TypeToken<Employee>() {
				}.getType());
		// getLoginName is called on the decoded object without a null check, so the condition
		// string must decode to an Employee for the request to get a reply.
		String loginName = employee.getLoginName();

		// dateBean填充当天的date
		DateBean dateBean = new DateBean();
		// Both bounds are set from DateUtil.today(), so the client cannot choose which day this
		// listing covers.
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());

		List<OrderDetail> orderDetails = null;

		// 获取按照点菜时间降序排列并且符合各种条件的当前页的菜式订单列表
		// 若loginName为admin，则将登录员工设置为null
		if (loginName.equals("admin")) {
			orderDetails = orderDetailAction
					.getPagedOrderDetailSortedByOrderTimeByEmployee(
							currentPageNo, pageSize, null, dateBean);
		} else {
			// Any login other than exactly "admin" passes the decoded Employee; equals is
			// case-sensitive, so "Admin" lands in this branch.
			orderDetails = orderDetailAction
					.getPagedOrderDetailSortedByOrderTimeByEmployee(
							currentPageNo, pageSize, employee, dateBean);
		}

		// 封装orderDetails到KitchenDataType
		KitchenDataType kitchenData = new KitchenDataType();
		kitchenData.setOrderDetails(orderDetails);

		// 发送菜式订单列表到客户端
		getModule().setData2Info(kitchenData);
		getModule().ready2Send();
	}

	/**
	 * 获取所有未完成的菜式订单
	 */
	public void getPagedUnfinishedOrderDetail() {
		// 从客户端接收到的objData中提取出KitchenDataType对象
		KitchenDataType dataFromClient = getModule().getDataFromInfo(type);

		// 从dataFromClient中提取出currentPageNo和pageSize
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();

		// 从dataFromClient中的Condition取出登录员工
		Employee employee = (Employee) GsonUtil.getObjectFromGson(
				dataFromClient.getCondition().getConStr(),
				new TypeToken<Employee>() {
				}.getType());
		String loginName = employee.getLoginName();

		// dateBean填充当天的date
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());

		// The flow is the same as in the order-time listing; only the action method called below
		// differs.
		List<OrderDetail> orderDetails = null;

		// 获取所有未完成的菜式订单
		// 若loginName为admin，则将登录员工设置为null
		if (loginName.equals("admin")) {
			orderDetails = orderDetailAction
					.getPagedUnfinishedOrderDetailByEmployee(currentPageNo,
							pageSize, null, dateBean);
		} else {
			orderDetails = orderDetailAction
					.getPagedUnfinishedOrderDetailByEmployee(currentPageNo,
							pageSize, employee, dateBean);
		}

		// 封装orderDetails到KitchenDataType
		KitchenDataType kitchenData = new KitchenDataType();
		kitchenData.setOrderDetails(orderDetails);

		// 发送菜式订单列表到客户端
		getModule().setData2Info(kitchenData);
		getModule().ready2Send();
	}

	/**
	 * 获取所有已完成的菜式订单
	 */
	public void getPagedFinishedOrderDetail() {
		// 从客户端接收到的objData中提取出KitchenDataType对象
		KitchenDataType dataFromClient = getModule().getDataFromInfo(type);

		// 从dataFromClient中提取出currentPageNo和pageSize
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();

		// 从dataFromClient中的Condition取出登录员工
		Employee employee = (Employee) GsonUtil.getObjectFromGson(
				dataFromClient.getCondition().getConStr(),
				new TypeToken<Employee>() {
				}.getType());
		String loginName = employee.getLoginName();

		// dateBean填充当天的date
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());

		// The flow is the same as in the order-time listing, with the finished-order query in
		// place of the time-sorted one.
		List<OrderDetail> orderDetails = null;

		// 获取所有已完成的菜式订单
		// 若loginName为admin，则将登录员工设置为null
		if (loginName.equals("admin")) {
			orderDetails = orderDetailAction
					.getPagedFinishedOrderDetailByEmployee(currentPageNo,
							pageSize, null, dateBean);
		} else {
			orderDetails = orderDetailAction
					.getPagedFinishedOrderDetailByEmployee(currentPageNo,
							pageSize, employee, dateBean);
		}

		// 封装orderDetails到KitchenDataType
		KitchenDataType kitchenData = new KitchenDataType();
		kitchenData.setOrderDetails(orderDetails);

		// 发送菜式订单列表到客户端
		getModule().setData2Info(kitchenData);
		getModule().ready2Send();
	}

	/**
	 * 根据条码获取当前页的订单列表
	 */
	public void getPagedOrderDetailByBarcode() {
		// 从客户端接收到的objData中提取出KitchenDataType对象
		KitchenDataType dataFromClient = getModule().getDataFromInfo(type);

		// 从dataFromClient中提取出currentPageNo和pageSize
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();

		// 从dataFromClient中的ConStrList取出登录员工
		Employee employee = (Employee) GsonUtil.getObjectFromGson(
				dataFromClient.getCondition().getConStrList().get(0),
				new TypeToken<Employee>() {
				}.getType());
		// The condition's string list must hold at least two entries: element 0 is the employee
		// JSON decoded above and element 1 is read below as the barcode. A shorter list makes get
		// throw IndexOutOfBoundsException.
		String loginName = employee.getLoginName();

		// dateBean填充当天的date
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());

		// 从ConStrList中获取条码
		String barcode = dataFromClient.getCondition().getConStrList().get(1);

		List<OrderDetail> orderDetails = null;

		// 根据条码获取当前页的订单列表
		if (loginName.equals("admin")) {
			// As in the other listings, the exact login name "admin" sends null in place of the
			// employee, here after the barcode argument.
			orderDetails = orderDetailAction.getPagedOrderDetailByBarcode(
					barcode, currentPageNo, pageSize, null, dateBean);
		} else {
			orderDetails = orderDetailAction.getPagedOrderDetailByBarcode(
					barcode, currentPageNo, pageSize, employee, dateBean);
		}

		// 封装orderDetails到KitchenDataType
		KitchenDataType kitchenData = new KitchenDataType();
		kitchenData.setOrderDetails(orderDetails);

		// 发送菜式订单列表到客户端
		getModule().setData2Info(kitchenData);
		getModule().ready2Send();
	}

	/**
	 * 获取所有催菜的菜式订单
	 */
	public void getPagedUrgedOrderDetail() {
		// 从客户端接收到的objData中提取出KitchenDataType对象
		KitchenDataType dataFromClient = getModule().getDataFromInfo(type);

		// 从dataFromClient中提取出currentPageNo和pageSize
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();

		// 从dataFromClient中的Condition取出登录员工
		Employee employee = (Employee) GsonUtil.getObjectFromGson(
				dataFromClient.getCondition().getConStr(),
				new TypeToken<Employee>() {
				}.getType());
		String loginName = employee.getLoginName();

		// dateBean填充当天的date
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());

		// The flow is the same as in the order-time listing, with the urged-order query as the
		// only difference.
		List<OrderDetail> orderDetails = null;

		// 获取当前页的所有催菜的菜式订单
		// 若loginName为admin，则将登录员工设置为null
		if (loginName.equals("admin")) {
			orderDetails = orderDetailAction
					.getPagedUrgedOrderDetailByEmployee(currentPageNo, pageSize,
							null, dateBean);
		} else {
			orderDetails = orderDetailAction
					.getPagedUrgedOrderDetailByEmployee(currentPageNo, pageSize,
							employee, dateBean);
		}

		// 封装orderDetails到KitchenDataType
		KitchenDataType kitchenData = new KitchenDataType();
		kitchenData.setOrderDetails(orderDetails);

		// 发送菜式订单列表到客户端
		getModule().setData2Info(kitchenData);
		getModule().ready2Send();
	}

	/**
	 * 更新菜式订单，记录烹饪信息并通知各相关模块
	 */
	public void updateOrderDetail() {
		// The reply object is created outside the try, so the success path and every catch block
		// share it and send it with a mark.
		KitchenDataType kitchenData = new KitchenDataType();
		try {
			KitchenDataType dataFromClient = getModule().getDataFromInfo(type);
			OrderDetail orderDetail = dataFromClient.getOrderDetail();
			// 更新订单的信息
			// 若菜式的状态为完成，则相应的订单，将完成时间填上
			Date time = DateUtil.today();
			// getCook must return a Cook; otherwise setTime throws, the catch sets "failure" and
			// neither addCook nor the order line update runs.
			Cook cook = orderDetail.getCook();
			// The same time value goes on the Cook and, for finished dishes, on the order line's
			// cook time, so both records carry one timestamp.
			cook.setTime(time);
			cookAction.addCook(cook);
			// Only the finish status stamps cookTime; for any other status, whatever cookTime the
			// client sent is passed on to the update as it came.
			if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_FINISH) {
				orderDetail.setCookTime(time);
			}
			Client kitchenClient = orderDetail.getKitchenClient();
			// A kitchen client is optional. When one is present it is saved first and its ID is
			// then copied onto the order line, so the update below stores that link.
			if (kitchenClient != null) {
				ClientUtil.saveClient(kitchenClient);
				orderDetail.setKitchenClientID(kitchenClient.getClientID());
			}
			orderDetailAction.updateOrderDetail(orderDetail);
			// The mark is set once the database calls return; an exception while building the
			// notices below still replaces it with "failure".
			kitchenData.setMark("success");

			// 命令2：更新
			Message msg = new Message();
			// Three notices go out, on the topics orderDetail, waiter_orderDetail and
			// cashier_orderDetail. Each content has only its MSG_COM_UPDATE command set before it
			// is serialised, and no OrderDetail is attached here.
			msg.setTopicName("orderDetail");
			MsgContent<OrderDetail> content = new MsgContent<>();
			content.setCommand(MsgConstant.MSG_COM_UPDATE);
			String json = gson.toJson(content);
			msg.setContent(json);
			getModule().setMessage(msg);

			Message waiterMsg = new Message();
			waiterMsg.setTopicName("waiter_orderDetail");
			MsgContent<OrderDetail> waiterContent = new MsgContent<>();
			waiterContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String waiterJson = gson.toJson(waiterContent);
			waiterMsg.setContent(waiterJson);
			getModule().setMessage(waiterMsg);

			Message cashierOrderDetailMsg = new Message();
			cashierOrderDetailMsg.setTopicName("cashier_orderDetail");
			MsgContent<OrderDetail> cashierOrderDetailContent = new MsgContent<>();
			cashierOrderDetailContent.setCommand(MsgConstant.MSG_COM_UPDATE);
			String cashierOrderDetailJson = gson.toJson(cashierOrderDetailContent);
			cashierOrderDetailMsg.setContent(cashierOrderDetailJson);
			getModule().setMessage(cashierOrderDetailMsg);
		} catch (DataAccessException da) {
			// Every handler prints the stack trace and sets "failure"; the more specific exception
			// types get the same handling as the general one.
			da.printStackTrace();
			kitchenData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			kitchenData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			kitchenData.setMark("failure");
		}
		// This runs after the try, so both success and failure reach the client with their mark.
		getModule().setData2Info(kitchenData);
		getModule().ready2Send();
	}

	/**
	 * 获取需要缓存的各页菜式订单列表
	 */
	public void getCachedOrderDetail() {
		// 从客户端接收到的objData中提取出KitchenDataType对象
		KitchenDataType dataFromClient = getModule().getDataFromInfo(type);

		// 从dataFromClient中提取出需要被缓存的页号，页大小，和当前用户当前排序关键字
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		// currentSort picks the listing query that fills every requested page: "time",
		// "unfinished", "finished", "barcode" or "urged".
		String currentSort = dataFromClient.getCurrentSort();

		// 从dataFromClient中的Condition取出登录员工
		Employee employee = (Employee) GsonUtil.getObjectFromGson(
				dataFromClient.getCondition().getConStr(),
				new TypeToken<Employee>() {
				}.getType());

		// 若loginName为admin，则将登录员工设置为null
		if (employee.getLoginName().equals("admin")) {
			employee = null;
		}

		// dateBean填充当天的date
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());

		// getLoginName was already called unconditionally on the employee from getConStr, so even
		// the barcode sort needs an Employee in that field.
		HashMap<String, List<OrderDetail>> cachedOrderDetail = new HashMap<>();
		// Each page string goes through Integer.parseInt, so a non-numeric entry throws
		// NumberFormatException, which this method does not catch. Example: pages ["1","3"], size
		// 20 and sort "finished" run two queries and give {"1": page 1, "3": page 3}. A repeated
		// page string only overwrites its own key.
		for (String pageNum : pageNumList) {
			// 依次对每一页通过正确的action函数获取对应的OrderDetails
			List<OrderDetail> list = null;

			// An unrecognised sort matches no branch, so null is stored for that page. The barcode
			// branch ignores the employee decoded before the loop: on every iteration it decodes
			// its own from element 0 of the string list and reads the barcode from element 1.
			if (currentSort.equals("time")) {
				list = orderDetailAction
						.getPagedOrderDetailSortedByOrderTimeByEmployee(
								Integer.parseInt(pageNum), pageSize, employee,
								dateBean);
			} else if (currentSort.equals("unfinished")) {
				list = orderDetailAction
						.getPagedUnfinishedOrderDetailByEmployee(
								Integer.parseInt(pageNum), pageSize, employee,
								dateBean);
			} else if (currentSort.equals("finished")) {
				list = orderDetailAction
						.getPagedFinishedOrderDetailByEmployee(
								Integer.parseInt(pageNum), pageSize, employee,
								dateBean);
			} else if (currentSort.equals("barcode")) {

				// 从dataFromClient中的ConStrList取出登录员工
				Employee loginEmp = (Employee) GsonUtil.getObjectFromGson(
						dataFromClient.getCondition().getConStrList().get(0),
						new TypeToken<Employee>() {
						}.getType());
				// 若loginName为admin，则将登录员工设置为null
				if (loginEmp.getLoginName().equals("admin")) {
					loginEmp = null;
				}

				// 从ConStrList中获取条码
				String barcode = dataFromClient.getCondition().getConStrList()
						.get(1);
				// 根据条码获取当前页的订单列表
				list = orderDetailAction.getPagedOrderDetailByBarcode(barcode,
						Integer.parseInt(pageNum), pageSize, loginEmp,
						dateBean);
			} else if (currentSort.equals("urged")) {
				list = orderDetailAction.getPagedUrgedOrderDetailByEmployee(
						Integer.parseInt(pageNum), pageSize, employee, dateBean);
			}
			// 然后将每一页的orderDetails放入到cachedOrderDetail中
			cachedOrderDetail.put(pageNum, list);
		}
		KitchenDataType kitchenDataType = new KitchenDataType();
		// Pages are keyed by the page-number strings exactly as the client sent them, not by their
		// parsed values.
		kitchenDataType.setCachedOrderDetail(cachedOrderDetail);
		// 发送缓存的菜式订单列表
		getModule().setData2Info(kitchenDataType);
		getModule().ready2Send();
	}

}
