/*
 * Builds the finance screen that lists one day's orders page by page and lets staff audit, undo
 * and inspect them. The constructor connects an OrderDataBinder to the base list's group list,
 * child list and model. It also creates a FinanceDataLoader over the shared list data cache and
 * sets up two listeners: an "order" topic monitor, and a cashier message handler that rebuilds the
 * cashier combo. create() fills the first page for the picked date and loads that day's cashiers.
 * Every later listener reloads through the loader using the current sort key, pagination and
 * condition. Row actions read the current page back from the cache, keyed by page number, and pick
 * the row by the list's selected index.
 */
package cn.com.torvalia.pc.treasurer.finance.orderlist;

import cn.com.torvalia.pc.dao.FieldConstant;
import cn.com.torvalia.pc.dao.pojo.Employee;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.modules.dataType.FinanceDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.treasurer.finance.FinanceComm;
import cn.com.torvalia.pc.treasurer.finance.FinanceDataLoader;
import cn.com.torvalia.pc.treasurer.finance.orderDetail.FinanceOrderDetail;
import cn.com.torvalia.pc.treasurer.finance.orderPayRecord.OrderPayRecord;
import cn.com.torvalia.pc.treasurer.finance.uncheckoutOrder.UncheckoutOrderList;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.factory.WidgetFactory;
import cn.com.torvalia.pc.ui.widgets.NLabel;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.SpringFactory;
import cn.com.torvalia.pc.utils.SwingHelper;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.List;

/**
 * 金融订单列表 **/
public class OrderList extends CustomList {

	/** 打印日志 */
	private final String LOG_TAG = "OrderList_LOG";
	/** 数据加载器 */
	FinanceDataLoader dataLoader = null;
	/** 订单数据消息监听器 */
	private MsgMonitor<Order> msgMonitor = null;
	/** 数据绑定 */
	private OrderDataBinder orderDataBinder = null;

	/** 收银员数组 */
	private List<Employee> cashierItems = null;

	/** 下拉列表监听器 */
	private ActionListener comBoActionListener = null;
	/** 消息接收器 */
	private MsgHandler msgHandler = null;
	/** 收款笔数、金额统计——按每个收银员 */
	private NLabel countLabel = null;
	/** 在途订单 */
	private NLabel unCheckout = null;
	/** 下拉列表第一个选项 */
	private String COMBO_FIRST_ITEM = "收银员";

	/**
	 * Wires widgets, the binder, the loader and both message listeners. Layout and button
	 * listeners are set up in initLayout and installListener, and the first data load happens in
	 * create().
	 */
	public OrderList() {
		/** 创建文本按钮——统计文本 */
		countLabel = (NLabel) WidgetFactory.getNormalWidget(
				"finance_cashierCount_txt", "nLabel");
		// Stays hidden until a cashier-filtered load returns totals; the loader listener below
		// shows or hides it after every load.
		countLabel.setVisible(false);
		getLeftBtnPanel().add(countLabel);
		/** 创建文本按钮——在途订单 */
		unCheckout = (NLabel) WidgetFactory.getNormalWidget(
				"finance_centerBtn_unCheckout", "nLabel");
		add2UpdatableComponents(countLabel.getRawWidget());
		add2UpdatableComponents(unCheckout.getRawWidget());
		// 添加统计文本按钮监听器
		addTextMouseListener(countLabel, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Combo index 0 is the COMBO_FIRST_ITEM placeholder, so index i maps to
				// cashierItems[i - 1]. For example, index 2 opens the dialog for
				// cashierItems.get(1). Clicks while the placeholder is selected do nothing.
				int selectedIndex = getSortCombo().getSelectedIndex();
				// 不是默认项——弹出对话框显示统计数据
				if (selectedIndex > 0) {
					Employee cashier = cashierItems.get(selectedIndex - 1);
					CashierCountDialog dialog = new CashierCountDialog(
							dataLoader, createDarkDialog());
					dialog.setCashier(cashier);
					dialog.showDialog();
				}
			}
		});
		// 前往在途订单全屏列表
		addTextMouseListener(unCheckout, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The list comes from SpringFactory and is shown full screen with this module's
				// image path.
				UncheckoutOrderList uncheckoutOrderList = (UncheckoutOrderList) SpringFactory
						.getBean("uncheckoutOrderList");
				FullScreenDialog dialog = new FullScreenDialog();
				String moduleImgPath = getModuleImgPath();
				dialog.setCustomList(uncheckoutOrderList, moduleImgPath);
				dialog.show();
			}
		});
		// 右1~4的按钮可见
		setRightBtn1Visiable(true);
		setRightBtn2Visiable(true);
		setRightBtn3Visiable(true);
		setRightBtn4Visiable(true);
		/** 数据绑定操作 */
		orderDataBinder = new OrderDataBinder();
		orderDataBinder.setGroupList(getGroupList());
		orderDataBinder.setChildList(getChildList());
		orderDataBinder.setListModel(getListModel());
		/** 加载器的数据绑定器 */
		dataLoader = new FinanceDataLoader(FinanceComm.getInstance(),
				getListDataCache());
		dataLoader.setDataBinder(orderDataBinder);
		/** 消息监听线程 */
		msgMonitor = new MsgMonitor<Order>();
		msgMonitor.setModuleName("financeModule");
		msgMonitor.setTopicName("order");
		msgMonitor.setType(new TypeToken<MsgContent<Order>>() {
		}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		FinanceDataType dataType = new FinanceDataType();
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);
		/** 设置下拉列表的监听器 */
		comBoActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// 分页归1
				getPagination().setPageNumber(1);
				setCurrentSort("category");
				int selectedIndex = getSortCombo().getSelectedIndex();
				if (selectedIndex == 0) {// 默认项——全部收银员
					setCurrentSort("time");
					dataLoader.loadOrder(getCurrentSort(), getPagination(),
							true, getCondition());
				} else {
					Employee cashier = cashierItems.get(selectedIndex - 1);
					getCondition().setConStr(GsonUtil.setObject2Gson(cashier));
					dataLoader.loadOrder(getCurrentSort(), getPagination(),
							true, getCondition());
				}
			}
		};
		/** 设置数据加载监听器 */
		orderDataBinder.setLoaderListener(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType dataType) {
				// 按收银员统计，设置统计结果
				if (getCurrentSort().equals("category")) {
					FinanceDataType dataFromServer = (FinanceDataType) dataType;
					int orderNumOfCashier = dataFromServer
							.getOrderNumOfCashier();
					float orderSumOfCashier = dataFromServer
							.getOrderSumOfCashier();
					countLabel.setText(orderNumOfCashier + "笔/"
							+ orderSumOfCashier + "元");
					// Resizes the label to fit its new text so the totals are not clipped.
					SwingHelper.adaptTextlWidth(countLabel.getRawWidget());
					countLabel.setVisible(true);
				} else {// 隐藏收银员统计结果
					countLabel.setVisible(false);
				}
			}
		});
		/** 消息接收 */
		msgHandler = new MsgHandler(new IMsgListener() {
			@Override
			public void msgPerformed(MsgContent msgContent) {
				loadAllCahiserByDay();
			}
		});
		msgMonitor.start();
		// The handler listens on the "finance_cashier" topic of financeModule and decodes payloads
		// as MsgContent<Employee>.
		msgHandler.start(new Employee(), "financeModule", "finance_cashier",
				new TypeToken<MsgContent<Employee>>() {
				}.getType());
	}

	@Override
	public void initLayout() {
		// 左边按钮布局长一点
		int increase = 110;
		getLeftBtnPanel().setPreferredSize(
				new Dimension(getLeftBtnPanel().getPreferredSize().width
						+ increase, getLeftBtnPanel().getPreferredSize().height));
		// 右边按钮布局加宽少一点
		increase -= 80;
		getRightBtnPanel().setPreferredSize(
				new Dimension(getRightBtnPanel().getPreferredSize().width
						+ increase, getRightBtnPanel().getPreferredSize().height));
		// The date picker goes onto the raw widget, while the combo uses the panel's own add
		// method.
		getLeftBtnPanel().getRawWidget().add(getDatePicker());
		getLeftBtnPanel().add(getSortCombo());
		// The combo is narrowed by 30 pixels to make room in the widened left panel.
		getSortCombo().setPreferredSize(
				new Dimension(getSortCombo().getPreferredSize().width - 30,
						getSortCombo().getPreferredSize().height));
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// The three configs are assigned so that center button 1 is unaudited, 2 is correct and 3
		// is incorrect. This matches the sort keys set in the center button listeners.
		NLabelConfigBean correct = (NLabelConfigBean) SpringFactory
				.getBean("finance_centerBtn_correct");
		NLabelConfigBean incorrect = (NLabelConfigBean) SpringFactory
				.getBean("finance_centerBtn_incorrect");
		NLabelConfigBean unaudited = (NLabelConfigBean) SpringFactory
				.getBean("finance_centerBtn_unaudited");
		setCenterBtn1(unaudited);
		setCenterBtn2(correct);
		setCenterBtn3(incorrect);

		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		getCenterBtnPanel().add(getCenterBtn3());
	}

	@Override
	public void installListener() {
		// list点击事件，打开审核对话框
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				@SuppressWarnings("unchecked")
				List<Order> list = (List<Order>) getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				final Order order = list.get(index);

				// Orders that are already audited only show a one-second toast; only unaudited
				// orders open the audit dialog.
				if (order.getCheckFlag() == FieldConstant.ORDER_CHECKFLAG_OK) {// 已审核通过
					Toast.makeText("已审核通过", 1000L).showToast();
				} else if (order.getCheckFlag() == FieldConstant.ORDER_CHECKFLAG_NO) {// 已审核不通过
					Toast.makeText("已审核不通过", 1000L).showToast();
				} else {// 未审核
					final ConfirmDialog dialog = new ConfirmDialog(
							createDarkDialog());
					dialog.setTip("该订单是否通过审核？");
					dialog.getYesBtn().setText("通过");
					dialog.getNoBtn().setText("不通过");
					// 审核通过逻辑
					dialog.addYesBtnListener(new MouseAdapter() {
						@Override
						public void mouseClicked(MouseEvent e) {
							// The cached Order is changed in place before the request is sent. It
							// gets the current employee as checker, the OK flag and sync "N", then
							// goes to handleOrder as "updateOrder" with the pass action code.
							order.setChecker(CurntEmp.getEmployee().getName());
							order.setCheckFlag(FieldConstant.ORDER_CHECKFLAG_OK);
							order.setSync("N");// 同步回服务器
							FinanceDataType dataType = new FinanceDataType();
							dataType.setOrder(order);
							dataLoader.handleOrder("updateOrder", CustomDialog.ACTION_CHECK_OK, dataType,
									dialog, dialog.getRpb());
						}
					});
					// 审核不通过逻辑
					dialog.addNoBtnListener(new MouseAdapter() {
						@Override
						public void mouseClicked(MouseEvent e) {
							// Same steps as the pass branch, but with the NO flag and the reject
							// action code.
							order.setChecker(CurntEmp.getEmployee().getName());
							order.setCheckFlag(FieldConstant.ORDER_CHECKFLAG_NO);
							order.setSync("N");// 同步回服务器
							FinanceDataType dataType = new FinanceDataType();
							dataType.setOrder(order);
							dataLoader.handleOrder("updateOrder", CustomDialog.ACTION_CHECK_NO, dataType,
									dialog, dialog.getRpb());
						}
					});
					dialog.showDialog();
				}
			}
		});

		// 更改时间事件
		addDatePickerListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// 加载新日期的最新订单
				setCurrentSort("time");
				try {
					getCondition().setDateStr(
							GsonUtil.setObject2Gson(getDatePicker()
									.getSelectedDate()));
				} catch (ParseException pe) {
					pe.printStackTrace();
				}
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true,
						getCondition());
				loadAllCahiserByDay();
			}
		});

		// 向前翻页事件，加载数据
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging passes the current sort and condition, so the audit-state or cashier
				// filter stays in place across pages.
				dataLoader.loadPagedOrder(getCurrentSort(), getPagination(),
						"pageup", getCondition());
			}
		});

		// 向后翻页事件，加载数据
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedOrder(getCurrentSort(), getPagination(),
						"pagedown", getCondition());
			}
		});

		// 查看未审核订单
		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Each center button only changes the sort key and reloads. Unlike the combo
				// listener, it passes the pagination unchanged instead of resetting to page 1.
				setCurrentSort("unaudited");
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true,
						getCondition());
			}
		});

		// 查看审核通过订单
		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("correct");
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true,
						getCondition());
			}
		});

		// 查看审核不通过订单
		addCenterBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("incorrect");
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true,
						getCondition());
			}
		});

		// 店员关联会员事件
		addRightBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				@SuppressWarnings("unchecked")
				List<Order> list = (List<Order>) getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				// Uses the same cache and selection lookup as the row click, then opens the link
				// dialog for that order.
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);
				WaiterMemberDialog dialog = new WaiterMemberDialog(
						createDarkDialog());
				dialog.setOrder(order);
				dialog.showDialog();
			}
		});

		// 订单详情事件
		addRightBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				@SuppressWarnings("unchecked")
				List<Order> list = (List<Order>) getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);
				// The detail list is given the order before it is placed in the full-screen
				// dialog.
				FinanceOrderDetail financeOrderDetail = (FinanceOrderDetail) SpringFactory
						.getBean("financeOrderDetail");
				FullScreenDialog dialog = new FullScreenDialog();
				financeOrderDetail.setOrder(order);
				String moduleImgPath = getModuleImgPath();
				dialog.setCustomList(financeOrderDetail, moduleImgPath);
				dialog.show();
			}
		});

		// 交易记录事件
		addRightBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				@SuppressWarnings("unchecked")
				List<Order> list = (List<Order>) getListDataCache()
						.getListData(getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);
				OrderPayRecord orderPayRecord = (OrderPayRecord) SpringFactory
						.getBean("orderPayRecordList");
				FullScreenDialog dialog = new FullScreenDialog();
				orderPayRecord.setOrder(order);
				String moduleImgPath = getModuleImgPath();
				dialog.setCustomList(orderPayRecord, moduleImgPath);
				dialog.show();
			}
		});

		// 撤销事件
		addRightBtn4Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				@SuppressWarnings("unchecked")
				List<Order> list = (List<Order>) getListDataCache()
						.getListData(getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				final Order order = list.get(index);
				// The operator name is recorded when the dialog opens. Only the Yes button sends
				// "undoOrder"; dismissing the dialog sends nothing.
				final FinanceDataType dataType = new FinanceDataType();
				dataType.setOrder(order);
				dataType.setOperator(CurntEmp.getEmployee().getName());
				final ConfirmDialog dialog = new ConfirmDialog(
						createDarkDialog());
				dialog.setTip("是否撤销该订单？");
				dialog.addYesBtnListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						dataLoader.handleOrder("undoOrder", CustomDialog.ACTION_UNDO, dataType,
								dialog, dialog.getRpb());
					}
				});
				dialog.showDialog();
			}
		});
	}

	@Override
	public void onShow() {
		// 调整统计文本宽度
		SwingHelper.adaptTextlWidth(countLabel.getRawWidget());
	}

	@Override
	public NPanel create() {
		getCenterBtnPanel().add(unCheckout);
		// 填充数据等着显示
		setCurrentSort("time");
		try {
			getCondition().setDateStr(
					GsonUtil.setObject2Gson(getDatePicker().getSelectedDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		dataLoader.loadOrder(getCurrentSort(), getPagination(), true,
				getCondition());
		loadAllCahiserByDay();
		msgMonitor.start();
		return getOuterMostPanel();
	}

	/**
	 * 加载下拉数据列表，一天内所有收银员
	 */
	private void loadAllCahiserByDay() {
		// The callback rebuilds the combo from the loader's employee list for the condition's day.
		dataLoader.loadAllCahiserByDay(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType dataType) {
				// 重建选项期间暂时移除监听器，避免触发订单加载
				getSortCombo().getRawWidget().removeActionListener(
						comBoActionListener);
				// The selection is saved by its display text, so it can only return to a cashier
				// whose name is still in the rebuilt list.
				Object selectedItem = getSortCombo().getSelectedItem();
				getSortCombo().removeAllItems();
				getSortCombo().addItem(COMBO_FIRST_ITEM);
				// Replacing cashierItems here, in the same order as the items added to the combo,
				// keeps the index i to cashierItems[i - 1] mapping valid for both combo listeners.
				cashierItems = dataType.getEmployees();
				for (Employee cashier : cashierItems) {
					getSortCombo().addItem(cashier.getName());
				}
				if (selectedItem != null) {// 恢复原先的选择
					getSortCombo().setSelectedItem(selectedItem);
				}
				// The listener is attached again only after the selection is restored, so
				// restoring the selection does not start an order load.
				addSortComboListener(comBoActionListener);
			}
		}, getCondition());
	}
}
