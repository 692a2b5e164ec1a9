/*
 * Serves dish-module requests about today's order detail records. Each public method reads a
 * DishDataType payload from the module with getDataFromInfo, works through the Spring-provided
 * order detail action, stores a new DishDataType result with setData2Info and then calls
 * ready2Send. The listing methods page through records dated today, either one page or several
 * pages at once keyed by page number. The invalidate and recover methods first check a record's
 * stored status, set a result mark, and on success queue update messages for other topics. Two
 * methods read and write the recover settings in UserSetting.properties.
 */
package cn.com.torvalia.pc.modules.response.dishResp;

import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Day2dayMaterial;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Material;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.ui.dataProcess.MsgConstant;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.DateUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.PropertiesUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

/**
 * 订单相关
 */
public class OrderDetailResp extends ResponseTemplate<DishDataType> {

	private Logger log = LoggerUtil.getLogger(OrderDetailResp.class);
	/**
	 * Looked up by bean name when the object is built and shared by every handler below.
	 */
	private IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory
			.getBean("orderDetailAction");
	/**
	 * Turns each MsgContent into the JSON string carried by an outgoing Message.
	 */
	private Gson gson = new Gson();
	/**
	 * The anonymous TypeToken subclass captures DishDataType so getDataFromInfo can deserialize
	 * the request payload into that class.
	 */
	private Type type = new TypeToken<DishDataType>() {
	}.getType();

	/**
	 * The module holds both the incoming payload and the reply that the handlers fill.
	 */
	public OrderDetailResp(ModuleTemplate<DishDataType> module) {
		super(module);
	}

	// 按页码批量获取当天的消费记录
	public void getCachedOrderDetail() {

		// The page numbers arrive as strings and are used unchanged as the keys of the returned
		// map.
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		HashMap<String, List<OrderDetail>> cachedOrderDetail = new HashMap<String, List<OrderDetail>>();

		// Start and end are both today, so every query in this method covers only the current day.
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());

		// For example, pageNumList ["1","3"] with pageSize 20 and sort "deleted" yields keys "1"
		// and "3", each holding that page of deleted records. A non-numeric page number makes
		// parseInt throw, and a null currentSort throws at equals.
		for (String pageNum : pageNumList) {
			List<OrderDetail> list = null;
			// The sort name picks the action method; an unrecognised name leaves list null.
			if (currentSort.equals("time")) {
				list = orderDetailAction.getPagedOrderDetailToRecover(
						Integer.parseInt(pageNum), pageSize, dateBean);
			} else if (currentSort.equals("deleted")) {
				list = orderDetailAction.getPagedOrderDetailSortedByDeleted(
						Integer.parseInt(pageNum), pageSize, dateBean);
			} else if (currentSort.equals("recovered")) {
				list = orderDetailAction.getPagedOrderDetailSortedByRecovered(
						Integer.parseInt(pageNum), pageSize, dateBean);
			} else if (currentSort.equals("invalid")) {
				list = orderDetailAction.getPagedOrderDetailSortedByInvalid(
						Integer.parseInt(pageNum), pageSize, dateBean);
			}

			// A duplicate page number overwrites the same entry, and an unmatched sort still
			// stores the key with a null value.
			cachedOrderDetail.put(pageNum, list);
		}

		// The reply carries only the page map.
		DishDataType dishData = new DishDataType();
		dishData.setCachedOrderDetail(cachedOrderDetail);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

	// 获取订单，以用于帮回
	public void getPagedOrderDetailToRecover() {

		// Single-page version of the "time" branch of getCachedOrderDetail, returned through
		// setOrderDetails.
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());

		List<OrderDetail> orderDetail = orderDetailAction
				.getPagedOrderDetailToRecover(currentPageNo, pageSize, dateBean);

		DishDataType dishData = new DishDataType();
		dishData.setOrderDetails(orderDetail);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

	// 获取已删除的订单
	public void getPagedOrderDetailSortedByDeleted() {

		// Same steps as getPagedOrderDetailToRecover, but with the deleted-sorted query.
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<OrderDetail> orderDetail = orderDetailAction
				.getPagedOrderDetailSortedByDeleted(currentPageNo, pageSize,
						dateBean);
		DishDataType dishData = new DishDataType();
		dishData.setOrderDetails(orderDetail);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

	// 获取已帮回的订单
	public void getPagedOrderDetailSortedByRecovered() {

		// Same steps again, with the recovered-sorted query.
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<OrderDetail> orderDetail = orderDetailAction
				.getPagedOrderDetailSortedByRecovered(currentPageNo, pageSize,
						dateBean);
		DishDataType dishData = new DishDataType();
		dishData.setOrderDetails(orderDetail);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

	// 获取已作废的订单
	public void getPagedOrderDetailSortedByInvalid() {
		// Same steps again, with the invalid-sorted query.
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(DateUtil.today());
		dateBean.setEndDate(DateUtil.today());
		List<OrderDetail> orderDetail = orderDetailAction
				.getPagedOrderDetailSortedByInvalid(currentPageNo, pageSize,
						dateBean);
		DishDataType dishData = new DishDataType();
		dishData.setOrderDetails(orderDetail);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

	// 将消费记录的状态设成已作废
	public void invalidOrderDetail() {
		// Built before the try so every branch and every catch can set a mark on it, and the reply
		// is still sent after an exception.
		DishDataType dishData = new DishDataType();

		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		OrderDetail od = dataFromClient.getOrderDetail();

		try {
			// The status is checked on the record reloaded by id, not on the copy the client sent.
			OrderDetail orderDetail = orderDetailAction
					.getByIdWithCheckRecover(od.getOrderDetailID());
			// A record already recovered or already invalid gets its mark only, with no update and
			// no message.
			if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_RECOVERED) {
				dishData.setMark("recover");
			} else if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_INVALID) {
				dishData.setMark("invalid");
			} else {
				// Only here is the status changed and saved, and only after the save does the mark
				// become success.
				orderDetail
						.setStatus(FieldConstant.ORDERDETAIL_STATUS_INVALID);
				orderDetailAction.updateOrderDetail(orderDetail);
				dishData.setMark("success");
				// Tells dish_orderDetail subscribers to update this one record in place, with
				// reload false, so they can patch the row without a full reload.
				Message msg = new Message();
				msg.setTopicName("dish_orderDetail");
				MsgContent<OrderDetail> content = new MsgContent<OrderDetail>();
				content.setCommand(MsgConstant.MSG_COM_UPDATE);
				content.setReload(false);
				List<OrderDetail> updateList = new ArrayList<OrderDetail>();
				updateList.add(orderDetail);
				content.setUpdateList(updateList);
				String json = gson.toJson(content);

				msg.setContent(json);
				getModule().setMessage(msg);
			}
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			dishData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			dishData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			dishData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			dishData.setMark("failure");
		}
		// Runs after every path, so the client always gets a mark.
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

	// 将消费记录的状态设成已帮回
	public void recoverOrderDetail() {
		DishDataType dishData = new DishDataType();

		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		// The operator is passed on to Check.checkRecover.
		String operator = dataFromClient.getOperator();
		OrderDetail od = dataFromClient.getOrderDetail();

		try {

			// As in invalidOrderDetail, the status check uses the stored record.
			OrderDetail orderDetail = orderDetailAction
					.getOrderDetailByID(od.getOrderDetailID());
			if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_RECOVERED) {
				dishData.setMark("recover");
			} else if (orderDetail.getStatus() == FieldConstant.ORDERDETAIL_STATUS_INVALID) {
				dishData.setMark("invalid");
			} else {
				// Check.checkRecover gets the client's copy and the operator, and its returned
				// record replaces the reloaded one; its flags decide the mark.
				orderDetail = Check.checkRecover(od, operator);

				// The checks run in this order: cannot recover, then dish storage abnormal, then
				// material storage abnormal. The success messages are queued only when all three
				// pass.
				if (orderDetail.isCanRecover() == false) {
					dishData.setMark("cannot_recover");
				} else if (orderDetail.getStorageAbnormal() == FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_DISH) {
					dishData.setMark("dish_storage_abnormal");
				} else if (orderDetail.getStorageAbnormal() == FieldConstant.ORDERDETAIL_STORAGE_ABNORMAL_MATERIAL) {
					dishData.setMark("material_storage_abnormal");
				} else {

					// The first message carries the changed record for dish_orderDetail
					// subscribers.
					Message msg = new Message();
					msg.setTopicName("dish_orderDetail");
					MsgContent<OrderDetail> content = new MsgContent<OrderDetail>();
					content.setCommand(MsgConstant.MSG_COM_UPDATE);
					content.setReload(false);
					List<OrderDetail> updateList = new ArrayList<OrderDetail>();
					updateList.add(orderDetail);
					content.setUpdateList(updateList);
					String json = gson.toJson(content);

					msg.setContent(json);
					getModule().setMessage(msg);

					// The messages that follow carry only a command and no items. They signal
					// dish, material, daily-material, self-service, waiter and cashier subscribers
					// that their data changed.
					Message dishMsg = new Message();
					dishMsg.setTopicName("dish");
					MsgContent<Dish> dishContent = new MsgContent<Dish>();
					dishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String dishJson = gson.toJson(dishContent);
					dishMsg.setContent(dishJson);
					getModule().setMessage(dishMsg);

					// Both daily-material topics get the add command, while the dish and material
					// topics get the update command.
					Message warehouseMsg = new Message();
					warehouseMsg.setTopicName("warehouse_day2dayMaterial");
					MsgContent<Day2dayMaterial> warehouseContent = new MsgContent<Day2dayMaterial>();
					warehouseContent.setCommand(MsgConstant.MSG_COM_ADD);
					String warehousJson = gson.toJson(warehouseContent);
					warehouseMsg.setContent(warehousJson);
					getModule().setMessage(warehouseMsg);

					Message financeMsg = new Message();
					financeMsg.setTopicName("day2dayMaterial");
					MsgContent<Day2dayMaterial> financeContent = new MsgContent<Day2dayMaterial>();
					financeContent.setCommand(MsgConstant.MSG_COM_ADD);
					String financeJson = gson.toJson(financeContent);
					financeMsg.setContent(financeJson);
					getModule().setMessage(financeMsg);

					Message materialMsg = new Message();
					materialMsg.setTopicName("material");
					MsgContent<Material> materialContent = new MsgContent<Material>();
					materialContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String materialJson = gson.toJson(materialContent);
					materialMsg.setContent(materialJson);
					getModule().setMessage(materialMsg);

					Message selfServiceDishMsg = new Message();
					selfServiceDishMsg.setTopicName("selfService_dish");
					MsgContent<Dish> selfServiceDishContent = new MsgContent<Dish>();
					selfServiceDishContent
							.setCommand(MsgConstant.MSG_COM_UPDATE);
					selfServiceDishMsg.setContent(gson
							.toJson(selfServiceDishContent));
					getModule().setMessage(selfServiceDishMsg);

					Message waiterMsg = new Message();
					waiterMsg.setTopicName("waiter_dish");
					MsgContent<Dish> waiterContent = new MsgContent<Dish>();
					waiterContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String waiterJson = gson.toJson(waiterContent);
					waiterMsg.setContent(waiterJson);
					getModule().setMessage(waiterMsg);

					Message cashierDishMsg = new Message();
					cashierDishMsg.setTopicName("cashier_dish");
					MsgContent<Dish> cashierDishContent = new MsgContent<Dish>();
					cashierDishContent.setCommand(MsgConstant.MSG_COM_UPDATE);
					String cashierDishJson = gson.toJson(cashierDishContent);
					cashierDishMsg.setContent(cashierDishJson);
					getModule().setMessage(cashierDishMsg);

					// Set only after every message has been queued.
					dishData.setMark("success");
				}
			}
		} catch (UncategorizedSQLException usqle) {
			usqle.printStackTrace();
			dishData.setMark("repeat");
		} catch (DataAccessException da) {
			da.printStackTrace();
			dishData.setMark("failure");
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			dishData.setMark("failure");
		} catch (Exception e) {
			e.printStackTrace();
			dishData.setMark("failure");
		}
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

	// 获取帮回设置
	public void getRecoverSetting() {
		// The properties file is loaded once for each key, and both values go back to the client
		// as read.
		String smartRecover = PropertiesUtil.loadProperties(
				"UserSetting.properties").getProperty(
				"orderDetail_smartRecover");
		String ifCannotRecover = PropertiesUtil.loadProperties(
				"UserSetting.properties").getProperty(
				"if_orderDetail_cannot_recover");

		DishDataType dishData = new DishDataType();
		dishData.setSmartRecover(smartRecover);
		dishData.setIfCannotRecover(ifCannotRecover);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}

	// 更新帮回设置
	public void updateSmartSetting() {
		// Each setting is written only when the client sent it, so one can be changed while the
		// other keeps its stored value.
		DishDataType dataFromClient = getModule().getDataFromInfo(type);
		DishDataType dataType = new DishDataType();
		try {
			String smartRecover = dataFromClient.getSmartRecover();
			String ifCannotRecover = dataFromClient.getIfCannotRecover();

			if (smartRecover != null)
				PropertiesUtil.setProperty("UserSetting.properties",
						"orderDetail_smartRecover", smartRecover);
			if (ifCannotRecover != null)
				PropertiesUtil.setProperty("UserSetting.properties",
						"if_orderDetail_cannot_recover", ifCannotRecover);

			dataType.setMark("success");
		} catch (Exception e) {
			// Any exception while writing gives the failure mark; unlike the other handlers, no
			// stack trace is printed.
			dataType.setMark("failure");
		}
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
}
