/*
 * Shows the dishes available to the current order as a paged grid, and opens a dish dialog when a
 * cell is clicked. The constructor connects a CashierDishDataBinder to a CashierDataLoader that
 * shares this list's data cache. It also starts a MsgMonitor on the "cashier_dish" topic and a
 * MsgHandler that reloads subcategories, then fills the category combo. Every dish query carries
 * the order from setOrder, serialized with GsonUtil, in the condition's string list. The sort key,
 * page number and condition are shared state that the combo, search box, SN button and paging
 * buttons each reset or reuse.
 */
package cn.com.torvalia.pc.cashier.dish;

import cn.com.torvalia.pc.cashier.CashierComm;
import cn.com.torvalia.pc.cashier.CashierDataLoader;
import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.Order;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.modules.dataType.CashierDataType;
import cn.com.torvalia.pc.modules.dataType.ModuleDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.IMsgListener;
import cn.com.torvalia.pc.ui.dataProcess.uiMessage.MsgHandler;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.LoaderAdapter;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.utils.GsonUtil;
import cn.com.torvalia.pc.utils.LoggerUtil;

import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CashierDish extends CustomList {
	/** 日志记录器 */
	private Logger log = LoggerUtil.getLogger(CashierDish.class);

	/** 收银模块数据加载器 */
	private CashierDataLoader dataLoader = null;

	/** 收银画面数据绑定器 */
	private CashierDishDataBinder dataBinder = null;

	/** 当前订单 */
	private Order order = null;

	/** 消息监听器 */
	private MsgMonitor<Dish> msgMonitor = null;

	/** 类别清单 */
	private List<SubCategory> subcategoryItems = null;

	/** 类别下拉列表ActionListener */
	private ActionListener comBoActionListener = null;

	/** 消息接听器 */
	private MsgHandler msgHandler = null;

	/**
	 * Order matters here. The binder receives the group list and list model before the loader is
	 * created around it. The monitor receives the pagination, loader, sort prototype and a
	 * CashierDataType holding the shared condition before it starts.
	 */
	public CashierDish() {
		enableGrid();
		this.expandForCorner();
		dataBinder = new CashierDishDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());

		// The loader fills this list's data cache, which the grid click handler later reads by
		// page number.
		dataLoader = new CashierDataLoader(CashierComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);

		msgMonitor = new MsgMonitor<Dish>();
		msgMonitor.setModuleName("cashierModule");
		msgMonitor.setTopicName("cashier_dish");
		msgMonitor.setPojoType(new Dish());
		msgMonitor.setType(new TypeToken<MsgContent<Dish>>() {
		}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		CashierDataType dataType = new CashierDataType();
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);

		msgHandler = new MsgHandler(new IMsgListener() {
			@Override
			public void msgPerformed(MsgContent msgContent) {
				loadAllDishSubcategory();
			}
		});
		msgMonitor.start();

		// Any SubCategory message on the "cashierDishTag_SubCategory" tag runs
		// loadAllDishSubcategory again, which rebuilds the combo items.
		msgHandler.start(new SubCategory(), "cashierModule",
				"cashierDishTag_SubCategory", new TypeToken<MsgContent<SubCategory>>() {
				}.getType());
		// Created before the first loadAllDishSubcategory call, because that loader callback
		// attaches this listener again after it refills the combo.
		comBoActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getPagination().setPageNumber(1);
				int selectIndex = CashierDish.this.getSortCombo().getSelectedIndex();
				// Index 0 is the "类别" placeholder, so the sort goes back to "sn" with only the
				// order in the condition.
				if (selectIndex == 0) { // 默认类别，按sn排序
					setCurrentSort("sn");
					List<String> conStrList = new ArrayList<String>();
					conStrList.add(GsonUtil.setObject2Gson(order));
					getCondition().setConStrList(conStrList);
					CashierDish.this.dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());
				} else { // 其他类别
					setCurrentSort("category");
					// Combo items are offset by one from subcategoryItems because of the
					// placeholder: combo index 3 maps to subcategoryItems.get(2). The condition
					// list then holds the subcategory first and the order second.
					SubCategory subcategory = subcategoryItems.get(selectIndex - 1);
					List<String> conStrList = new ArrayList<String>();
					conStrList.add(GsonUtil.setObject2Gson(subcategory));
					conStrList.add(GsonUtil.setObject2Gson(order));
					getCondition().setConStrList(conStrList);
					CashierDish.this.dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());
				}
			}

		};
		loadAllDishSubcategory();
		// 等待100ms
		try {
			// The constructor blocks for 100 ms after requesting subcategories; an interrupt only
			// prints the stack trace, and construction continues.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public NPanel create() {
		// Each create clears the shown data and restarts at page 1 with the "sn" sort before the
		// base panel is built, so reopening always starts from the first page.
		clearUIData();
		this.getPagination().setPageNumber(1);
		setCurrentSort("sn");
		List<String> conStrList = new ArrayList<String>();
		conStrList.add(GsonUtil.setObject2Gson(order));
		getCondition().setConStrList(conStrList);
		this.dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());
		return super.create();
	}

	private void loadAllDishSubcategory() {

		dataLoader.loadAllDishSubcategory(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType dataType) {

				// The listener is detached while items are rebuilt, so that removeAllItems and
				// addItem do not fire a dish reload through it; it is attached again at the end.
				getSortCombo().getRawWidget().removeActionListener(comBoActionListener);
				getSortCombo().removeAllItems();
				getSortCombo().addItem("类别");
				// subcategoryItems is replaced as a whole list. The combo listener indexes into
				// it, so its order must match the combo items added here.
				subcategoryItems = dataType.getSubCategorys();
				for (SubCategory subcategory : subcategoryItems) {
					getSortCombo().addItem(subcategory.getName());
				}
				addSortComboListener(comBoActionListener);

			}

		});
	}

	@Override
	public void installListener() {
		// 网格项目监听器
		addGridMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected index is looked up in the cached list for the current page number,
				// so it counts from the start of the page shown, not from the full dish list.
				int index = getOneLevelList().getSelectedIndex();
				List<Dish> list = getListDataCache()
						.getListData(String.valueOf(getPagination().getPageNumber()));
				Dish dish = list.get(index);
				CashierDishDialog dialog = new CashierDishDialog(dataLoader, createDarkDialog());
				// The dialog opens in add mode with the clicked dish and this list's order.
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.setDish(dish);
				dialog.setOrder(order);
				dialog.showDialog();
			}

		});

		// 自动搜索监听器
		getSearchBox().enableAutoSearch(new AutoSearchListener() {
			@Override
			public void onSearch(String searchTxt) {
				// Search restarts at page 1 with the "search" sort; the condition list holds the
				// search text first and the order second.
				getPagination().setPageNumber(1);
				setCurrentSort("search");
				List<String> conStrList = new ArrayList<String>();
				conStrList.add(searchTxt);
				conStrList.add(GsonUtil.setObject2Gson(order));
				getCondition().setConStrList(conStrList);
				CashierDish.this.dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		// 按SN排序按钮监听器
		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				getPagination().setPageNumber(1);
				setCurrentSort("sn");
				List<String> conStrList = new ArrayList<String>();
				conStrList.add(GsonUtil.setObject2Gson(order));
				getCondition().setConStrList(conStrList);
				CashierDish.this.dataLoader.loadDish(getCurrentSort(), getPagination(), true, getCondition());
			}
		});

		// 向前页按钮监听器
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort and condition, so it moves through whatever the
				// last combo, search or SN action selected. The two buttons differ only in the
				// "pageup" or "pagedown" string.
				CashierDish.this.dataLoader.loadPagedDish(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});

		// 向后页按钮监听器
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				CashierDish.this.dataLoader.loadPagedDish(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});

	}

	@Override
	public void initLayout() {
		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().setPreferredSize(new Dimension(400, 45));
		getLeftBtnPanel().add(getSearchBox());
		getLeftBtnPanel().add(getSortCombo());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}
}
