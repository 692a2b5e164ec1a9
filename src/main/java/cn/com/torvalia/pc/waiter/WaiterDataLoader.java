/*
 * Loads and changes waiter-side data (desks with their floors and rooms, orders, order details,
 * members, member levels and dish categories and dishes), doing most of the work on named threads
 * from LoaderThreadPool so callers return at once. List loads set up a LoaderRunnable from the
 * base class with a table of sort keys to server command names, the chosen sort key, the
 * pagination, a progress-bar flag and, for some sorts, a Condition with a new WaiterDataType. Full
 * loads clear the shared ListDataCache first, and paged loads add a direction. Lookup loads pass a
 * non-null result to an ILoaderListener. Write operations send a WaiterDataType through the comm
 * object and turn the server's mark string into a toast, restore edited beans from their backups
 * on some rejections, and hand many marks they do not handle to judgeMark.
 */
package cn.com.torvalia.pc.waiter;

import cn.com.torvalia.pc.beans.Condition;
import cn.com.torvalia.pc.cache.ListDataCache;
import cn.com.torvalia.pc.dao.pojo.Desk;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Member;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.dataType.WaiterDataType;
import cn.com.torvalia.pc.print.PrintDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.DarkDialog;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.RoundProgressBar;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.DataLoader;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.ILoaderListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderRunnable;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.Pagination;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.waiter.dish.WaiterDish;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * Uses WaiterComm as the base DataLoader's comm type; getComm, getListDataCache, getDataBinder and
 * getLoaderRunnable all come from that base class. None of the public methods returns data, and
 * results reach the caller through the data binder, a listener or a toast, after the method has
 * returned.
 */
public class WaiterDataLoader extends DataLoader<WaiterComm> {
	/**
	 * The cache passed here is the one every full load clears and the one loadPagedDesk reads
	 * from, so it is shared by all list types this loader serves.
	 */
	public WaiterDataLoader(WaiterComm comm, ListDataCache listDataCache) {
		super(comm, listDataCache);
	}

	/***
	 * 加载所有的台位与台位区域
	 * 
	 * @param listener
	 */
	public void loadAllFloorNRoom(final ILoaderListener listener) {
		// Calls WaiterComm.getInstance() rather than getComm(), so this request may not go through
		// the comm given to the constructor. The listener is called only when the server returns a
		// non-null result, so a caller must not wait on a callback that may never come.
		LoaderThreadPool.getInstance().createThread("getAllFloorNRoom",
				new Runnable() {
					@Override
					public void run() {
						WaiterDataType dataFromServer = WaiterComm.getInstance()
								.getDataByComm("getAllFloorNRoom", false);
						if (dataFromServer != null) {
							listener.loadData(dataFromServer);
						}
					}
				});
	}

	/***
	 * 加载台位
	 * 
	 * @param currentSort
	 * @param condition
	 * @param withProgressBar
	 */
	public void loadDesk(String currentSort, Pagination pagination,
			boolean withProgressBar, Condition condition) {
		// The cache key is only a page number (see loadPagedDesk), so pages cached under an
		// earlier sort or filter would be served for the new one if the cache were not cleared
		// here.
		getListDataCache().clearCache();
		LoaderRunnable runnable = getLoaderRunnable(Desk.class);
		// Pairs each sort key a caller may pass with the name of a server command; the empty key
		// covers a load with no sort chosen.
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("", "getPagedDeskSortedBySnWithInitStatus");
		cmd2Sort.put("sn", "getPagedDeskSortedBySnForWaiter");
		cmd2Sort.put("idle", "getPagedDeskSortedByIdle");
		cmd2Sort.put("using", "getPagedDeskSortedByUsing");
		cmd2Sort.put("maintain", "getPagedDeskSortedByMaintain");
		cmd2Sort.put("category", "getPagedDeskByLayoutForWaiter");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		// currentSort must not be null, because equals is called on it. Only the category sort
		// carries the caller's Condition and a fresh WaiterDataType; for other sorts the condition
		// argument is ignored.
		if (currentSort.equals("category")) {
			runnable.setCondition(condition);
			runnable.setDataType(new WaiterDataType());
		}
		// The method returns as soon as the thread is queued; the page arrives later through the
		// runnable.
		LoaderThreadPool.getInstance().createThread("loadDesk", runnable);
	}

	/***
	 * 加载有下一页或上一页台位
	 * 
	 * @param currentSort
	 * @param pagination
	 * @param direction
	 * @param condition
	 */
	public void loadPagedDesk(String currentSort, Pagination pagination,
			String direction, Condition condition) {
		// Desk pages are the only list looked up in the cache before a fetch. The key is the page
		// number as text, so page 3 is looked up as "3".
		@SuppressWarnings("unchecked")
		List<Desk> dataListFromcache = (List<Desk>) getListDataCache()
				.getListData(pagination.getPageNumber() + "");
		if (dataListFromcache != null) {
			List<Desk> data = dataListFromcache;
			// A cache hit is bound straight away on the calling thread, with no server call, no
			// progress bar and no use of direction or condition.
			getDataBinder().bindData(data);
		} else {
			LoaderRunnable runnable = getLoaderRunnable(Desk.class);
			HashMap<String, String> cmd2Sort = new HashMap<String, String>();
			cmd2Sort.put("sn", "getPagedDeskSortedBySnForWaiter");
			cmd2Sort.put("idle", "getPagedDeskSortedByIdle");
			cmd2Sort.put("using", "getPagedDeskSortedByUsing");
			cmd2Sort.put("maintain", "getPagedDeskSortedByMaintain");
			cmd2Sort.put("category", "getPagedDeskByLayoutForWaiter");
			runnable.setCmd2Sort(cmd2Sort);
			// Marks the runnable as a next or previous page request, which is why the direction is
			// also passed on.
			runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
			runnable.setDirection(direction);
			runnable.setCurrentSort(currentSort);
			runnable.setPagination(pagination);
			// Paged loads always show the progress bar, unlike full loads, where the caller
			// chooses.
			runnable.setWithProgressBar(true);
			if (currentSort.equals("category")) {
				runnable.setCondition(condition);
				runnable.setDataType(new WaiterDataType());
			}
			LoaderThreadPool.getInstance().createThread("loadPagedDesk",
					runnable);
		}

	}

	/***
	 * 加载订单
	 * 
	 * @param currentSort
	 * @param condition
	 * @param withProgressBar
	 */
	public void loadOrder(String currentSort, Pagination pagination,
			boolean withProgressBar, Condition condition) {
		// Cleared for the same reason as in loadDesk, although paged order loads never read the
		// cache.
		getListDataCache().clearCache();
		LoaderRunnable runnable = getLoaderRunnable(Order.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedOrderByDesk");
		cmd2Sort.put("founding", "getPagedFoundingOrderByDesk");
		cmd2Sort.put("ordering", "getPagedOrderingOrderByDesk");
		cmd2Sort.put("checkout", "getPagedCheckoutOrderByDesk");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		// Unlike desks, order loads attach the Condition and a new WaiterDataType for every sort
		// key.
		runnable.setCondition(condition);
		runnable.setDataType(new WaiterDataType());
		LoaderThreadPool.getInstance().createThread("loadOrder", runnable);
	}

	/***
	 * 加载有下一页或上一页订单
	 * 
	 * @param currentSort
	 * @param pagination
	 * @param direction
	 * @param condition
	 */
	public void loadPagedOrder(String currentSort, Pagination pagination,
			String direction, Condition condition) {
		// No cache lookup here, so every order page, even one seen before, is fetched from the
		// server.
		LoaderRunnable runnable = getLoaderRunnable(Order.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedOrderByDesk");
		cmd2Sort.put("founding", "getPagedFoundingOrderByDesk");
		cmd2Sort.put("ordering", "getPagedOrderingOrderByDesk");
		cmd2Sort.put("checkout", "getPagedCheckoutOrderByDesk");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		runnable.setCondition(condition);
		runnable.setDataType(new WaiterDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedOrder", runnable);
	}

	/***
	 * 加载会员
	 * 
	 * @param currentSort
	 * @param condition
	 * @param withProgressBar
	 */
	public void loadMember(String currentSort, Pagination pagination,
			boolean withProgressBar, Condition condition) {
		// Cleared so that no pages from an earlier member sort or filter stay in the shared cache.
		getListDataCache().clearCache();
		LoaderRunnable runnable = getLoaderRunnable(Member.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedEnableMemberSortedBySn");
		cmd2Sort.put("search", "getEnableMemberBySearch");
		cmd2Sort.put("category", "getPagedEnableMemberByMemberLevel");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		// Both category and search sorts carry the Condition; the sn sort sends none.
		if (currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new WaiterDataType());
		}
		LoaderThreadPool.getInstance().createThread("loadMember", runnable);
	}

	/***
	 * 加载有下一页或上一页会员
	 * 
	 * @param currentSort
	 * @param pagination
	 * @param direction
	 * @param condition
	 */
	public void loadPagedMember(String currentSort, Pagination pagination,
			String direction, Condition condition) {
		// Same sort table and condition rule as loadMember, with the load marked as paged and the
		// progress bar forced on.
		LoaderRunnable runnable = getLoaderRunnable(Member.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getPagedEnableMemberSortedBySn");
		cmd2Sort.put("search", "getEnableMemberBySearch");
		cmd2Sort.put("category", "getPagedEnableMemberByMemberLevel");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		if (currentSort.equals("category") || currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new WaiterDataType());
		}
		LoaderThreadPool.getInstance().createThread("loadPagedMember", runnable);
	}

	/***
	 * 加载所有会员级别
	 * 
	 * @param listener
	 */
	public void loadAllMemberLevel(final ILoaderListener listener) {
		// Uses getComm(), the comm passed to the constructor, unlike the floor and dish category
		// lookups. As there, a null result means the listener is never called.
		LoaderThreadPool.getInstance().createThread("getAllMemberLevel",
				new Runnable() {
					@Override
					public void run() {
						WaiterDataType dataFromServer = getComm()
								.getDataByComm("getAllMemberLevel", false);
						if (dataFromServer != null) {
							listener.loadData(dataFromServer);
						}
					}
				});
	}

	/***
	 * 加载所有菜类
	 * 
	 * @param listener
	 */
	public void loadAllDishSubcategory(final ILoaderListener listener) {
		// Same pattern as loadAllFloorNRoom: the result goes to the listener only when it is not
		// null.
		LoaderThreadPool.getInstance().createThread("getAllDishSubcategory",
				new Runnable() {
					@Override
					public void run() {
						WaiterDataType dataFromServer = WaiterComm.getInstance()
								.getDataByComm("getAllDishSubcategory", false);
						if (dataFromServer != null) {
							listener.loadData(dataFromServer);
						}
					}
				});
	}

	/***
	 * 加载菜式
	 * 
	 * @param currentSort
	 * @param condition
	 * @param withProgressBar
	 */
	public void loadDish(String currentSort, Pagination pagination,
			boolean withProgressBar, Condition condition) {
		// Cleared so that dish pages from an earlier sort or filter stay out of the shared cache.
		getListDataCache().clearCache();
		LoaderRunnable runnable = getLoaderRunnable(Dish.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getDishSortedBySnForWaiter");
		cmd2Sort.put("search", "getDishBySearchForWaiter");
		cmd2Sort.put("category", "getPagedDishByDishCategoryForWaiter");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		// Every sort key in the dish table carries the Condition, so it is sent for any known sort
		// key.
		if (currentSort.equals("sn") || currentSort.equals("category")
				|| currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new WaiterDataType());
		}
		LoaderThreadPool.getInstance().createThread("loadDish", runnable);
	}

	/***
	 * 加载有下一页或上一页菜式
	 * 
	 * @param currentSort
	 * @param pagination
	 * @param direction
	 * @param condition
	 */
	public void loadPagedDish(String currentSort, Pagination pagination,
			String direction, Condition condition) {
		// Same table and condition rule as loadDish, but marked as a paged load with the progress
		// bar always shown.
		LoaderRunnable runnable = getLoaderRunnable(Dish.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("sn", "getDishSortedBySnForWaiter");
		cmd2Sort.put("search", "getDishBySearchForWaiter");
		cmd2Sort.put("category", "getPagedDishByDishCategoryForWaiter");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setLoadType(LoaderRunnable.LOAD_PAGED_DATA);
		runnable.setDirection(direction);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(true);
		if (currentSort.equals("sn") || currentSort.equals("category")
				|| currentSort.equals("search")) {
			runnable.setCondition(condition);
			runnable.setDataType(new WaiterDataType());
		}
		LoaderThreadPool.getInstance().createThread("loadPagedDish", runnable);
	}

	/**
	 * 添加订单
	 * 
	 * @param desk
	 * @param moduleImgPath
	 */
	public void addOrderToDesk(final Desk desk, final String moduleImgPath) {
		// Runs the whole flow on a worker thread: it prepares the dish picker, opens it, then asks
		// the server to create an order for the desk.
		LoaderThreadPool.getInstance().createThread("addOrder", new Runnable() {
			@Override
			public void run() {
				WaiterDish waiterDish = (WaiterDish) SpringFactory
						.getBean("waiterDish");
				// The order is cleared before the dialog opens, so until the server answers the
				// picker holds no order.
				waiterDish.setOrder(null);
				FullScreenDialog dialog = new FullScreenDialog();
				dialog.setCustomList(waiterDish, moduleImgPath);
				// The dialog is shown before the addOrder request, so the user can be in the
				// picker while the order is still being created.
				dialog.show();
				WaiterDataType dataFromServer = WaiterComm.getInstance()
						.handleData("addOrder", desk, false);
				if (dataFromServer != null) {
					String mark = dataFromServer.getMark();
					if (mark != null) {
						// On success the server's order goes into the picker, and its JSON form
						// becomes the only string in the picker's condition list, replacing any
						// earlier list. This needs waiterDish.getCondition() to be non-null.
						if (mark.equals("success")) {
							Toast.makeText("订单创建成功", 1000L).showToast();
							Order orderFromServer = dataFromServer.getOrder();
							waiterDish.setOrder(orderFromServer);
							List<String> conStrList = new ArrayList<String>();
							conStrList.add(GsonUtil
									.setObject2Gson(orderFromServer));
							waiterDish.getCondition().setConStrList(conStrList);
						} else if (mark.equals("failure")) {
							// A failure or a missing or maintained desk only produces a toast; the
							// picker stays open with no order. Other marks and a null result are
							// ignored.
							Toast.makeText("订单创建失败", 1000L).showToast();
						} else if (mark.equals("not_exist")) {
							Toast.makeText("该桌台不存在", 1000L).showToast();
						} else if (mark.equals("is_maintain")) {
							Toast.makeText("该桌台维护中", 1000L).showToast();
						}
					}
				}
			}
		});
	}

	/***
	 * 处理订单
	 * 
	 * @param operation
	 * @param action
	 * @param dataType
	 * @param dialog
	 * @param rpb
	 */
	public void handleOrder(final String operation, final int action,
			final WaiterDataType dataType, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleOrder",
				new Runnable() {
					@Override
					public void run() {
						WaiterDataType dataFromServer = null;
						// Sends the prepared data type with the progress bar, and waits on this
						// worker thread for the server's reply.
						dataFromServer = getComm().handleDataType(operation,
								dataType, rpb);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							if (mark != null) {
								// Marks that reject the change get their own toast here; any other
								// non-null mark, such as a success, goes to judgeMark with the
								// dialog and action.
								if (mark.equals("is_using")) {
									Toast.makeText("订单使用中", 1000L).showToast();
								} else if (mark
										.equals("order_status_checkout")) {
									Toast.makeText("订单已埋单", 1000L).showToast();
								} else if (mark.equals("order_status_deleted")) {
									Toast.makeText("订单已删除", 1000L).showToast();
								} else if (mark.equals("payrecord_surplus")) {
									Toast.makeText("请先删除余额支付", 1000L)
											.showToast();
								} else if (mark.equals("payrecord_point")) {
									Toast.makeText("请先删除积分支付", 1000L)
											.showToast();
								} else if (mark.equals("is_maintain")) {
									Toast.makeText("目标桌台维护中", 1000L)
											.showToast();
								} else {
									judgeMark(mark, dialog, action);
								}
							}
						}
					}
				});
	}

	/***
	 * 加载订单详情
	 * 
	 * @param order
	 * @param darkDialog
	 */
	public void loadOrderWithOrderDetail(final Order order,
			final DarkDialog darkDialog) {
		LoaderThreadPool.getInstance().createThread(
				"loadOrderWithOrderDetail", new Runnable() {
					@Override
					public void run() {
						// The third argument is true here, whereas addOrder passes false.
						WaiterDataType dataFromServer = WaiterComm
								.getInstance().handleData(
										"loadOrderWithOrderDetail", order, true);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							if (mark != null) {
								if (mark.equals("success")) {
									// This local order, the server's copy with its details, hides
									// the order parameter inside this block, so the print dialog
									// shows the server's data and not the caller's.
									Order order = dataFromServer.getOrder();
									// The print dialog is opened over the given DarkDialog, and
									// its distinguish value and module name are fixed for the
									// waiter screen.
									PrintDialog p = new PrintDialog(darkDialog);
									p.setObject(order);
									p.setDistinguish("1");
									p.setModuleName("waiterModule");
									p.showDialog();
								} else if (mark.equals("failure")) {
									// A failure gives a toast; any other mark or a null result
									// does nothing visible.
									Toast.makeText("获取订单详情失败", 1000L).showToast();
								}
							}
						}
					}
				});
	}

	/***
	 * 添加订单详情
	 * 
	 * @param operation
	 * @param action
	 * @param dataType
	 * @param dialog
	 * @param rpb
	 */
	public void addOrderDetail(final String operation, final int action,
			final WaiterDataType dataType, CustomDialog dialog,
			final RoundProgressBar rpb) {
		// The dialog is closed and a short toast shown on the calling thread before the request is
		// queued, so the user gets a confirmation before the server has answered. Any rejection is
		// only reported later by toast.
		dialog.closeDialog();
		Toast.makeText("已确定", 500L).showToast();
		LoaderThreadPool.getInstance().createThread("addOrderDetail",
				new Runnable() {
					@Override
					public void run() {
						WaiterDataType dataFromServer = null;
						// The dialog parameter is not final because it is used only before the
						// thread starts, never inside it.
						dataFromServer = getComm().handleDataType(operation,
								dataType, rpb);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							// A null mark ends the handler with nothing shown, and a null reply
							// does the same.
							if (mark == null) {
								return;
							} else if (mark.equals("dish_storage_not_enough")) {
								// Stock and order status errors stay on screen for 2000 ms, twice
								// as long as the success and failure toasts.
								Toast.makeText("菜式存量不足", 2000L).showToast();
							} else if (mark.equals("dish_storage_abnormal")) {
								Toast.makeText("菜式存量异常", 2000L).showToast();
							} else if (mark.equals("material_storage_abnormal")) {
								Toast.makeText("原料存量异常", 2000L).showToast();
							} else if (mark
									.equals("material_storage_not_enough")) {
								Toast.makeText("原料存量不足", 2000L).showToast();
							} else if (mark.equals("order_status_checkout")) {
								Toast.makeText("订单已埋单", 2000L).showToast();
							} else if (mark.equals("order_status_deleted")) {
								Toast.makeText("订单已删除", 2000L).showToast();
							} else if (mark.equals("success")) {
								// Success and failure are announced only for ACTION_ADD, so other
								// actions that end here show nothing. Unlike handleOrderDetail, no
								// mark is passed to judgeMark.
								if (action == CustomDialog.ACTION_ADD) {
									Toast.makeText("添加成功", 1000L).showToast();
								}
							} else if (mark.equals("failure")) {
								if (action == CustomDialog.ACTION_ADD) {
									Toast.makeText("添加失败", 1000L).showToast();
								}
							}
						}
					}
				});
	}

	/***
	 * 处理订单详情
	 * 
	 * @param operation
	 * @param action
	 * @param dataType
	 * @param dialog
	 * @param rpb
	 */
	public void handleOrderDetail(final String operation, final int action,
			final WaiterDataType dataType, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		// Works like handleOrder, but two detail status marks also roll back local edits before
		// the toast ends.
		LoaderThreadPool.getInstance().createThread("handleOrderDetail",
				new Runnable() {
					@Override
					public void run() {
						WaiterDataType dataFromServer = null;
						dataFromServer = getComm().handleDataType(operation,
								dataType, rpb);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							if (mark == null) {
								return;
							} else if (mark.equals("dish_storage_not_enough")) {
								Toast.makeText("菜式存量不足", 1000L).showToast();
							} else if (mark.equals("dish_storage_abnormal")) {
								Toast.makeText("菜式存量异常", 1000L).showToast();
							} else if (mark.equals("material_storage_abnormal")) {
								Toast.makeText("原料存量异常", 1000L).showToast();
							} else if (mark
									.equals("material_storage_not_enough")) {
								Toast.makeText("原料存量不足", 1000L).showToast();
							} else if (mark.equals("orderDetail_status_get")) {
								Toast.makeText("菜式已领取", 1000L).showToast();
								// Spring's copyProperties copies from the first argument onto the
								// second, so the backup's values overwrite the edited detail. This
								// undoes a modify the server refused because the dish was already
								// picked up.
								if (action == CustomDialog.ACTION_MODIFY) {
									BeanUtils.copyProperties(dataType
											.getBackupOrderDetail(), dataType
											.getOrderDetail());
								}
							} else if (mark.equals("orderDetail_status_finish")) {
								Toast.makeText("菜式已完成", 1000L).showToast();
								if (action == CustomDialog.ACTION_MODIFY) {
									// The same rollback applies when the dish is already finished.
									// The stock and order status rejections above show a toast but
									// leave the edited detail as it is.
									BeanUtils.copyProperties(dataType
											.getBackupOrderDetail(), dataType
											.getOrderDetail());
								}
							} else if (mark.equals("order_status_checkout")) {
								Toast.makeText("订单已埋单", 1000L).showToast();
							} else if (mark.equals("order_status_deleted")) {
								Toast.makeText("订单已删除", 1000L).showToast();
							} else {
								// Any other non-null mark, including success, goes to judgeMark
								// with the dialog and action.
								judgeMark(mark, dialog, action);
							}
						}
					}
				});
	}

	/***
	 * 加载订单详情
	 * 
	 * @param currentSort
	 * @param pagination
	 * @param withProgressBar
	 */
	public void loadOrderDetail(String currentSort, Pagination pagination,
			boolean withProgressBar, Condition condition) {
		// Cleared so that order detail pages from an earlier order or sort stay out of the shared
		// cache.
		getListDataCache().clearCache();
		LoaderRunnable runnable = getLoaderRunnable(OrderDetail.class);
		HashMap<String, String> cmd2Sort = new HashMap<String, String>();
		cmd2Sort.put("time", "getPagedOrderDetailByOrder");
		cmd2Sort.put("unfinished", "getPagedUnfinishedOrderDetailByOrder");
		cmd2Sort.put("get", "getPagedGetedOrderDetailByOrder");
		cmd2Sort.put("finished", "getPagedFinishedOrderDetailByOrder");
		runnable.setCmd2Sort(cmd2Sort);
		runnable.setCurrentSort(currentSort);
		runnable.setPagination(pagination);
		runnable.setWithProgressBar(withProgressBar);
		// The Condition and a new WaiterDataType are sent for every sort key, as with orders.
		runnable.setCondition(condition);
		runnable.setDataType(new WaiterDataType());
		LoaderThreadPool.getInstance().createThread("loadOrder", runnable);
	}

	/***
	 * 加载有下一页或上一页订单详情
	 * 
	 * @param currentSort
	 * @param pagination
	 * @param direction
	 * @param condition
	 */
	public void loadPagedOrderDetail(String currentSort, Pagination pagination,
			String direction, Condition condition) {
		// Paged order detail loads skip the cache and always fetch with the progress bar shown.
		LoaderRunnable runnable = getLoaderRunnable(OrderDetail.class);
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
		runnable.setWithProgressBar(true);
		runnable.setCondition(condition);
		runnable.setDataType(new WaiterDataType());
		LoaderThreadPool.getInstance().createThread("loadPagedOrderDetail",
				runnable);
	}

	/***
	 * 处理台位
	 * 
	 * @param operation
	 * @param dataType
	 */
	public void handleDesk(final String operation, final WaiterDataType dataType) {
		LoaderThreadPool.getInstance().createThread("handleDesk",
				new Runnable() {
					@Override
					public void run() {
						WaiterDataType dataFromServer = null;
						// Uses doGetData with no progress bar or dialog, so the only feedback is a
						// success or failure toast; other marks and a null reply are ignored.
						dataFromServer = getComm().doGetData(operation, true,
								dataType);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							if (mark != null) {
								if (mark.equals("success")) {
									Toast.makeText("桌台状态修改成功", 1000L).showToast();
								} else if (mark.equals("failure")) {
									Toast.makeText("桌台状态修改失败", 1000L).showToast();
								}
							}
						}
					}
				});
	}

	/***
	 * 处理会员
	 * 
	 * @param operation
	 * @param action
	 * @param dataType
	 * @param dialog
	 * @param rpb
	 */
	public void handleMember(final String operation, final int action,
			final WaiterDataType dataType, final CustomDialog dialog,
			final RoundProgressBar rpb) {
		LoaderThreadPool.getInstance().createThread("handleMember",
				new Runnable() {
					@Override
					public void run() {
						WaiterDataType dataFromServer = null;
						dataFromServer = getComm().handleDataType(operation,
								dataType, rpb);
						if (dataFromServer != null) {
							String mark = dataFromServer.getMark();
							// The mark is passed on even when it is null; judgeIfMemberExist
							// ignores a null mark.
							judgeIfMemberExist(mark, dialog, action, dataType);
						}
					}
				});
	}

	/***
	 * 判断会员是否已存在
	 * 
	 * @param mark
	 * @param dialog
	 * @param action
	 * @param dataType
	 */
	private void judgeIfMemberExist(String mark, CustomDialog dialog,
			int action, WaiterDataType dataType) {
		// A null mark does nothing. Each duplicate key mark shows its own toast and, for a modify,
		// rolls back local edits; all other marks go to judgeMark.
		if (mark != null) {
			if (mark.equals("MemberNumber_repeat")) {
				Toast.makeText("该会员号已存在", 1000L).showToast();
				// 用备份恢复会员信息
				if (action == CustomDialog.ACTION_MODIFY) {
					// Copies the backup onto the edited member, the same direction as in
					// handleOrderDetail, so the rejected modify no longer shows in the member
					// object.
					BeanUtils.copyProperties(dataType.getBackupMember(),
							dataType.getMember());
				}
			} else if (mark.equals("MemberCardID_repeat")) {
				Toast.makeText("该会员卡号已存在", 1000L).showToast();
				// 用备份恢复会员信息
				if (action == CustomDialog.ACTION_MODIFY) {
					BeanUtils.copyProperties(dataType.getBackupMember(),
							dataType.getMember());
				}
			} else if (mark.equals("PhoneName_repeat")) {
				Toast.makeText("该会员电话已存在", 1000L).showToast();
				// 用备份恢复会员信息
				if (action == CustomDialog.ACTION_MODIFY) {
					BeanUtils.copyProperties(dataType.getBackupMember(),
							dataType.getMember());
				}
			} else {
				// Success and every other general mark, such as failure, are left to the base
				// class's judgeMark with the same dialog and action.
				judgeMark(mark, dialog, action);
			}
		}
	}

}
