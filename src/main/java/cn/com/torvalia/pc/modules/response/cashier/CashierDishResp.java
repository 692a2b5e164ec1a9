/*
 * Serves the cashier's dish lists: paged in sn order, by search text or by subcategory, plus the
 * salable subcategory list and a multi-page cache. Each dish query reads page number and size from
 * the request, fetches through the dish action and runs Check.checkDish. It then loads the
 * undeleted details of the client's order and calls Check.findSelectedDish to mark dishes already
 * in that order. The order and the subcategory arrive as JSON strings in the condition's string
 * list, and their slots differ by query.
 */
package cn.com.torvalia.pc.modules.response.cashier;

import cn.com.torvalia.pc.action.IDishAction;
import cn.com.torvalia.pc.action.IOrderDetailAction;
import cn.com.torvalia.pc.action.ISubCategoryAction;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.ModuleTemplate;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.response.ResponseTemplate;
import cn.com.torvalia.pc.utils.Check;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CashierDishResp extends ResponseTemplate<CashierDataType> {
	private IDishAction dishAction = (IDishAction) SpringFactory
			.getBean("dishAction");
	private IOrderDetailAction orderDetailAction = (IOrderDetailAction) SpringFactory.getBean("orderDetailAction");
	private ISubCategoryAction subCategoryAction = ((ISubCategoryAction) SpringFactory.getBean("subCategoryAction"));
	/**
	 * 本方法只为泛型用
	 */
	private Type type = new TypeToken<CashierDataType>() {
	}.getType();

	public CashierDishResp(ModuleTemplate<CashierDataType> module) {
		super(module);
	}

	/**
	 * The condition list holds the order JSON at index 0; an empty list throws
	 * IndexOutOfBoundsException and no reply is sent.
	 */
	public void getDishSortedBySnForCashier() {
		CashierDataType dataFromClient = getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		List<Dish> dishList = dishAction.getDishSortedBySnForCashier(currentPageNo, pageSize);
		Check.checkDish(dishList);
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStrList().get(0), new TypeToken<Order>() {}.getType());
		List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
		Check.findSelectedDish(dishList, orderDetails);
		CashierDataType dishData = new CashierDataType();
		dishData.setDishs(dishList);
		this.getModule().setData2Info(dishData);
		this.getModule().ready2Send();
	}

	/**
	 * The condition list needs two entries here: the search text at index 0 and the order JSON at
	 * index 1.
	 */
	public void getDishBySearchForCashier() {
		CashierDataType dataFromClient = getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		String searchTxt = dataFromClient.getCondition().getConStrList().get(0);
		List<Dish> dishList = dishAction.getDishBySearchForCashier(searchTxt, currentPageNo, pageSize);
		Check.checkDish(dishList);
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStrList().get(1), new TypeToken<Order>() {}.getType());
		List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
		Check.findSelectedDish(dishList, orderDetails);
		CashierDataType dishData = new CashierDataType();
		dishData.setDishs(dishList);
		this.getModule().setData2Info(dishData);
		this.getModule().ready2Send();
	}

	/**
	 * Index 0 holds the subcategory JSON and index 1 the order JSON, in the same slots as the
	 * search query.
	 */
	public void getPagedDishByDishCategoryForCashier() {
		CashierDataType dataFromClient = getDataFromInfo(type);
		int currentPageNo = dataFromClient.getCurrentPageNo();
		int pageSize = dataFromClient.getPageSize();
		SubCategory subcategory = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStrList().get(0), new TypeToken<SubCategory>() {}.getType());
		List<Dish> dishList = dishAction.getPagedDishBySubCategoryWithSthForCashier(subcategory, currentPageNo, pageSize);
		Check.checkDish(dishList);
		Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStrList().get(1), new TypeToken<Order>() {}.getType());
		List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
		Check.findSelectedDish(dishList, orderDetails);
		CashierDataType dishData = new CashierDataType();
		dishData.setDishs(dishList);
		this.getModule().setData2Info(dishData);
		this.getModule().ready2Send();
	}

	/**
	 * Reads nothing from the request and returns only the salable subcategories.
	 */
	public void getAllDishSubcategory(){
		List<SubCategory> subcategorys = subCategoryAction.getAllSalableDishSubCategory();
		CashierDataType dishData = new CashierDataType();
		dishData.setSubCategorys(subcategorys);
		getModule().setData2Info(dishData);
		getModule().ready2Send();
	}
	
	/**
	 * Builds a map from each requested page number to its dish list, using the query picked by
	 * currentSort with the same condition slots as the single-page methods. Example: pages "1" and
	 * "2" with sort "search" run two searches and store them under keys "1" and "2".
	 */
	public void getCachedDish(){
		CashierDataType dataFromClient = getDataFromInfo(type);
		List<String> pageNumList = dataFromClient.getPageNumList();
		int pageSize = dataFromClient.getPageSize();
		String currentSort = dataFromClient.getCurrentSort();
		CashierDataType dataType = new CashierDataType();
		HashMap<String, List<Dish>> cachedDish = new HashMap<String, List<Dish>>();
		for(String pageNum:pageNumList){
			List<Dish> list = null;
			// A null currentSort throws NullPointerException; any value other than sn, search or
			// category leaves list null.
			if(currentSort.equals("sn")){
				// A page number that is not an integer throws NumberFormatException and no reply
				// is sent.
				list = dishAction.getDishSortedBySnForCashier(Integer.parseInt(pageNum), pageSize);
				// The order is parsed again for every page, although the JSON is the same each
				// time.
				Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStrList().get(0), new TypeToken<Order>() {}.getType());
				List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
				Check.findSelectedDish(list, orderDetails);
			}else if(currentSort.equals("search")){
				String searchTxt = dataFromClient.getCondition().getConStrList().get(0);
				list = dishAction.getDishBySearchForCashier(searchTxt, Integer.parseInt(pageNum), pageSize);
				Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStrList().get(1), new TypeToken<Order>() {}.getType());
				List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
				Check.findSelectedDish(list, orderDetails);
			}else if(currentSort.equals("category")){
				SubCategory subcategory = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStrList().get(0), new TypeToken<SubCategory>() {}.getType());
				list = dishAction.getPagedDishBySubCategoryWithSthForCashier(subcategory, Integer.parseInt(pageNum), pageSize);
				Order order = GsonUtil.getObjectFromGson(dataFromClient.getCondition().getConStrList().get(1), new TypeToken<Order>() {}.getType());
				List<OrderDetail> orderDetails = orderDetailAction.getAllUndeletedOrderDetailByOrder(order);
				Check.findSelectedDish(list, orderDetails);
			}
			// Here checkDish runs after findSelectedDish, the reverse of the single-page methods,
			// and also gets the null list of an unknown sort.
			Check.checkDish(list);
			cachedDish.put(pageNum, list);
		}
		dataType.setCachedDish(cachedDish);
		getModule().setData2Info(dataType);
		getModule().ready2Send();
	}
}
