/*
 * Drives the kitchen screen's list of ordered dishes, from which a cook claims a dish and later
 * marks it finished, by button or by barcode scan. The constructor wires a data binder into the
 * list model and a KitchenDataLoader that fills the list data cache. It also sets up a MsgMonitor
 * on the "orderDetail" topic that shares the list's pagination, sort and condition. create()
 * registers every listener, builds the button panels and starts the monitor, while onShow() resets
 * the view to unfinished dishes and reloads. Most load requests are gated on the current employee:
 * the "admin" login always loads, others need a kitchen ID other than "none", and otherwise a
 * toast is shown instead.
 */
package cn.com.torvalia.pc.cook.kitchen.orderDetail;

import cn.com.torvalia.pc.clientManager.ClientManager;
import cn.com.torvalia.pc.cook.kitchen.KitchenComm;
import cn.com.torvalia.pc.cook.kitchen.KitchenDataLoader;
import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Client;
import cn.com.torvalia.pc.dao.pojo.Cook;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.OrderDetail;
import cn.com.torvalia.pc.modules.dataType.KitchenDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderThreadPool;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.barCode.BarcodeUtils;
import cn.com.torvalia.pc.utils.barCode.IBarcodeListener;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OrderDetailList extends CustomList {
	private Logger log = LoggerUtil.getLogger(OrderDetailList.class);
	/**
	 * Action codes passed to updateOrderDetail: 1 when a placed dish is claimed, 2 when a claimed
	 * dish is finished.
	 */
	public static final int ACTION_GET_DISH = 1;
	public static final int ACTION_FINISH_DISH = 2;
	private KitchenDataLoader dataLoader = null;
	private MsgMonitor<OrderDetail> monitor = null;
	private OrderDetailDataBinder orderDetailDataBinder = null;

	/**
	 * The binder and the loader share the list model and data cache, so loaded rows appear in the
	 * list and click handlers can read them back by page number. The monitor is given the same
	 * pagination, sort and condition objects, so its loads follow whatever state the buttons set.
	 */
	public OrderDetailList() {
		setRightBtn1Visiable(true);
		getListRenderer().setRightBtn1Width(85);
		getListRenderer().setRightBtn1Height(35);

		orderDetailDataBinder = new OrderDetailDataBinder();
		orderDetailDataBinder.setGroupList(getGroupList());
		orderDetailDataBinder.setListModel(getListModel());

		dataLoader = new KitchenDataLoader(KitchenComm.getInstance(),
				getListDataCache());
		dataLoader.setDataBinder(orderDetailDataBinder);

		monitor = new MsgMonitor<OrderDetail>();
		monitor.setModuleName("kitchenModule");
		monitor.setTopicName("orderDetail");
		monitor.setType(new TypeToken<MsgContent<OrderDetail>>() {
		}.getType());
		monitor.setPagination(getPagination());
		monitor.setDataLoader(dataLoader);
		monitor.setCurrentSort(getSortPrototype());
		KitchenDataType dataType = new KitchenDataType();
		dataType.setCondition(getCondition());
		monitor.setDataType(dataType);
	}
	/**
	 * Loads with the current sort and pagination when the gate passes; otherwise nothing is
	 * requested and a two-second toast is shown.
	 */
	private void judgeLoginEmp(Employee loginEmp){
		if (loginEmp.getLoginName().equals("admin")) {
			dataLoader
					.loadOrderDetail(getCurrentSort(), getPagination(), true,getCondition());
		} else {
			if (loginEmp.getKitchenID() != null && !CurntEmp.getEmployee().getKitchenID().equals("none") ) {
				dataLoader.loadOrderDetail(getCurrentSort(), getPagination(),
						true,getCondition());
			} else {
				Toast.makeText("当前帐户未配置出品", 2000).showToast();
			}
		}
	}

	/**
	 * The employee is serialized to JSON into the condition string before loading, so the query is
	 * scoped to that login.
	 */
	public void onShow() {
		setCurrentSort("unfinished");
		clearUIData();
		Employee loginEmp = CurntEmp.getEmployee();
		getCondition().setConStr(GsonUtil.setObject2Gson(loginEmp));
		judgeLoginEmp(loginEmp);
	}

	public NPanel create() {
		// A click shows the desk number of the clicked dish. A negative index means no row is
		// selected, so nothing happens. The dish is taken from the cached page keyed by the page
		// number as a string, and the server call runs on a pooled thread; its result is shown in
		// a three-second toast.
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				final int index = getOneLevelList().getSelectedIndex();
				if (index < 0) {
					return;
				}
				final List<OrderDetail> list = getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				final OrderDetail orderDetail = list.get(index);
				LoaderThreadPool.getInstance().createThread("getDeskNumByOrderDetail", new Runnable() {
					@Override
					public void run() {
						KitchenDataType dataFromServer = (KitchenDataType) KitchenComm.getInstance()
								.handleData("getDeskNumByOrderDetail", orderDetail,true);
						String deskNumber = dataFromServer.getDeskNumber();
						Toast.makeText(deskNumber, 3000).showToast();
					}
				});
			}
		});
		// Advances the selected dish one status step through handleOrderDetail.
		addRightBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int index = getOneLevelList().getSelectedIndex();
				List<OrderDetail> list = getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				OrderDetail orderDetail = list.get(index);
				handleOrderDetail(orderDetail);
			}
		});

		// The time, unfinished and finished buttons each set their sort key and then reload
		// through the same employee gate.
		addTimeBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("time");
				judgeLoginEmp(CurntEmp.getEmployee());
			}
		});

		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("unfinished");
				judgeLoginEmp(CurntEmp.getEmployee());
			}
		});

		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("finished");
				judgeLoginEmp(CurntEmp.getEmployee());
			}
		});

		// Requests the "pageup" page under the same gate as judgeLoginEmp, inlined here.
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (CurntEmp.getEmployee().getLoginName()
						.equals("admin")) {
					dataLoader.loadPagedOrderDetail(getCurrentSort(),
							getPagination(), "pageup",
							getCondition());
				}else if (CurntEmp.getEmployee().getKitchenID() != null &&  !CurntEmp.getEmployee().getKitchenID().equals("none")  ) {
					dataLoader.loadPagedOrderDetail(getCurrentSort(),
							getPagination(), "pageup",
							getCondition());
				} else {
					Toast.makeText("当前帐户未配置出品", 2000).showToast();
				}
			}
		});

		// Requests the "pagedown" page under the same gate; when the load is refused, the page
		// number is stepped back by one.
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (CurntEmp.getEmployee().getLoginName()
						.equals("admin")) {
					dataLoader.loadPagedOrderDetail(getCurrentSort(),
							getPagination(), "pagedown",
							getCondition());
				} else {
					if (CurntEmp.getEmployee().getKitchenID() != null &&!CurntEmp.getEmployee().getKitchenID().equals("none")  ) {
						dataLoader.loadPagedOrderDetail(getCurrentSort(),
								getPagination(), "pagedown",
								getCondition());
					} else {
						Toast.makeText("当前帐户未配置出品", 2000).showToast();
						getPagination().setPageNumber(
								getPagination().getPageNumber() - 1);
					}
				}
			}
		});

		// In "barcode" sort mode, a scan on a non-empty page processes the first cached dish,
		// whatever the scanned value, and then schedules the revert reload. An empty page makes
		// the scan look up the barcode instead. In any other mode, the lookup is gated on the
		// employee.
		BarcodeUtils.addBarcodeListener(getOneLevelList().getRawWidget(),
				new IBarcodeListener() {
					// Holds the most recently started delayed reload; only that one can still
					// fire.
					private AutoLoader autoLoader = null;

					public void onScanning(String barcode) {
						Employee loginEmp = CurntEmp.getEmployee();
						if (getCurrentSort().equals(
								"barcode")) {
							List<OrderDetail> orderDetails = getListDataCache()
									.getListData(
											getPagination().getPageNumber()
													+ "");
							if (orderDetails.size() > 0) {
								OrderDetail orderDetail = orderDetails.get(0);
								handleOrderDetail(orderDetail);
								handleAutoLoader();
							} else {
								// 根据流水号导出数据
								loadOrderDetailByBarcode(barcode, loginEmp);
							}
						} else {
							if (loginEmp.getLoginName().equals(
									"admin")) {
								loadOrderDetailByBarcode(barcode, loginEmp);
							} else {
								if (loginEmp.getKitchenID() != null && !CurntEmp.getEmployee().getKitchenID().equals("none")) {
									loadOrderDetailByBarcode(barcode, loginEmp);
								} else {
									Toast.makeText("当前帐户未配置出品", 2000).showToast();
								}
							}
						}
					}

					// Cancels any pending reload and starts a fresh one, so each scan restarts the
					// three-second wait. The older thread still finishes its sleep but then skips
					// its reload.
					private void handleAutoLoader() {
						if (autoLoader == null) {
							autoLoader = new AutoLoader();
						} else {
							autoLoader.setRunnable(false);
							autoLoader = new AutoLoader();
						}
						autoLoader.start();
					}

					// Switches to barcode sort with the condition list [employee JSON, barcode],
					// loads the matching dishes, and schedules a return to the unfinished view.
					private void loadOrderDetailByBarcode(String barcode,
							Employee loginEmp) {
						setCurrentSort("barcode");
						List<String> conStrList = new ArrayList<String>();
						conStrList.add(GsonUtil.setObject2Gson(loginEmp));
						conStrList.add(barcode);
						getCondition().setConStrList(conStrList);
						dataLoader.loadOrderDetail(getCurrentSort(),
								getPagination(), true, getCondition());
						handleAutoLoader();
					}

				});

		// The center-button configurations come from Spring beans by name.
		NLabelConfigBean unFinish = (NLabelConfigBean) SpringFactory
				.getBean("kitchen_centerBtn_unFinish");
		setCenterBtn1(unFinish);
		NLabelConfigBean finished = (NLabelConfigBean) SpringFactory
				.getBean("kitchen_centerBtn_finished");
		setCenterBtn2(finished);

		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());

		getLeftBtnPanel().add(getSortTimeBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());

		// The monitor is started only after all listeners and panels are in place.
		monitor.start();

		return getOuterMostPanel();
	}

	/**
	 * A placed dish becomes claimed: this terminal's client is stored and a Cook record with the
	 * GET movement and the cook's name is attached, sent with action 1. A claimed dish is finished
	 * only when its stored client MAC equals this terminal's MAC, so a dish can be finished only
	 * from the terminal that claimed it. Any other status, or a MAC mismatch, changes nothing.
	 */
	private void handleOrderDetail(OrderDetail orderDetail) {
		int status = orderDetail.getStatus();
		if (status == FieldConstant.ORDERDETAIL_STATUS_PLACE.intValue()) {
			Client kitchenClient = ClientManager.getClientData();
			orderDetail.setKitchenClient(kitchenClient);
			orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_GET);

			Cook cook = new Cook();
			cook.setOrderDetailID(orderDetail.getOrderDetailID());
			cook.setMovement(FieldConstant.COOK_MOVEMENT_GET);
			cook.setCooker(CurntEmp.getEmployee().getName());
			orderDetail.setCook(cook);

			dataLoader.updateOrderDetail(orderDetail, ACTION_GET_DISH);
		} else if (status == FieldConstant.ORDERDETAIL_STATUS_GET.intValue()) {
			Client kitchenClient = orderDetail.getKitchenClient();
			Client kc = ClientManager.getClientData();
			if (kitchenClient.getMAC().equals(kc.getMAC())) {
				orderDetail.setStatus(FieldConstant.ORDERDETAIL_STATUS_FINISH);
				orderDetail.setKitchenClient(kc);

				Cook cook = new Cook();
				cook.setOrderDetailID(orderDetail.getOrderDetailID());
				cook.setMovement(FieldConstant.COOK_MOVEMENT_FINISH);
				cook.setCooker(CurntEmp.getEmployee().getName());
				orderDetail.setCook(cook);

				dataLoader.updateOrderDetail(orderDetail, ACTION_FINISH_DISH);
			}
		}
	}

	/**
	 * Waits 3000 ms and then, unless cancelled, resets the sort to "unfinished" and reloads. An
	 * interrupted sleep is printed, and the runnable check follows at once.
	 */
	private class AutoLoader extends Thread {
		/**
		 * Volatile so a cancel set from the scanning thread is seen by this thread.
		 */
		private volatile boolean runnable = true;

		@Override
		public void run() {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (runnable) {
				setCurrentSort("unfinished");
				judgeLoginEmp(CurntEmp.getEmployee());
			}
		}

		public void setRunnable(boolean runnable) {
			this.runnable = runnable;
		}
	}
}
