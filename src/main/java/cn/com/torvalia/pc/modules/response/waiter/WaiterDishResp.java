/*
 * Serves the waiter client's dish requests. The handlers read paging and condition values from the
 * request, query dishes through the dish action and pass the list through checkDish. When the
 * request carries an order, they also mark the dishes already present in that order's undeleted
 * order details with Check.findSelectedDish before sending the list back. The condition's string
 * list is positional: for the serial-number query, element 0 is the order; for search and
 * category, element 0 is the search text or the subcategory and element 1 is the order.
 * getCachedDish repeats these queries for several page numbers in one reply.
 */
package cn.com.torvalia.pc.modules.response.waiter;

import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class WaiterDishResp extends ResponseTemplate<WaiterDataType> {

	/**
	 * Supplies the undeleted order details that are used to mark dishes already chosen for an
	 * order.
	 */
	private IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory
			.getBean("orderDetailAction");

	private IDishAction dishAction = (IDishAction) SpringFactory
			.getBean("dishAction");
	/**
	 * Used only by getAllDishSubcategory.
	 */
	private ISubCategoryAction subCategoryAction = (ISubCategoryAction) SpringFactory
			.getBean("subCategoryAction");
	/**
	 * Reflective type of WaiterDataType, passed to getDataFromInfo so that the request is read as
	 * that class.
	 */
	private Type type = new TypeToken<WaiterDataType>(){}.getType();
	
	public WaiterDishResp(ModuleTemplate<WaiterDataType> module) {
		super(module);
	}
	
	/**
	 * 按照序列号升序查询特定数量菜品并判断加入订单详情中的菜品
	 */
	public void getDishSortedBySnForWaiter() {
		// 客户端请求的data
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		// 获得请求的页面页码
		int currentPageNo = dataFromClient.getCurrentPageNo();
		// 获得页面查询的条数
		int pageSize = dataFromClient.getPageSize();
		// 查询菜品数据
		List<Dish> dishList = dishAction
				.getDishSortedBySnForWaiter(currentPageNo, pageSize);
		// checkDish runs before the order's selections are marked; all three paged handlers use
		// this order.
		checkDish(dishList);
		// 获得菜品关联的订单
		Order order = (Order) GsonUtil.getObjectFromGson(dataFromClient
				.getCondition().getConStrList().get(0),
				new TypeToken<Order>() {
				}.getType());
		// When the decoded order is null, marking is skipped and the dishes go back unmarked.
		if (order != null) {
			List<OrderDetail> orderDetails = orderDetailAction
					.getAllUndeletedOrderDetailByOrder(order);
			// 比对已经加入到订单详情的菜品
			Check.findSelectedDish(dishList, orderDetails);
		}
		WaiterDataType dishData = new WaiterDataType();
		dishData.setDishs(dishList);
		getModule().setData2Info(dishData);
		// setData2Info comes before ready2Send, as in every handler here.
		getModule().ready2Send();
	}
	
	/**
	 * 获得搜索后特定页码的菜品数据
	 */
	public void getDishBySearchForWaiter() {

		// 客户端请求的data
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);

		// 获得请求的页面页码
		int currentPageNo = dataFromClient.getCurrentPageNo();

		// 获得页面查询的条数
		int pageSize = dataFromClient.getPageSize();

		// Element 0 is the raw search text, not JSON, so here the order JSON moves to element 1.
		String searchTxt = dataFromClient.getCondition().getConStrList()
				.get(0);

		// 查询菜品数据
		List<Dish> dishList = dishAction.getDishBySearchForWaiter(searchTxt,
				currentPageNo, pageSize);
		checkDish(dishList);

		// 获得菜品关联的订单
		Order order = (Order) GsonUtil.getObjectFromGson(dataFromClient
				.getCondition().getConStrList().get(1),
				new TypeToken<Order>() {
				}.getType());
		if (order != null) {
			List<OrderDetail> orderDetails = orderDetailAction
					.getAllUndeletedOrderDetailByOrder(order);
			Check.findSelectedDish(dishList, orderDetails);
		}
		WaiterDataType dishData = new WaiterDataType();
		dishData.setDishs(dishList);
		getModule().setData2Info(dishData);
		getModule().ready2Send();

	}
	
	/**
	 * 按照分类查询菜品
	 */
	public void getPagedDishByDishCategoryForWaiter() {
		// 客户端请求的data
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);

		// 获得请求的页面页码
		int currentPageNo = dataFromClient.getCurrentPageNo();

		// 获得页面查询的条数
		int pageSize = dataFromClient.getPageSize();

		// The subcategory arrives as JSON in element 0 and is decoded before the query runs.
		SubCategory subcategory = (SubCategory) GsonUtil.getObjectFromGson(dataFromClient.getCondition()
				.getConStrList().get(0),
				new TypeToken<SubCategory>() {
				}.getType());

		List<Dish> dishList = dishAction.getPagedDishBySubCategoryWithSthForWaiter(subcategory,
				currentPageNo, pageSize);
		checkDish(dishList);
		Order order = (Order) GsonUtil.getObjectFromGson(dataFromClient
				.getCondition().getConStrList().get(1),
				new TypeToken<Order>() {
				}.getType());
		// Same null-order rule as the other paged handlers: no order means no marking.
		if (order != null) {
			List<OrderDetail> orderDetails = orderDetailAction
					.getAllUndeletedOrderDetailByOrder(order);
			Check.findSelectedDish(dishList, orderDetails);
		}
		WaiterDataType dishData = new WaiterDataType();
		dishData.setDishs(dishList);
		getModule().setData2Info(dishData);
		getModule().ready2Send();

	}
	
	/**
	 * Needs no request data; returns the list from getAllSalableDishSubCategory.
	 */
	public void getAllDishSubcategory() {
		List<SubCategory> subcategorys = subCategoryAction
				.getAllSalableDishSubCategory();
		WaiterDataType dishData = new WaiterDataType();
		dishData.setSubCategorys(subcategorys);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	
	/**
	 * 获得菜品全局缓存
	 */
	public void getCachedDish() {
		WaiterDataType dataFromClient = getModule().getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		WaiterDataType dataType = new WaiterDataType();
		// Keys are the requested page-number strings. For example, pages ["2","3"] with pageSize 8
		// and sort "search" give two entries, each holding the search-result page for that number.
		HashMap<String, List<Dish>> cachedDish = new HashMap<String, List<Dish>>();
		for (String pageNum : pageNumList) {
			List<Dish> list = null;
			if (currentSort.equals("sn")) {
				list = dishAction.getDishSortedBySnForWaiter(
						Integer.parseInt(pageNum), pageSize);
				// Unlike the single-page handlers, the order is decoded and its details are
				// fetched again for each page, and marking happens before checkDish instead of
				// after it.
				Order order = (Order) GsonUtil.getObjectFromGson(dataFromClient.getCondition()
						.getConStrList().get(0), new TypeToken<Order>() {
				}.getType());
				List<OrderDetail> orderDetails = orderDetailAction
						.getAllUndeletedOrderDetailByOrder(order);
				Check.findSelectedDish(list, orderDetails);
			} else if (currentSort.equals("search")) {
				String searchTxt = dataFromClient.getCondition()
						.getConStrList().get(0);
				list = dishAction.getDishBySearchForWaiter(searchTxt,
						Integer.parseInt(pageNum), pageSize);
				Order order = (Order) GsonUtil.getObjectFromGson(dataFromClient.getCondition()
						.getConStrList().get(1), new TypeToken<Order>() {
				}.getType());
				List<OrderDetail> orderDetails = orderDetailAction
						.getAllUndeletedOrderDetailByOrder(order);
				Check.findSelectedDish(list, orderDetails);
			} else if (currentSort.equals("category")) {
				SubCategory subcategory = (SubCategory) GsonUtil.getObjectFromGson(dataFromClient.getCondition()
						.getConStrList().get(0),
						new TypeToken<SubCategory>() {
						}.getType());
				list = dishAction.getPagedDishBySubCategoryWithSthForWaiter(subcategory,
						Integer.parseInt(pageNum), pageSize);
				Order order = (Order) GsonUtil.getObjectFromGson(dataFromClient
						.getCondition().getConStrList().get(1),
						new TypeToken<Order>() {
						}.getType());
				List<OrderDetail> orderDetails = orderDetailAction
						.getAllUndeletedOrderDetailByOrder(order);
				Check.findSelectedDish(list, orderDetails);
			}
			// An unrecognized sort leaves list null, and that null is still passed to checkDish
			// and stored for the page. A null currentSort throws at the first equals call.
			checkDish(list);
			cachedDish.put(pageNum, list);
		}
		dataType.setCachedDish(cachedDish);
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}

	/***
	 * 检查菜品信息
	 * 
	 * @param dishList
	 */
	public void checkDish(List<Dish> dishList) {
		// Delegates to Check.checkDish; all four dish-list paths in this class call it.
		Check.checkDish(dishList);
	}
}
