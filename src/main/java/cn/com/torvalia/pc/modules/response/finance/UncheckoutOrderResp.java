/*
 * Serves the finance screens that list orders not yet checked out, together with their order
 * details and payment records, page by page. The single-page handlers decode one date from the
 * request, wrap it as a DateBean whose start and end are both that date, and return the order page
 * from the matching order-action query. The cached handlers take a list of page numbers and a sort
 * key, run one query per page, and return a map from each page-number string to that page's list.
 * Unlike the other two responders, these handlers call getDataFromInfo, setData2Info and
 * ready2Send directly and not through getModule().
 */
package cn.com.torvalia.pc.modules.response.finance;

import cn.com.torvalia.pc.action.IOrderAction;
import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.action.IPayRecordAction;
import cn.com.torvalia.pc.beans.DateBean;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.utils.Counter;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class UncheckoutOrderResp extends ResponseTemplate<FinanceDataType> {

	private Logger log = LoggerUtil.getLogger(UncheckoutOrderResp.class);
	/**
	 * The three actions are looked up by bean name in the Spring context when each instance is
	 * built.
	 */
	private IOrderAction orderAction = (IOrderAction) SpringFactory.getBean("orderAction");
	private IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory.getBean("orderDetailAction");
	private IPayRecordAction payRecordAction = (IPayRecordAction) SpringFactory.getBean("payRecordAction");
	private Type type = new TypeToken<FinanceDataType>() {
	}.getType();

	public UncheckoutOrderResp(ModuleTemplate<FinanceDataType> module) {
		super(module);
	}

	/**
	 * Description: 分页查询，未结账账单<br>
	 */
	public void getPagedUncheckoutOrder() {
		FinanceDataType dataFromClient = getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		// The condition's date string is decoded as JSON into a Date, and that one value becomes
		// both the start and the end of the range below.
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>() {
		}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		// The order list from the action is returned as it is, without going through Counter.
		List<Order> orderList = orderAction.getPagedUncheckoutOrder(currentPageNo, pageSize, dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orderList);
		setData2Info(financeData);
		ready2Send();
	}

	/**
	 * Description: 分页查询，founding<br>
	 */
	public void getPagedFoundingOrder() {
		FinanceDataType dataFromClient = getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>() {
		}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		// Request handling is the same as in getPagedUncheckoutOrder; only the order-action query
		// differs.
		List<Order> orderList = orderAction.getPagedFoundingOrder(currentPageNo, pageSize, dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orderList);
		setData2Info(financeData);
		ready2Send();
	}

	/**
	 * Description: 分页查询，ordering<br>
	 */
	public void getPagedOrderingOrder() {
		FinanceDataType dataFromClient = getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>() {
		}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		// Request handling is the same as in getPagedUncheckoutOrder; only the order-action query
		// differs.
		List<Order> orderList = orderAction.getPagedOrderingOrder(currentPageNo, pageSize, dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orderList);
		setData2Info(financeData);
		ready2Send();
	}

	/**
	 * Description: 分页查询，deleted<br>
	 */
	public void getPagedDeletedOrder() {
		FinanceDataType dataFromClient = getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>() {
		}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		// Request handling is the same as in getPagedUncheckoutOrder; only the order-action query
		// differs.
		List<Order> orderList = orderAction.getPagedDeletedOrder(currentPageNo, pageSize, dateBean);
		FinanceDataType financeData = new FinanceDataType();
		financeData.setOrders(orderList);
		setData2Info(financeData);
		ready2Send();
	}

	/**
	 * Description: 获取所有缓存内容<br>
	 * Param pageNumList:缓存页码List;
	 */
	public void getCachedUncheckoutOrder() {
		FinanceDataType dataFromClient = getDataFromInfo(type);
		// A null page list or sort key throws NullPointerException before any reply is sent.
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		Date date = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getDateStr(), new TypeToken<Date>() {
		}.getType());
		DateBean dateBean = new DateBean();
		dateBean.setStartDate(date);
		dateBean.setEndDate(date);
		HashMap<String, List<Order>> listDataCache = new HashMap<String, List<Order>>();
		FinanceDataType financeData = new FinanceDataType();		
		// Example: pages "2" and "5" with sort founding call getPagedFoundingOrder with 2 and then
		// with 5, and return a map of "2" and "5" to those pages. A repeated page number
		// overwrites its own entry, and a non-numeric one makes Integer.parseInt throw.
		for (String pageNum : pageNumList) {
			List<Order> list = null;
			// The sort keys time, founding, ordering and deleted select the same four queries as
			// the single-page handlers. Any other key leaves list null.
			if (currentSort.equals("time")) {
				list = orderAction.getPagedUncheckoutOrder(Integer.parseInt(pageNum), pageSize, dateBean);
			} else if (currentSort.equals("founding")) {
				list = orderAction.getPagedFoundingOrder(Integer.parseInt(pageNum), pageSize, dateBean);
			} else if (currentSort.equals("ordering")) {
				list = orderAction.getPagedOrderingOrder(Integer.parseInt(pageNum), pageSize, dateBean);
			} else if (currentSort.equals("deleted")) {
				list = orderAction.getPagedDeletedOrder(Integer.parseInt(pageNum), pageSize, dateBean);
			}			
			// Each page, including a null one from an unknown sort key, is passed to
			// Counter.count4Order before it is stored.
			Counter.count4Order(list);
			listDataCache.put(pageNum, list);
		}		
		financeData.setCachedUncheckoutOrder(listDataCache);
		setData2Info(financeData);
		ready2Send();
	}

	/**
	 * Description: 获取所有缓存内容<br>
	 * Param pageNumList:缓存页码List;
	 */
	public void getCachedUncheckoutOrderDetail() {
		FinanceDataType dataFromClient = getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		// The order is used exactly as decoded from the request and is not reloaded by ID, unlike
		// in getCachedUncheckoutPayRecord.
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {
		}.getType());
		HashMap<String, List<OrderDetail>> listDataCache = new HashMap<String, List<OrderDetail>>();
		FinanceDataType financeData = new FinanceDataType();
		// The count beans are computed once for the whole order, before the page loop and
		// separately from it.
		financeData.setCountBeans(Counter.countOrderDetailNumber4Order(order));
		for (String pageNum : pageNumList) {
			List<OrderDetail> list = null;
			// Only sort key sn loads a page. For any other key the page is stored as null, and
			// that null is still passed to Counter.count4OrderDetail.
			if (currentSort.equals("sn")) {
				list = orderDetailAction.getPagedOrderDetailByOrderForFinance(order, Integer.parseInt(pageNum), pageSize);
			}
			Counter.count4OrderDetail(list);
			listDataCache.put(pageNum, list);
		}
		financeData.setCachedUncheckoutOrderDetail(listDataCache);
		setData2Info(financeData);
		ready2Send();
	}

	/**
	 * Description: 获取所有缓存内容<br>
	 * Param pageNumList:缓存页码List;
	 */
	public void getCachedUncheckoutPayRecord() {
		FinanceDataType dataFromClient = getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStr(), new TypeToken<Order>() {
		}.getType());
		// Only the ID of the decoded order is used. The stored order fetched here is the one that
		// is queried, counted and returned.
		order = orderAction.getOrderByID(order.getOrderID());
		HashMap<String, List<PayRecord>> listDataCache = new HashMap<String, List<PayRecord>>();
		FinanceDataType financeData = new FinanceDataType();
		for (String pageNum : pageNumList) {
			List<PayRecord> list = null;
			// Only this one sort key loads pages; for any other key every requested page is stored
			// as null.
			if (currentSort.equals("")) {
				list = payRecordAction.getPagedPayRecordByOrderForFinance(order, Integer.parseInt(pageNum), pageSize);
			}			
			listDataCache.put(pageNum, list);
		}
		// The order is counted after the page queries, so those queries run with the order as
		// loaded.
		count4Order(order);
		financeData.setCachedUncheckoutPayRecord(listDataCache);
		financeData.setOrder(order);
		setData2Info(financeData);
		ready2Send();
	}
	
	/**
	 * Wraps the single order in a one-element list so that it can go through Counter.count4Order,
	 * which takes a list.
	 */
	private void count4Order(Order order){
		List<Order> orders = new ArrayList<>();
		orders.add(order);
		Counter.count4Order(orders);
	}

}
