/*
 * Shows rooms as an image grid. The constructor wires a RoomDataBinder, which shares this list's
 * group list and model, into a PropertyDataLoader backed by the list data cache, and sets up a
 * MsgMonitor on the room topic of propertyModule that reuses the same loader, pagination and sort.
 * create() loads the first page sorted by serial number, registers handlers for opening a room,
 * sorting, adding and paging, and starts the monitor last.
 */
package cn.com.torvalia.pc.propertyManager.property.room;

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

public class RoomList extends CustomList {

	public static final String SORTBY_DESK_QUANTITY = "deskQuantity";
	private PropertyDataLoader dataLoader = null;
	private MsgMonitor<Layout> monitor = null;
	private RoomDataBinder roomDataBinder = null;
	
	public RoomList(){
		enableGrid();
		roomDataBinder = new RoomDataBinder();
		roomDataBinder.setGroupList(getGroupList());
		roomDataBinder.setListModel(getListModel());
		dataLoader = new PropertyDataLoader(PropertyComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(roomDataBinder);
		monitor = new MsgMonitor<Layout>();
		monitor.setModuleName("propertyModule");
		monitor.setTopicName("room");
		// The anonymous TypeToken subclass keeps the generic type MsgContent<Layout> available at
		// runtime, so Gson can deserialize incoming messages.
		monitor.setType(new TypeToken<MsgContent<Layout>>(){}.getType());
		monitor.setPagination(getPagination());
		monitor.setDataLoader(dataLoader);
		monitor.setCurrentSort(getSortPrototype());
		monitor.setDataType(new PropertyDataType());
	}
	
	@Override
	public NPanel create() {
		// The sort is set before loading because loadRoom is passed getCurrentSort().
		setCurrentSort("sn");
		dataLoader.loadRoom(getCurrentSort(), getPagination(), true);
		
		addGridMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// The clicked grid index selects a room from the cached list of the current page,
				// whose cache key is the page number as a string.
				int index = getOneLevelList().getSelectedIndex();
				List<Layout> list = getListDataCache().getListData(getPagination().getPageNumber() + "");
				Layout room = list.get(index);
				RoomDialog dialog = new RoomDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setRoom(room);
				dialog.showDialog();
			}
			
		});
		
		addSnBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort("sn");
				dataLoader.loadRoom(getCurrentSort(), getPagination(), true);
			}
			
		});
		
		addDeskQuantityBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				setCurrentSort(SORTBY_DESK_QUANTITY);
				dataLoader.loadRoom(getCurrentSort(), getPagination(), true);
			}
			
		});
		
		addAddBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				RoomDialog dialog = new RoomDialog(dataLoader, createDarkDialog());
				dialog.setUse(CustomDialog.USE_ADD);
				dialog.showDialog();
			}
			
		});
		
		addSwitchForwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Paging keeps the current sort and only passes the direction, pageup or pagedown.
				dataLoader.loadPagedRoom(getCurrentSort(), getPagination(), "pageup");
			}
			
		});
		
		addSwitchBackwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedRoom(getCurrentSort(), getPagination(), "pagedown");
			}
			
		});
		
		getLeftBtnPanel().add(getSortSnBtn());
		getLeftBtnPanel().add(getSortDeskQuantityBtn());
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// The monitor starts only after the first load and all listeners are registered.
		monitor.start();
		
		return getOuterMostPanel();
	}

}
