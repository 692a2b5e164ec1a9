/*
 * Starts background loads and server operations for the cashier screens: orders, dishes, order
 * details, pay records, members, consumption cards and consumption card records. Each list loader
 * fills a LoaderRunnable from getLoaderRunnable with a map from sort key to server command, the
 * current sort, the pagination and a progress-bar flag, and sometimes a Condition and a new
 * CashierDataType. It then hands the runnable to the LoaderThreadPool singleton under a thread
 * name. The handle methods send an operation through getComm().handleDataType on a pool thread,
 * turn each known result mark into a toast, and pass any other mark to judgeMark with the dialog
 * and action. A few loaders fetch a lookup list or a full record and give it to a listener or a
 * PrintDialog.
 */
package cn.com.torvalia.pc.cashier;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCard;
import cn.com.torvalia.pc.dao.pojo.ConsumptionCardRecord;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.dao.pojo.PayRecord;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.print.PrintConstant;
import cn.com.torvalia.pc.print.PrintDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.DarkDialog;
import cn.com.torvalia.pc.ui.customWidgets.RoundProgressBar;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.ILoaderListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderRunnable;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.Pagination;
import cn.com.torvalia.pc.utils.comUtil.LedPrinter;
import cn.com.torvalia.pc.waiter.WaiterComm;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * <p>Description: 收银模块数据加载类</p>
 */
public class CashierDataLoader extends DataLoader<CashierComm>{

	/**
	 * Gives comm and cache to DataLoader; the getComm, getListDataCache, getDataBinder,
	 * getLoaderRunnable and judgeMark calls below all come from that base class.
	 */
	public CashierDataLoader(CashierComm comm, ListDataCache listDataCache) {
		super(comm, listDataCache);
	}

	/**
	 * Starts the order list from scratch. Clearing the shared list cache first means pages kept
	 * from an earlier sort or condition cannot be shown again. currentSort must not be null,
	 * because equals is called on it.
	 */
	public void loadOrder(String currentSort, Pagination pagination, boolean withProgressBar, Condition condition) {
		getListDataCache().clearCache();

		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(Order.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		// The runnable gets this whole map and currentSort together; for example, currentSort
		// "checkout" picks "getPagedCheckoutOrder". The same five keys appear in loadPagedOrder,
		// so the two maps must stay in step when a sort is added.
		cmd2Sort.put("time", "getPagedOrderForCashier");
		cmd2Sort.put("founding", "getPagedFoundingOrder");
		cmd2Sort.put("ordering", "getPagedOrderingOrder");
		cmd2Sort.put("checkout", "getPagedCheckoutOrder");
		cmd2Sort.put("category", "getPagedOrderByCategory");

		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);

		// Only the "category" sort gets the Condition and a CashierDataType. With any other sort
		// the condition argument is dropped and the runnable keeps its defaults.
		if(currentSort.equals("category")) {
			runnable.setCondition(condition);
			runnable.setDataType(new CashierDataType());
		}

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadOrder", runnable);
	}

	/**
	 * Fetches another page of the current order list. Unlike loadOrder, it leaves the cache alone
	 * and marks the load as LOAD_PAGED_DATA with a direction, and it always uses the progress bar
	 * whatever the caller wants.
	 */
	public void loadPagedOrder(String currentSort, Pagination pagination, String direction, Condition condition) {
		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(Order.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedOrderForCashier");
		cmd2Sort.put("founding", "getPagedFoundingOrder");
		cmd2Sort.put("ordering", "getPagedOrderingOrder");
		cmd2Sort.put("checkout", "getPagedCheckoutOrder");
		cmd2Sort.put("category", "getPagedOrderByCategory");

		runnable.setCmd2Sort(cmd2Sort);

		// The load type and direction are what set this request apart from a first-page load built
		// from the same map and sort.
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);

		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		//加载分页数据时，进度条不需要停留
		runnable.setWithProgressBar(true);

		// Mirrors loadOrder: only "category" passes the condition. Paging a category list
		// therefore needs the same Condition the first load was given.
		if(currentSort.equals("category")) {
			runnable.setCondition(condition);
			runnable.setDataType(new CashierDataType());
		}

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadPagedOrder", runnable);
	}

	/**
	 * Gets the dish subcategories on a pool thread through the CashierComm singleton, not through
	 * getComm(). The listener is called only when the server returns data, so on a null result it
	 * is never told anything.
	 */
	public void loadAllDishSubcategory(final ILoaderListener listener) {
		LoaderThreadPool.getInstance().createThread("getAllDishSubcategory", new Runnable() {
			@Override
			public void run() {
				CashierDataType dataFromServer = CashierComm.getInstance().getDataByComm("getAllDishSubcategory", false);
				if(dataFromServer != null) {
					listener.loadData(dataFromServer);
				}
			}
		});
	}

	/**
	 * Starts the dish list from scratch after clearing the cache. Every key in the map ("sn",
	 * "search", "category") gets the condition and a CashierDataType, so any other sort string
	 * runs with neither.
	 */
	public void loadDish(String currentSort, Pagination pagination, boolean withProgressBar, Condition condition) {
		getListDataCache().clearCache();
		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(Dish.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getDishSortedBySnForCashier");
		cmd2Sort.put("search", "getDishBySearchForCashier");
		cmd2Sort.put("category", "getPagedDishByDishCategoryForCashier");

		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);

		// This check covers the same three keys as the map above; a new sort key has to be added
		// in both places, and in loadPagedDish too.
		if(currentSort.equals("sn") || currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new CashierDataType());
		}

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadDish", runnable);
	}

	/**
	 * Paged version of loadDish. The cache is not cleared, LOAD_PAGED_DATA and the direction are
	 * set, and the progress bar is forced on.
	 */
	public void loadPagedDish(String currentSort, Pagination pagination, String direction, Condition condition) {
		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(Dish.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getDishSortedBySnForCashier");
		cmd2Sort.put("search", "getDishBySearchForCashier");
		cmd2Sort.put("category", "getPagedDishByDishCategoryForCashier");

		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);

		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		//加载分页数据时，进度条不需要停留
		runnable.setWithProgressBar(true);

		if(currentSort.equals("sn") || currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new CashierDataType());
		}

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadPagedDish", runnable);
	}

	/**
	 * Runs an order operation on a pool thread and reports the result. If the response is null or
	 * its mark is null, nothing is shown. The dialog and action are only used when the mark is not
	 * one of those listed here.
	 */
	public void handleOrder(final String operation, final int action, final CashierDataType dataType, final CustomDialog dialog,
							final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleOrder", new Runnable() {
			@Override
			public void run() {
				CashierDataType dataFromServer = null;

				// The progress bar is handed to the comm layer rather than driven here; this
				// method only reads the mark that comes back.
				dataFromServer = getComm().handleDataType(operation, dataType, rpb);

				if(dataFromServer != null) {
					String mark = dataFromServer.getMark();
					if(mark != null) {
						// Each known failure mark shows a 1000 ms toast and stops there. judgeMark
						// is not called for these marks, so the dialog and action are left as they
						// are.
						if(mark.equals("is_using")) {
							Toast.makeText("订单使用中", 1000).showToast();
						} else if (mark.equals("order_status_checkout")) {
							Toast.makeText("订单已埋单", 1000).showToast();
						} else if (mark.equals("order_status_deleted")) {
							Toast.makeText("订单已删除", 1000).showToast();
						} else if (mark.equals("payrecord_surplus")) {
							Toast.makeText("请先删除余额支付", 1000).showToast();
						} else if (mark.equals("payrecord_point")) {
							Toast.makeText("请先删除积分支付", 1000).showToast();
						} else if (mark.equals("invalid")) {
							Toast.makeText("该顾客不是会员", 1000).showToast();
						} else if (mark.equals("not_exist")) {
							Toast.makeText("该会员不存在", 1000).showToast();
						} else if (mark.equals("member_surplus_not_enough")) {
							Toast.makeText("该会员余额不足", 1000).showToast();
						} else if (mark.equals("member_point_not_enough")) {
							Toast.makeText("该会员积分不足", 1000).showToast();
						} else if (mark.equals("member_surplus_abnormal")) {
							Toast.makeText("该会员余额异常", 1000).showToast();
						} else if (mark.equals("member_point_abnormal")) {
							Toast.makeText("该会员积分异常", 1000).showToast();
						} else if (mark.equals("no_record")) {
							Toast.makeText("请先添加支付记录", 1000).showToast();
						} else {
							judgeMark(mark, dialog, action);
						}
					}
				}
			}
		});
	}

	/**
	 * Loads one order with its details through WaiterComm instead of the cashier comm, then opens
	 * a print dialog over darkDialog. A null response or null mark shows nothing, and a "failure"
	 * mark shows a toast.
	 */
	public void loadOrderWithOrderDetail(final Order order, final DarkDialog darkDialog) {
		LoaderThreadPool.getInstance().createThread("loadOrderWithOrderDetail", new Runnable() {
			@Override
			public void run() {
				WaiterDataType dataFromServer = null;
				dataFromServer = WaiterComm.getInstance().handleData("loadOrderWithOrderDetail", order, true);

				if(dataFromServer != null) {
					String mark = dataFromServer.getMark();
					if(mark != null) {
						if(mark.equals("success")) {
    						// This local order hides the captured parameter, so the print dialog
    						// gets the copy returned by the server, with its details, not the one
    						// the caller passed in.
    						Order order = dataFromServer.getOrder();

        					PrintDialog p = new PrintDialog(darkDialog);
        					p.setObject(order);
        					p.setDistinguish("2");
        					p.setModuleName("cashierModule");
        					p.showDialog();
						} else if (mark.equals("failure")) {
							Toast.makeText("获取订单详情失败", 1000).showToast();
						}
					}
				}
			}
		});
	}

	/**
	 * Adds an order detail. The dialog is closed and a 500 ms confirmation toast shown before the
	 * request even starts. Because of that, no mark here goes to judgeMark, and every result is
	 * reported only as a toast of 2000 ms or 1000 ms.
	 */
	public void addOrderDetail(final String operation, final int action, final CashierDataType dataType, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		dialog.closeDialog();
		Toast.makeText("已确定", 500).showToast();

		LoaderThreadPool.getInstance().createThread("handleOrderDetail", new Runnable() {
			@Override
			public void run() {
				CashierDataType dataFromServer  = null;

				dataFromServer = getComm().handleDataType(operation, dataType, rpb);

				if(dataFromServer != null) {
					String mark = dataFromServer.getMark();
					// Unlike handleOrder, the mark is compared without a null check before the
					// chain of storage and order-status cases.
					if(mark.equals("dish_storage_not_enough"))				//菜肴存量不足
					{
						Toast.makeText("菜式存量不足", 2000).showToast();
					}
					else if(mark.equals("dish_storage_abnormal"))				//菜肴存量异常
					{
						Toast.makeText("菜式存量异常", 2000).showToast();
					}
					else if(mark.equals("material_storage_abnormal"))			//原料存量异常
					{
						Toast.makeText("原料存量异常", 2000).showToast();
					}
					else if(mark.equals("material_storage_not_enough"))		//原料存量不足
					{
						Toast.makeText("原料存量不足", 2000).showToast();
					}
					else if(mark.equals("order_status_checkout"))				//订单已埋单
					{
						Toast.makeText("订单已埋单", 2000).showToast();
					}
					else if(mark.equals("order_status_deleted"))				//订单已删除
					{
						Toast.makeText("订单已删除", 2000).showToast();
					}
					else if(mark.equals("success"))
					{
						// On success only ACTION_ADD gives feedback: the order's discounted total
						// goes to the LED display as a float (for example 128.50 becomes 128.5),
						// then a toast. For other actions success is silent.
						if(action == CustomDialog.ACTION_ADD)
						{
							// The LED step is skipped when the server sends no order back, but the
							// success toast still shows.
							if(dataFromServer.getOrder() != null)
							{
								LedPrinter.print(dataFromServer.getOrder().getSummaryAfterDiscount().floatValue(), LedPrinter.TOTAL_PRICE);
							}
							Toast.makeText("添加成功", 1000).showToast();
						}
					}
					else if(mark.equals("failure"))
					{
						if(action == CustomDialog.ACTION_ADD)
						{
							Toast.makeText("添加失败", 1000).showToast();
						}
					}
				}
			}
		});
	}

	/**
	 * Changes an order detail. It checks the same storage and order-status marks as
	 * addOrderDetail, but keeps the dialog open, uses 1000 ms toasts, and sends any mark it does
	 * not list to judgeMark.
	 */
	public void handleOrderDetail(final String operation, final int action, final CashierDataType dataType, final CustomDialog dialog,
								  final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleOrderDetail", new Runnable() {
			@Override
			public void run() {
				CashierDataType dataFromServer  = null;

				dataFromServer = getComm().handleDataType(operation, dataType, rpb);

				if(dataFromServer != null) {
					String mark = dataFromServer.getMark();
					if(mark.equals("dish_storage_not_enough"))				//菜肴存量不足
					{
						Toast.makeText("菜式存量不足", 1000).showToast();
					}
					else if(mark.equals("dish_storage_abnormal"))				//菜肴存量异常
					{
						Toast.makeText("菜式存量异常", 1000).showToast();
					}
					else if(mark.equals("material_storage_abnormal"))			//原料存量异常
					{
						Toast.makeText("原料存量异常", 1000).showToast();
					}
					else if(mark.equals("material_storage_not_enough"))		//原料存量不足
					{
						Toast.makeText("原料存量不足", 1000).showToast();
					}
					else if(mark.equals("orderDetail_status_get"))				//已领取
					{
						Toast.makeText("菜式已领取", 1000).showToast();

						if(action == CustomDialog.ACTION_MODIFY) {
							// Spring's copyProperties copies the backup's values onto the edited
							// detail object in place. This puts back the values from before the
							// edit when the server reports the dish as already taken, so anything
							// holding that object sees the old values again.
							BeanUtils.copyProperties(dataType.getBackupOrderDetail(), dataType.getOrderDetail());
						}
					}
					else if(mark.equals("orderDetail_status_finish"))			//已完成
					{
						Toast.makeText("菜式已完成", 1000).showToast();

						if(action == CustomDialog.ACTION_MODIFY) {
							// Same rollback as the "taken" case, for a dish the server reports as
							// finished; only modifications are rolled back, because an add has no
							// earlier state.
							BeanUtils.copyProperties(dataType.getBackupOrderDetail(), dataType.getOrderDetail());
						}
					}
					else if(mark.equals("order_status_checkout"))				//订单已埋单
					{
						Toast.makeText("订单已埋单", 1000).showToast();
					}
					else if(mark.equals("order_status_deleted"))				//订单已删除
					{
						Toast.makeText("订单已删除", 1000).showToast();
					}
					else
					{
						judgeMark(mark, dialog, action);
					}
				}
			}
		});
	}

	/**
	 * Starts the order-detail list from scratch after clearing the cache. Unlike the order and
	 * dish loaders, it gives the condition and a CashierDataType for every sort, not just some
	 * keys.
	 */
	public void loadOrderDetail(String currentSort, Pagination pagination,
			boolean withProgressBar, Condition condition) {
		getListDataCache().clearCache();

		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(OrderDetail.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		// The four keys select the detail commands by status; for example, currentSort "finished"
		// picks "getPagedFinishedOrderDetailByOrder".
		cmd2Sort.put("time", "getPagedOrderDetailByOrder");
		cmd2Sort.put("unfinished", "getPagedUnfinishedOrderDetailByOrder");
		cmd2Sort.put("get", "getPagedGetedOrderDetailByOrder");
		cmd2Sort.put("finished", "getPagedFinishedOrderDetailByOrder");

		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);

		runnable.setCondition(condition);
		runnable.setDataType(new CashierDataType());

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadOrder", runnable);
	}

	/**
	 * Paged version of loadOrderDetail. It uses the same four-key map, passes the condition on
	 * every sort, and sets LOAD_PAGED_DATA with the direction.
	 */
	public void loadPagedOrderDetail(String currentSort, Pagination pagination,
			String direction, Condition condition) {

		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(OrderDetail.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedOrderDetailByOrder");
		cmd2Sort.put("unfinished", "getPagedUnfinishedOrderDetailByOrder");
		cmd2Sort.put("get", "getPagedGetedOrderDetailByOrder");
		cmd2Sort.put("finished", "getPagedFinishedOrderDetailByOrder");

		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);

		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		//加载分页数据时，进度条不需要停留
		runnable.setWithProgressBar(true);

		runnable.setCondition(condition);
		runnable.setDataType(new CashierDataType());

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadPagedOrderDetail", runnable);
	}

	/**
	 * Starts the pay-record list after clearing the cache. The map has a single entry, so only a
	 * currentSort equal to that key picks a command. The condition is always passed.
	 */
	public void loadPayRecord(String currentSort, Pagination pagination,
							  boolean withProgressBar, Condition condition) {
		getListDataCache().clearCache();

		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(PayRecord.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("", "getPagedPayRecordByOrder");

		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);

		runnable.setCondition(condition);
		runnable.setDataType(new CashierDataType());

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadPayRecord", runnable);
	}

	/**
	 * Checks the shared cache before loading, using the page number as a string key; for example,
	 * page 3 looks up "3". On a hit, the cached list is bound right away on the calling thread and
	 * no server request is made.
	 */
	public void loadPagedPayRecord(String currentSort, Pagination pagination,
			String direction, Condition condition) {
		//获取缓存，缓存中有对应的数据则不再加载
		Object obj = getListDataCache().getListData(pagination.getPageNumber() + "");
		// Because loadPayRecord clears the cache, a hit here can only come from a page stored
		// after the current list was started.
		if(obj != null) {
			@SuppressWarnings("unchecked")
			List<PayRecord> orderList = (List<PayRecord>) obj;
			// The cached object is cast without a check; the rule is that only PayRecord lists are
			// stored under these page keys while this list is open.
			getDataBinder().bindData(orderList);
		} else {
			//初始化后台线程
			LoaderRunnable runnable = getLoaderRunnable(PayRecord.class);

			//设置各种排序
			HashMap<String, String> cmd2Sort = new HashMap<String, String>();
			cmd2Sort.put("", "getPagedPayRecordByOrder");

			runnable.setCmd2Sort(cmd2Sort);
			runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			runnable.setDirection(direction);

			runnable.setCurrentSort(currentSort);
			runnable.setPagination(pagination);
			//加载分页数据时，进度条不需要停留
			runnable.setWithProgressBar(true);

			runnable.setCondition(condition);
			runnable.setDataType(new CashierDataType());

			//开始执行线程
			LoaderThreadPool.getInstance().createThread("loadPagedPayRecord", runnable);
		}
	}

	/**
	 * Adds or changes a pay record on a pool thread. Known marks become 1000 ms toasts; any other
	 * mark goes to judgeMark with the dialog and action.
	 */
	public void handlePayRecord(final String operation, final int action, final CashierDataType dataType, final CustomDialog dialog,
								final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handlePayRecord", new Runnable() {
			@Override
			public void run() {
				CashierDataType dataFromServer = null;

				dataFromServer = getComm().handleDataType(operation, dataType, rpb);

				if(dataFromServer != null) {
					String mark = dataFromServer.getMark();
					if(mark.equals("repeat")) {
						Toast.makeText("该支付方式已使用过", 1000).showToast();
					}
					else if(mark.equals("order_status_checkout")) {
						Toast.makeText("订单已埋单", 1000).showToast();
					} else if(mark.equals("order_status_deleted")) {
						Toast.makeText("订单已删除", 1000).showToast();
					} else if(mark.equals("invalid")) {
						Toast.makeText("该顾客不是会员", 1000).showToast();
					} else if(mark.equals("not_exist")) {
						// "not_exist" is shared by members and consumption cards, so the payment's
						// income or expense name decides the message. This needs getPayRecord and
						// that name to be non-null when this mark comes back.
						if(dataType.getPayRecord().getIncomeExpendName().equals("消费卡")) {
							Toast.makeText("该消费卡不存在", 1000).showToast();
						} else {
							Toast.makeText("该会员不存在", 1000).showToast();
						}
					} else if(mark.equals("member_surplus_not_enough")) {
						Toast.makeText("该会员余额不足", 1000).showToast();
					} else if(mark.equals("member_point_not_enough")) {
						Toast.makeText("该会员积分不足", 1000).showToast();
					} else if(mark.equals("member_surplus_abnormal")) {
						Toast.makeText("该会员余额异常", 1000).showToast();
					} else if(mark.equals("member_point_abnormal")) {
						Toast.makeText("该会员积分异常", 1000).showToast();
					} else if(mark.equals("consumption_surplus_not_enough")) {
						Toast.makeText("该消费卡余额不足", 1000).showToast();
					} else if(mark.equals("consumption_surplus_abnormal")) {
						Toast.makeText("该消费卡余额异常", 1000).showToast();
					} else {
						judgeMark(mark, dialog, action);
					}
				}
			}
		});
	}

	/**
	 * Same pattern as loadAllDishSubcategory, for the categories used in orders, but it takes a
	 * LoaderAdapter. The adapter is only called when the server returns data.
	 */
	public void loadAllCategoryInOrder(final LoaderAdapter listener) {
		LoaderThreadPool.getInstance().createThread("loadAllCategoryInOrder", new Runnable() {
			@Override
			public void run() {
				CashierDataType dataFromServer = CashierComm.getInstance().getDataByComm("getAllCategoryInOrder", false);
				if(dataFromServer != null) {
					listener.loadData(dataFromServer);
				}
			}
		});
	}

	/**
	 * Starts the member list from scratch after clearing the cache. The condition and data type go
	 * only to "category" and "search"; "sn" runs without a condition.
	 */
	public void loadMember(String currentSort, Pagination pagination, boolean withProgressBar, Condition condition) {
		getListDataCache().clearCache();

		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(Member.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		// The three keys select commands for enabled members; for example, "category" picks
		// "getPagedEnableMemberByMemberLevel".
		cmd2Sort.put("sn", "getPagedEnableMemberSortedBySn");
		cmd2Sort.put("search", "getEnableMemberBySearch");
		cmd2Sort.put("category", "getPagedEnableMemberByMemberLevel");

		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);

		if(currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new CashierDataType());
		}

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadMember", runnable);
	}

	/**
	 * Paged version of loadMember with the same map and the same rule for the condition, plus
	 * LOAD_PAGED_DATA and the direction.
	 */
	public void loadPagedMember(String currentSort, Pagination pagination, String direction, Condition condition) {
		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(Member.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedEnableMemberSortedBySn");
		cmd2Sort.put("search", "getEnableMemberBySearch");
		cmd2Sort.put("category", "getPagedEnableMemberByMemberLevel");

		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);

		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		//加载分页数据时，进度条不需要停留
		runnable.setWithProgressBar(true);

		if(currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new CashierDataType());
		}

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadPagedMember", runnable);
	}

	/**
	 * Fetches all member levels through getComm() on a pool thread and gives them to the listener
	 * only when the response is not null.
	 */
	public void loadAllMemberLevel(final ILoaderListener listener) {
		LoaderThreadPool.getInstance().createThread("getAllMemberLevel", new Runnable() {
			@Override
			public void run() {
				CashierDataType dataFromServer = getComm().getDataByComm("getAllMemberLevel", false);
				if(dataFromServer != null) {
					listener.loadData(dataFromServer);
				}
			}
		});
	}

	/**
	 * Loads a consumption card list. Unlike the other first-page loaders, it does not clear the
	 * cache, and it starts its thread under the same name as loadPagedConsumptionCard.
	 */
	public void loadConsumptionCard(String currentSort, Pagination pagination,
			boolean withProgressBar, Condition condition) {
		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(ConsumptionCard.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		// The keys select cards by time or by state; for example, currentSort "locked" picks
		// "getPagedLockedConsumptionCard".
		cmd2Sort.put("time", "getPagedConsumptionCardSortByTime");
		cmd2Sort.put("locked", "getPagedLockedConsumptionCard");
		cmd2Sort.put("logout", "getPagedLogoutConsumptionCard");
		cmd2Sort.put("normal", "getPagedNormalConsumptionCard");
		cmd2Sort.put("search", "getPagedConsumptionCardForSearch");

		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);

		// The condition and data type are passed when the sort is "category" or "search".
		if(currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new CashierDataType());
		}

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadPagedConsumptionCard", runnable);
	}

	/**
	 * Paged version of loadConsumptionCard: the same map and condition rule, with LOAD_PAGED_DATA,
	 * the direction and a forced progress bar.
	 */
	public void loadPagedConsumptionCard(String currentSort,
			Pagination pagination, String direction, Condition condition) {
		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(ConsumptionCard.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedConsumptionCardSortByTime");
		cmd2Sort.put("locked", "getPagedLockedConsumptionCard");
		cmd2Sort.put("logout", "getPagedLogoutConsumptionCard");
		cmd2Sort.put("normal", "getPagedNormalConsumptionCard");
		cmd2Sort.put("search", "getPagedConsumptionCardForSearch");

		runnable.setCmd2Sort(cmd2Sort);

		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setCurrentSort(currentSort);
		runnable.setDirection(direction);

		runnable.setPagination(pagination);
		//加载分页数据时，进度条不需要停留
		runnable.setWithProgressBar(true);

		if(currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new CashierDataType());
		}

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadPagedConsumptionCard", runnable);
	}

	/**
	 * Runs a consumption card operation. A card that has been cancelled and a duplicate card get
	 * their own toasts, and every other mark goes to judgeMark.
	 */
	public void handleConsumptionCard(final String operation, final int action, final CashierDataType dataType, final CustomDialog dialog,
									  final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("ConsumptionCard", new Runnable() {
			@Override
			public void run() {
				CashierDataType dataFromServer = null;

				dataFromServer = getComm().handleDataType(operation, dataType, rpb);

				if(dataFromServer != null) {
					String mark = dataFromServer.getMark();
					// The mark is compared without a null check, like the other handle methods
					// apart from handleOrder.
					if(mark.equals("mark_consumptioncard_is_logouted")) {
						Toast.makeText("此卡已注销", 1000).showToast();
					} else if(mark.equals("repeat")) {
						Toast.makeText("此卡已存在", 1000).showToast();
					} else {
						judgeMark(mark, dialog, action);
					}
				}
			}
		});
	}

	/**
	 * Like handleConsumptionCard, for card records, with one more case for a card whose balance is
	 * too low.
	 */
	public void handleConsumptionCardRecord(final String operation, final int action, final CashierDataType dataType, final CustomDialog dialog,
											final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("ConsumptionCardRecord", new Runnable() {
			@Override
			public void run() {
				CashierDataType dataFromServer = null;

				dataFromServer = getComm().handleDataType(operation, dataType, rpb);

				if(dataFromServer != null) {
					String mark = dataFromServer.getMark();
					if(mark.equals("mark_consumptioncard_is_logouted")) {
						Toast.makeText("此卡已注销", 1000).showToast();
					}
					else if(mark.equals("mark_consumptioncard_surplus_not_enough"))
					{
						Toast.makeText("余额不足", 1000).showToast();
					} else if(mark.equals("repeat")) {
						Toast.makeText("此卡已存在", 1000).showToast();
					} else {
						judgeMark(mark, dialog, action);
					}
				}
			}
		});
	}

	/**
	 * Starts the card-record list. The condition and a CashierDataType are passed on every sort,
	 * and the cache is not cleared first.
	 */
	public void loadConsumptionCardRecord(String currentSort,
			Pagination pagination, boolean withProgressBar, Condition condition) {
		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(ConsumptionCardRecord.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		// The keys select records by time or by audit state; for example, "unaudited" picks
		// "getPagedUnauditedConsumptionCardRecord".
		cmd2Sort.put("time", "getPagedConsumptionCardRecordSortByTime");
		cmd2Sort.put("unaudited", "getPagedUnauditedConsumptionCardRecord");
		cmd2Sort.put("correct", "getPagedCorrectConsumptionCardRecord");
		cmd2Sort.put("incorrect", "getPagedIncorrectConsumptionCardRecord");

		runnable.setCmd2Sort(cmd2Sort);

		runnable.setCurrentSort(currentSort);
		runnable.setCondition(condition);

		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);

		runnable.setDataType(new CashierDataType());

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadPagedConsumptionCardRecord", runnable);
	}

	/**
	 * Paged version of loadConsumptionCardRecord: the same map, the condition always passed,
	 * LOAD_PAGED_DATA and the direction set.
	 */
	public void loadPagedConsumptionCardRecord(String currentSort,
			Pagination pagination, String direction, Condition condition) {
		//初始化后台线程
		LoaderRunnable runnable = getLoaderRunnable(ConsumptionCardRecord.class);

		//设置各种排序
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedConsumptionCardRecordSortByTime");
		cmd2Sort.put("unaudited", "getPagedUnauditedConsumptionCardRecord");
		cmd2Sort.put("correct", "getPagedCorrectConsumptionCardRecord");
		cmd2Sort.put("incorrect", "getPagedIncorrectConsumptionCardRecord");

		runnable.setCmd2Sort(cmd2Sort);

		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setCurrentSort(currentSort);
		runnable.setCondition(condition);
		runnable.setDirection(direction);


		runnable.setPagination(pagination);
		//加载分页数据时，进度条不需要停留
		runnable.setWithProgressBar(true);

		runnable.setDataType(new CashierDataType());

		//开始执行线程
		LoaderThreadPool.getInstance().createThread("loadPagedConsumptionCardRecord", runnable);
	}

	/**
	 * Overload that fetches one full card record through the CashierComm singleton and shows it in
	 * a print dialog. A "failure" mark shows a toast, and a null response or mark shows nothing.
	 */
	public void loadConsumptionCardRecord(final ConsumptionCardRecord record, final DarkDialog darkDialog) {
		LoaderThreadPool.getInstance().createThread("loadConsumptionCardRecord", new Runnable() {
			@Override
			public void run() {
				CashierDataType dataFromServer = null;
				dataFromServer = CashierComm.getInstance().handleData("loadConsumptionCardRecord", record, true);

				if(dataFromServer != null) {
					String mark = dataFromServer.getMark();
					if(mark != null) {
						if(mark.equals("success")) {
							// As in loadOrderWithOrderDetail, this local hides the parameter, so
							// the server's copy of the record is what gets printed.
							ConsumptionCardRecord record = dataFromServer.getConsumptionCardRecord();

        					PrintDialog p = new PrintDialog(darkDialog);
        					p.setObject(record);
        					// The print constant is turned into a string by concatenating it with
        					// an empty string, because setDistinguish is given a string here, as
        					// in the order print above.
        					p.setDistinguish(""+PrintConstant.PRINT_COMSUMPTIONRECORD);
        					p.setModuleName("cashierModule");
        					//显示消费卡充值打印单
        					p.showDialog();
						} else if (mark.equals("failure")) {
							Toast.makeText("获取消费卡详情失败", 1000).showToast();
						}
					}
				}
			}
		});
	}

	/**
	 * Runs a member operation on a pool thread and passes the mark and the request's data type to
	 * judgeIfMemberExist. The data type is passed so that rejected edits can be rolled back.
	 */
	public void handleMember(final String operation, final int action, final CashierDataType dataType, final CustomDialog dialog,
							 final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleMember", new Runnable() {
			@Override
			public void run() {
				CashierDataType dataFromServer = null;

				dataFromServer = getComm().handleDataType(operation, dataType, rpb);

				if(dataFromServer != null) {
					String mark = dataFromServer.getMark();
					// The mark is not checked here; judgeIfMemberExist does nothing when it is
					// null.
					judgeIfMemberExist(mark, dialog, action, dataType);
				}
			}
		});
	}

	/**
	 * Handles the three duplicate-value marks for members: each one shows a toast and, for a
	 * modification, copies the backup member over the edited one. Any other non-null mark goes to
	 * judgeMark.
	 */
	private void judgeIfMemberExist(String mark, CustomDialog dialog, int action, CashierDataType dataType) {
		if(mark != null) {
			if (mark.equals("MemberNumber_repeat"))						//会员号已存在
			{
				Toast.makeText("该会员号已存在", 1000).showToast();
				if(action == CustomDialog.ACTION_MODIFY)
				{
					// The copy goes from the backup to the member in place, so the edited member
					// object shows its values from before the edit again after the server refuses
					// the change.
					BeanUtils.copyProperties(dataType.getBackupMember(), dataType.getMember());
				}
			}
			else if (mark.equals("MemberCardID_repeat"))					//会员卡号已存在
			{
				Toast.makeText("该会员卡号已存在", 1000).showToast();
				if(action == CustomDialog.ACTION_MODIFY)
				{
					BeanUtils.copyProperties(dataType.getBackupMember(), dataType.getMember());
				}
			}
			else if (mark.equals("PhoneName_repeat"))						//电话已存在
			{
				Toast.makeText("该会员电话已存在", 1000).showToast();
				if(action == CustomDialog.ACTION_MODIFY)
				{
					BeanUtils.copyProperties(dataType.getBackupMember(), dataType.getMember());
				}
			}
			else																//其他情况
			{
				judgeMark(mark, dialog, action);
			}
		}
	}

}
