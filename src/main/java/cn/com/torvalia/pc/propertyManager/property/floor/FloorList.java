/*
 * Shows floors as a paged grid with buttons to sort by serial or desk quantity, to add a floor and
 * to change page, and opens FloorDialog to add or edit one. The constructor attaches a
 * FloorDataBinder to the inherited group list and list model and builds a PropertyDataLoader over
 * the list's cache. It also sets up a MsgMonitor on the "floor" topic that shares the list's
 * pagination and sort. create() loads the first page sorted by "sn", registers the listeners, lays
 * out the buttons, starts the monitor and returns the outer panel.
 */
package cn.com.torvalia.pc.propertyManager.property.floor;

import cn.com.torvalia.pc.dao.pojo.Layout;
import cn.com.torvalia.pc.modules.dataType.PropertyDataType;
import cn.com.torvalia.pc.propertyManager.property.PropertyComm;
import cn.com.torvalia.pc.propertyManager.property.PropertyDataLoader;
import cn.com.torvalia.pc.ui.customWidgets.CustomDialog;
import cn.com.torvalia.pc.ui.customWidgets.CustomList;
import cn.com.torvalia.pc.ui.dataProcess.MsgContent;
import cn.com.torvalia.pc.ui.dataProcess.MsgMonitor;
import cn.com.torvalia.pc.ui.widgets.NPanel;

import com.google.gson.reflect.TypeToken;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

@SuppressWarnings("rawtypes")
public class FloorList extends CustomList {
	
	/**
	 * 类名
	 */
	@SuppressWarnings("unused")
	private static final String LOG_TAG = "FloorList";
	
	/**
	 * SortBy
	 */
	public static final String SORTBY_DESK_QUANTITY = "deskQuantity";
	
	/**
	 * 数据拉取类
	 */
	private PropertyDataLoader dataLoader = null;
	
	/**
	 * Watches the "floor" topic of "propertyModule" with the list's own pagination and sort
	 * objects, so its reloads follow the current view.
	 */
	private MsgMonitor<Layout> monitor = null;
	
	private FloorDataBinder floorDataBinder = null;

	public FloorList() {
		enableGrid();
		
		floorDataBinder = new FloorDataBinder();
		floorDataBinder.setGroupList(getGroupList());
		floorDataBinder.setListModel(getListModel());
		
		dataLoader = new PropertyDataLoader(PropertyComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(floorDataBinder);
		
		monitor = new MsgMonitor<>();
		monitor.setModuleName("propertyModule");
		monitor.setTopicName("floor");
		monitor.setType(new TypeToken<MsgContent<Layout>>(){}.getType());
		monitor.setPagination(getPagination());
		monitor.setDataLoader(dataLoader);
		monitor.setCurrentSort(getSortPrototype());
		// Unlike the desk list, no condition is set on this data type.
		monitor.setDataType(new PropertyDataType());
	}
	
	public NPanel create() {
		setCurrentSort("sn");
		dataLoader.loadFloor(getCurrentSort(), getPagination(), true);

		addGridMouseListener(new MouseAdapter() {  
			@SuppressWarnings("unchecked")
			public void mouseClicked(MouseEvent e) {
				// The selected grid index is used as a position in the cached list for the current
				// page number, so the grid order must match the cache order.
				int index = getOneLevelList().getSelectedIndex();
				
				List<Layout> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
				Layout floor = list.get(index);
				
				FloorDialog dialog = new FloorDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				// The floor is edited through the dialog; nothing is rebound here after it closes,
				// unlike the desk list.
				dialog.setFloor(floor);
				dialog.showDialog();
			}
		});
		
		addSnBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Unlike the desk list, the page number is not reset before re-sorting, so the
				// sort applies from the current page.
				setCurrentSort("sn");
				dataLoader.loadFloor(getCurrentSort(), getPagination(), true);
			}
		});
		
		addDeskQuantityBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setCurrentSort(SORTBY_DESK_QUANTITY);
				dataLoader.loadFloor(getCurrentSort(), getPagination(), true);
			}
		});
		
		addAddBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				FloorDialog addDialog = new FloorDialog(dataLoader, createDarkDialog());
				addDialog.setUse(CustomDialog.USE_ADD);
				addDialog.showDialog();
			}
		});
		
		addSwitchForwardBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The direction string tells the loader which way to move the shared pagination
				// object.
				dataLoader.loadPagedFloor(getCurrentSort(), getPagination(), "pageup");
			}
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedFloor(getCurrentSort(), getPagination(), "pagedown");
			}
		});
		
		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().add(getSortDeskQuantityBtn());
		
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());

		// Started last, once the first load has been requested and every button is in place.
		monitor.start();
		
		return getOuterMostPanel();
	}

}
