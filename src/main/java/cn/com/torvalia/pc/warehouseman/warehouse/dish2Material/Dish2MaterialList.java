/*
 * Builds a paged, sortable and searchable list panel of dish-to-material relations. The
 * constructor connects the data binder to the list's group list and model, and the loader to the
 * shared comm instance and the list's data cache. It also hands a message monitor the loader plus
 * the list's pagination, sort prototype and condition. create() loads the first page sorted by
 * "sn" and registers the row, sort, search, add and paging listeners, which all reload through the
 * same loader. It then starts the monitor and returns the outer panel.
 */
package cn.com.torvalia.pc.warehouseman.warehouse.dish2Material;

import cn.com.torvalia.pc.dao.pojo.Dish2Material;
import cn.com.torvalia.pc.modules.dataType.WarehouseDataType;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.dataProcess.uiThread.AutoSearchListener;
import cn.com.torvalia.pc.ui.widgets.NPanel;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseComm;
import cn.com.torvalia.pc.warehouseman.warehouse.WarehouseDataLoader;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class Dish2MaterialList extends CustomList{
	
	private WarehouseDataLoader dataLoader = null;
	private Dish2MaterialDataBinder dataBinder = null;
	private MsgMonitor<Dish2Material> msgMonitor = null;
	
	
	public Dish2MaterialList() {
		// The binder writes rows into this list's own group list and model, so whatever the loader
		// binds appears in this panel.
		dataBinder = new Dish2MaterialDataBinder();
		dataBinder.setGroupList(getGroupList());
		dataBinder.setListModel(getListModel());
		// The loader fills the list's data cache; the row-click handler later reads the clicked
		// item back from that cache.
		dataLoader = new WarehouseDataLoader(WarehouseComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(dataBinder);
		msgMonitor = new MsgMonitor<Dish2Material>();
		msgMonitor.setModuleName("warehouseModule");
		msgMonitor.setTopicName("dish2Material");
		// The anonymous TypeToken subclass keeps the full generic type MsgContent<Dish2Material>
		// at runtime, which a plain class literal would lose to erasure.
		msgMonitor.setType(new TypeToken<MsgContent<Dish2Material>>(){}.getType());
		msgMonitor.setPagination(getPagination());
		msgMonitor.setDataLoader(dataLoader);
		msgMonitor.setCurrentSort(getSortPrototype());
		WarehouseDataType dataType = new WarehouseDataType();
		// The monitor's data type carries the same condition object that the search listener later
		// fills with the search text.
		dataType.setCondition(getCondition());
		msgMonitor.setDataType(dataType);
	}

	@Override
	public NPanel create() {
		setCurrentSort("sn");
		dataLoader.loadDish2Material(getCurrentSort(), getPagination(), true, getCondition());
		
		//添加编辑菜对食材关系详情事件监听
		addListMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The selected index is relative to the visible page. The cache is keyed by the
				// page number as a string, so on page 2 index 3 reads element 3 of the list stored
				// under "2".
				int index = getOneLevelList().getSelectedIndex();
				List<Dish2Material> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
				Dish2Material dish2Material = list.get(index);
				// Each click opens a fresh dialog that shares this list's loader, so its add,
				// update or delete goes through the same loader that feeds this list.
				Dish2MaterialDialog dialog = new Dish2MaterialDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setDish2Material(dish2Material);
				dialog.showDialog();
			}
		});
		
		addSnBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Changing the sort restarts at page 1, so the new ordering is shown from its
				// first page.
				getPagination().setPageNumber(1);
				setCurrentSort("sn");
				dataLoader.loadDish2Material(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		addAddBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Dish2MaterialDialog dialog = new Dish2MaterialDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
		});
		
		getSearchBox().enableAutoSearch(new AutoSearchListener() {
			@Override
			public void onSearch(String searchTxt) {
				// A search also restarts at page 1. It switches the sort key to "search" and
				// stores the text in the shared condition, so later paging calls, which pass
				// getCurrentSort() and getCondition(), keep paging within the search results.
				getPagination().setPageNumber(1);
				setCurrentSort("search");
				getCondition().setConStr(searchTxt);
				dataLoader.loadDish2Material(getCurrentSort(), getPagination(), true, getCondition());
			}
		});
		
		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().add(getSearchBox());
		getRightBtnPanel().add(getAddBtn());
		
		
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		addSwitchForwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging reuses the current sort key and condition and only names the direction,
				// "pageup" or "pagedown".
				dataLoader.loadPagedDish2Material(getCurrentSort(), getPagination(), "pageup", getCondition());
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedDish2Material(getCurrentSort(), getPagination(), "pagedown", getCondition());
			}
		});
		
		// The monitor is started only after the initial load and all listeners are in place.
		msgMonitor.start();
		return getOuterMostPanel();
	}

}
