/*
 * Shows dishes as a paged grid and reloads the page whenever sort, search text, category filter or
 * page changes. A DishDataLoader fetches dishes through DishComm and fills the list data cache,
 * and a DishDataBinder turns the results into the shared group list and list model. A MsgMonitor
 * on the "dish" topic reloads the list when the server pushes dish changes. A MsgHandler on the
 * subcategory topic rebuilds the category combo. The current sort key, pagination and condition
 * object are shared by every listener and passed to each load call.
 */
package cn.com.torvalia.pc.dishManager.dish.dishList;

import cn.com.torvalia.pc.dao.pojo.Dish;
import cn.com.torvalia.pc.dao.pojo.SubCategory;
import cn.com.torvalia.pc.dishManager.dish.DishComm;
import cn.com.torvalia.pc.dishManager.dish.DishDataLoader;
import cn.com.torvalia.pc.modules.dataType.DishDataType;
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
import java.util.List;

import org.apache.log4j.Logger;

public class DishList extends CustomList {
	private Logger log = LoggerUtil.getLogger(DishList.class);
	private DishDataLoader dataLoader = null;
	private DishDataBinder dataBinder = null;
	/**
	 * Reloads the list when "dish" messages arrive on "dishModule", using the same pagination,
	 * loader and condition as the UI.
	 */
	private MsgMonitor<Dish> msgMonitor = null;
	/**
	 * Subcategories in combo order, but offset by one: combo index i maps to element i - 1 because
	 * index 0 is a fixed header entry.
	 */
	private List<SubCategory> subcategoryItems = null;
	/**
	 * Created in create() and detached and reattached around every combo rebuild.
	 */
	private ActionListener comBoActionListener = null;
	/**
	 * Fires on subcategory update messages and only rebuilds the combo; it does not reload dishes.
	 */
	private MsgHandler msgHandler = null;

	public DishList() {
		enableGrid();
		this.dataBinder = new DishDataBinder();
		// The binder writes into the parent's group list and model, so bound data appears in this
		// widget's list.
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());

		// The loader fills the parent's data cache, which the grid click handler later reads by
		// page number.
		this.dataLoader = new DishDataLoader(DishComm.getInstance(),
				getListDataCache());
		dataLoader.setDataBinder(dataBinder);

		msgMonitor = new MsgMonitor<Dish>();
		this.msgMonitor.setModuleName("dishModule");
		this.msgMonitor.setTopicName("dish");
		this.msgMonitor.setType(new TypeToken<MsgContent<Dish>>() {
		}.getType());
		this.msgMonitor.setPagination(getPagination());
		this.msgMonitor.setDataLoader(dataLoader);
		this.msgMonitor.setCurrentSort(getSortPrototype());
		DishDataType dataType = new DishDataType();
		// The monitor holds the same condition object that the search and combo handlers change,
		// so pushed reloads keep the active filter.
		dataType.setCondition(getCondition());
		this.msgMonitor.setDataType(dataType);

		this.msgHandler = new MsgHandler(new IMsgListener() {

			@Override
			public void msgPerformed(MsgContent msgContent) {
				loadAllDishSubcategory();
			}
		});
	}

	@Override
	public NPanel create() {
		// The first load uses "sn" order on the current page and replaces the existing data.
		setCurrentSort("sn");
		dataLoader.loadDish(getCurrentSort(), getPagination(), true,
				getCondition());
		loadAllDishSubcategory();
		addGridMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected grid index is used directly as the position in the cached page,
				// whose key is the page number as a string.
				int index = getOneLevelList().getSelectedIndex();
				List<Dish> list = getListDataCache().getListData(
						getPagination().getPageNumber() + "");
				Dish dish = list.get(index);

				DishDialog dialog = new DishDialog(dataLoader,
						createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setDish(dish);
				dialog.showDialog();
			}
		});
		getLeftBtnPanel().add(getSortSnBtn());
		getSearchBox().enableAutoSearch(new AutoSearchListener() {
			@Override
			public void onSearch(String searchTxt) {
				// A new search restarts at page 1 and puts the search text into the shared
				// condition.
				getPagination().setPageNumber(1);
				setCurrentSort("search");
				getCondition().setConStr(searchTxt);
				dataLoader.loadDish(getCurrentSort(), getPagination(), true,
						getCondition());
			}
		});
		comBoActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getPagination().setPageNumber(1);
				int selectIndex = getSortCombo().getSelectedIndex();
				// Index 0 is the fixed header entry and means no category filter, so the list
				// falls back to "sn" order.
				if (selectIndex == 0) {
					setCurrentSort("sn");
					dataLoader.loadDish(getCurrentSort(), getPagination(),
							true, getCondition());
				} else {
					setCurrentSort("category");
					SubCategory subcategory = subcategoryItems
							.get(selectIndex - 1);
					// The chosen subcategory is passed to the loader as a JSON string inside the
					// condition.
					getCondition().setConStr(
							GsonUtil.setObject2Gson(subcategory));
					dataLoader.loadDish(getCurrentSort(), getPagination(),
							true, getCondition());
				}
			}
		};
		getLeftBtnPanel().setPreferredSize(new Dimension(400, 45));
		getLeftBtnPanel().add(getSearchBox());
		getLeftBtnPanel().add(getSortCombo());
		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				getPagination().setPageNumber(1);
				setCurrentSort("sn");
				dataLoader.loadDish(getCurrentSort(), getPagination(), true,
						getCondition());
			}
		});
		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				DishDialog dialog = new DishDialog(dataLoader,
						createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
		});

		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort and condition, so stepping pages stays within an
				// active search or category.
				dataLoader.loadPagedDish(getCurrentSort(), getPagination(),
						"pageup", getCondition());
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedDish(getCurrentSort(), getPagination(),
						"pagedown", getCondition());
			}
		});

		// Started only after the listeners are wired, so pushed updates reach a fully built panel.
		msgMonitor.start();
		/**
		 * 在这里监听菜品小类的更新信号，从而更新菜品小类下拉框
		 */
		this.msgHandler.start(new SubCategory(),
				"dishModule", "dishTag_SubCategory",
				new TypeToken<MsgContent<SubCategory>>() {
				}.getType());
		return getOuterMostPanel();
	}

	private void loadAllDishSubcategory() {
		dataLoader.loadAllDishSubcategory(new LoaderAdapter() {
			@Override
			public void loadData(ModuleDataType dataType) {
				// The listener is detached while items are removed and re-added, so rebuilding the
				// combo does not start a dish reload; it is reattached at the end.
				getSortCombo().getRawWidget().removeActionListener(
						comBoActionListener);
				getSortCombo().removeAllItems();
				// A fixed first entry that keeps subcategory positions one behind combo indices.
				getSortCombo().addItem("\u7c7b\u522b");
				// Replaced on every rebuild so the index mapping always matches the combo's
				// current contents.
				subcategoryItems = dataType.getSubCategorys();
				for (SubCategory subcategory : subcategoryItems) {
					getSortCombo().addItem(subcategory.getName());
				}
				addSortComboListener(comBoActionListener);
			}
		});
	}
}
