/*
 * Lists orders on the cashier screen. Orders can be filtered by time or category through a combo,
 * searched, paged, and re-sorted by three center buttons (founding, ordering, checkout). Four
 * right buttons act on the selected row of the current page: link a member, open the order detail,
 * load the order with its details, and delete the order with a reason. The constructor links a
 * data binder to a CashierDataLoader and starts a message monitor on "cashier_order". It also
 * starts a handler on "cashierOrder_Category" that rebuilds the category combo. Each call to
 * create() resets to page 1, sorts by time, reloads orders and categories, and starts the monitor.
 */
package cn.com.torvalia.pc.cashier.order;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.cashier.orderDetail.CashierOrderDetail;
import cn.com.torvalia.pc.cashier.payRecord.PayRecordList;
import cn.com.torvalia.pc.dao.pojo.Category;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.ui.UIFrameInit.uiAuthority.CurntEmp;
import cn.com.torvalia.pc.ui.configBeans.NLabelConfigBean;
import cn.com.torvalia.pc.ui.customWidgets.ConfirmDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.customWidgets.FullScreenDialog;
import cn.com.torvalia.pc.ui.customWidgets.Toast;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.SpringFactory;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 收银界面-订单列表
 */
public class CashierOrder extends CustomList {
	private Logger log = LoggerUtil.getLogger(CashierOrder.class);
	private CashierDataLoader dataLoader = null;
	private MsgMonitor<Order> msgMonitor = null;
	private CashierOrderDataBinder orderDataBinder = null;
	/**
	 * Categories in combo order after the "时段" header, with "other" moved to the end; replaced on
	 * each category load.
	 */
	private List<Category> categoryItems = null;
	private ActionListener comBoActionListener = null;
	private MsgHandler msgHandler = null;

	public CashierOrder() {

		// Shows the four right buttons used by the row actions installed in installListener().
		setRightBtn1Visiable(true);
		setRightBtn2Visiable(true);
		setRightBtn3Visiable(true);
		setRightBtn4Visiable(true);

		// 订单列表数据绑定
		orderDataBinder = new CashierOrderDataBinder();
		orderDataBinder.setGroupList(getGroupList());
		orderDataBinder.setChildList(getChildList());
		orderDataBinder.setListModel(getListModel());

		// dataloader实例化
		dataLoader = new CashierDataLoader(CashierComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(orderDataBinder);

		// msgMonitor实例化
		msgMonitor = new MsgMonitor<Order>();
		msgMonitor.setModuleName("cashierModule");
		msgMonitor.setTopicName("cashier_order");
		msgMonitor.setPojoType(new Order());
		msgMonitor.setType(new TypeToken<MsgContent<Order>>() {
		}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());

		// Passes the list's condition to the monitor through a CashierDataType.
		CashierDataType cashierDataType = new CashierDataType();
		cashierDataType.setCondition(getCondition());
		msgMonitor.setDataType(cashierDataType);

		// 初始化combo选择项(时间)
		getSortCombo().addItem("时段");

		// 排序combo事件
		comBoActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The sort starts as "category" and is replaced by "time" when the header entry at
				// index 0 is chosen.
				getPagination().setPageNumber(1);
				setCurrentSort("category");
				int selectedIndex = getSortCombo().getSelectedIndex();
				if (selectedIndex == 0) {
					setCurrentSort("time");
					dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
				} else {
					// Combo index n maps to categoryItems entry n-1. For example, with combo [时段,
					// A, B, 其他], index 3 selects the "other" category.
					Category category = categoryItems.get(selectedIndex - 1);
					getCondition().setConStr(GsonUtil.setObject2Gson(category));
					dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
				}
			}
		};

		// 开启消息监听{获取分类消息}
		msgHandler = new MsgHandler(new IMsgListener() {
			@Override
			public void msgPerformed(MsgContent msgContent) {
				loadAllCategoryInOrder();
			}
		});

		// Monitor and category handler start here; create() calls msgMonitor.start() again each
		// time it runs.
		msgMonitor.start();
		msgHandler.start(new Category(), "cashierModule", "cashierOrder_Category",
				new TypeToken<MsgContent<Category>>() {
				}.getType());
	}

	/**
	 * 生成收银－订单内容
	 * 
	 */
	public NPanel create() {
		// Unlike the member page, every call resets to page 1 and time sort, and reloads both
		// orders and categories.
		getPagination().setPageNumber(1);
		setCurrentSort("time");
		dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
		loadAllCategoryInOrder();
		msgMonitor.start();
		return getOuterMostPanel();
	}

	@Override
	public void initLayout() {
		// 排序按钮布局设定
		Dimension dim = new Dimension();
		// The same 400x50 size is used for both the left and the right button panels.
		dim.setSize(400, 50);
		getLeftBtnPanel().setPreferredSize(dim);
		getLeftBtnPanel().add(getSortTimeBtn());
		getLeftBtnPanel().add(getSortCombo());

		// Sets the search box's initial text.
		getSearchBox().setText("流水号或桌台名称");
		getLeftBtnPanel().add(getSearchBox());

		// 翻页按钮布局设定
		getRightBtnPanel().setPreferredSize(dim);
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());

		// Operation按钮设定
		NLabelConfigBean founding = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_founding");
		NLabelConfigBean ordering = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_ordering");
		NLabelConfigBean checkout = (NLabelConfigBean) SpringFactory.getBean("cashier_centerBtn_checkout");

		setCenterBtn1(founding);
		setCenterBtn2(ordering);
		setCenterBtn3(checkout);
		// 操作按钮布局设定
		getCenterBtnPanel().add(getCenterBtn1());
		getCenterBtnPanel().add(getCenterBtn2());
		getCenterBtnPanel().add(getCenterBtn3());
	}

	@Override
	public void installListener() {

		// 点击list行
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A row click opens the payment records of the clicked order in a full-screen
				// dialog. The row comes from the current page's cache entry, keyed by the page
				// number as a string.
				List<Order> list = (List<Order>) getListDataCache()
						.getListData(getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				Order order = list.get(index);
				// The order is set on the payRecordList bean before the dialog is given the list
				// and the module image path.
				PayRecordList payRecordList = (PayRecordList) SpringFactory.getBean("payRecordList");
				FullScreenDialog dialog = new FullScreenDialog();
				payRecordList.setOrder(order);
				String moduleImgPath = getModuleImgPath();
				dialog.setCustomList(payRecordList, moduleImgPath);
				dialog.show();
			}
		});

		// 排序时间事件
		addTimeBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("time");
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		// 前页按钮事件
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedOrder(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});

		// 后页按钮事件
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedOrder(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});

		// CenterBtn1按钮事件
		addCenterBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Center buttons change only the sort key; page and condition stay as they are.
				setCurrentSort("founding");
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		// CenterBtn2按钮事件
		addCenterBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("ordering");
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		// CenterBtn3按钮事件
		addCenterBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("checkout");
				dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		// -----订单选择界面
		// RightBtn1按钮事件：关联会员
		addRightBtn1Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Each row action looks up the current page's cached list and returns early when
				// no row is selected (index below 0).
				List<Order> list = (List<Order>) getListDataCache()
						.getListData(getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				if (index < 0) {
					return;
				}
				Order order = list.get(index);
				CashierMemberDialog dialog = new CashierMemberDialog(dataLoader, createDarkDialog());
				dialog.setOrder(order);

				// The dialog gets use code 101 when the order's people value is null, otherwise
				// 102.
				if (order.getPeople() == null) {
					dialog.setUse(101);
				} else {
					dialog.setUse(102);
				}
				dialog.showDialog();
			}
		});

		// RightBtn2按钮事件：查看订单
		addRightBtn2Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = (List<Order>) getListDataCache()
						.getListData(getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				if (index < 0) {
					return;
				}
				Order order = list.get(index);
				CashierOrderDetail cashierOrderDetail = (CashierOrderDetail) SpringFactory
						.getBean("cashierOrderDetail");
				FullScreenDialog dialog = new FullScreenDialog();
				cashierOrderDetail.setOrder(order);
				String moduleImgPath = getModuleImgPath();
				dialog.setCustomList(cashierOrderDetail, moduleImgPath);
				dialog.show();
			}
		});

		// RightBtn3按钮事件
		addRightBtn3Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = (List<Order>) getListDataCache()
						.getListData(getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				if (index < 0) {
					return;
				}
				Order order = list.get(index);
				// Passes the order and a new dark dialog to the loader, which loads the order
				// together with its details.
				dataLoader.loadOrderWithOrderDetail(order, createDarkDialog());
			}
		});

		// RightBtn4按钮事件：删除订单
		addRightBtn4Listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				List<Order> list = (List<Order>) getListDataCache()
						.getListData(getPagination().getPageNumber() + "");
				int index = getOneLevelList().getSelectedIndex();
				if (index < 0) {
					return;
				}
				final Order order = list.get(index);

				// Declared final so the Yes-button listener below can use them.
				final CashierDataType dataType = new CashierDataType();
				// The current employee's name is recorded as the operator of the delete.
				dataType.setOperator(CurntEmp.getEmployee().getName());
				dataType.setOrder(order);

				final ConfirmDialog dialog = new ConfirmDialog(createDarkDialog());
				dialog.setRemarkVisiable(true);
				dialog.setTip("是否删除该订单？");
				dialog.addYesBtnListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						// The remark is read when Yes is clicked, so the reason is whatever was
						// typed at that moment.
						order.setDeleteReason(dialog.getRemark());
						// The confirm dialog and its getRpb() value are passed along with the
						// delete request.
						dataLoader.handleOrder("deleteOrder", 4, dataType, dialog, dialog.getRpb());
					}
				});
				dialog.showDialog();
			}
		});

		// 查询事件设定(DelayExcutor)
		getSearchBox().enableAutoSearch(new AutoSearchListener() {
			@Override
			public void onSearch(String searchTxt) {
				getPagination().setPageNumber(1);
				setCurrentSort("search");
				// Page and sort are already set before this check. A query longer than 8
				// characters only shows a toast with duration 1000, and no load is sent.
				if (searchTxt.length() > 8) {
					Toast.makeText("最多输入8个字符", 1000L).showToast();
				} else {
					getCondition().setConStr(searchTxt);
					dataLoader.loadOrder(getCurrentSort(), getPagination(), true, getCondition());
				}
			}
		});

	}

	/**
	 * 获取收银订单所有分类
	 */
	private void loadAllCategoryInOrder() {
		dataLoader.loadAllCategoryInOrder(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType dataType) {

				// Detaches the sort handler during the rebuild so item changes do not trigger
				// order reloads.
				getSortCombo().getRawWidget().removeActionListener(comBoActionListener);

				// Saves the current selection so it can be restored after the items are replaced.
				Object selectedItem = getSortCombo().getSelectedItem();
				getSortCombo().removeAllItems();
				getSortCombo().addItem("时段");

				categoryItems = new ArrayList<Category>();
				Category otherCategory = null;
				boolean isContainOther = false;
				// "other"分类放在最后显示
				for (Category category : dataType.getCategorys()) {
					if (category.getName().equals("other")) {
						isContainOther = true;
						otherCategory = category;
					} else {
						getSortCombo().addItem(category.getName());
						categoryItems.add(category);
					}
				}

				if (isContainOther) {
					getSortCombo().addItem("其他");
					categoryItems.add(otherCategory);
				}

				// Reselects the earlier item, matched by value; nothing is reselected when the
				// combo had no selection.
				if (selectedItem != null) {
					getSortCombo().setSelectedItem(selectedItem);
				}

				// Reattached only after categoryItems matches the rebuilt combo.
				addSortComboListener(comBoActionListener);
			}
		});
	}
}
