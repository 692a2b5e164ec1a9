/*
 * Shows kitchens as a paged grid sorted by serial number and opens KitchenDialog either to add a
 * kitchen or to edit and delete a clicked one. The constructor wires one PropertyDataLoader to the
 * list's data cache and to a KitchenDataBinder that shares the list's group list and model, so
 * loaded pages flow through the binder into the grid. A MsgMonitor on the "kitchen" topic uses
 * that same loader, pagination and sort. create starts the monitor only after the first load and
 * all listeners are in place.
 */
package cn.com.torvalia.pc.propertyManager.property.kitchen;

import cn.com.torvalia.pc.dao.pojo.Kitchen;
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

public class KitchenList extends CustomList {

	private PropertyDataLoader dataLoader = null;
	
	private KitchenDataBinder kitchenDataBinder = null;
	private MsgMonitor<Kitchen> monitor = null;
	
	public KitchenList() {
		enableGrid();
		
		kitchenDataBinder = new KitchenDataBinder();
		// Binder and list share the same group list and model objects, so whatever bindData writes
		// is what the grid displays.
		kitchenDataBinder.setGroupList(getGroupList());
		kitchenDataBinder.setListModel(getListModel());
		
		dataLoader = new PropertyDataLoader(PropertyComm.getInstance(), getListDataCache());
		dataLoader.setDataBinder(kitchenDataBinder);
				
		monitor = new MsgMonitor<>();
		monitor.setModuleName("propertyModule");
		monitor.setTopicName("kitchen");
		// The anonymous TypeToken subclass keeps the generic type MsgContent<Kitchen> for Gson,
		// which a plain Class object would lose to erasure.
		monitor.setType(new TypeToken<MsgContent<Kitchen>>() {}.getType());
		monitor.setPagination(getPagination());
		monitor.setDataLoader(dataLoader);
		monitor.setCurrentSort(getSortPrototype());
		monitor.setDataType(new PropertyDataType());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public NPanel create() {
		setCurrentSort("sn");
		dataLoader.loadKitchen(getCurrentSort(), getPagination(), true);
		
		addGridMouseListener(new MouseAdapter() {			
			@Override
			public void mouseClicked(MouseEvent e) {		
				// The selected grid index picks from the cached list of the current page, keyed by
				// the page number as a string, so page 3 is looked up under "3".
				int index = getOneLevelList().getSelectedIndex();		
				List<Kitchen> list = getListDataCache().getListData(getPagination().getPageNumber()+"");
				Kitchen kitchen = list.get(index);
				
				KitchenDialog dialog = new KitchenDialog(dataLoader, createDarkDialog());
				// Use and kitchen are both set before showDialog because KitchenDialog.exec reads
				// both.
				dialog.setUse(CustomDialog.USE_MODIFY_DELETE);
				dialog.setKitchen(kitchen);
				dialog.showDialog();
			}
		});
		
		addSnBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Re-sorting by serial reloads through the same call as the first load in create.
				setCurrentSort("sn");
				dataLoader.loadKitchen(getCurrentSort(), getPagination(), true);
			}
		});
		addAddBtnListener(new MouseAdapter(){			
			@Override
			public void mouseClicked(MouseEvent e) {					
				KitchenDialog addDialog = new KitchenDialog(dataLoader, createDarkDialog());
				addDialog.setUse(CustomDialog.USE_ADD);
				addDialog.showDialog();
			}
		});
		addSwitchForwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Paging keeps the current sort, and the two buttons differ only in the direction
				// string passed.
				dataLoader.loadPagedKitchen(getCurrentSort(), getPagination(), "pageup");
			}
		});
		addSwitchBackwardBtnListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				dataLoader.loadPagedKitchen(getCurrentSort(), getPagination(), "pagedown");
			}
		});
		
		getLeftBtnPanel().add(getSortSnBtn());
		
		getRightBtnPanel().add(getAddBtn());
		getRightBtnPanel().add(getSwitchForwardBtn());
		getRightBtnPanel().add(getSwitchBackwardBtn());
		
		// The monitor shares dataLoader and pagination with the buttons above.
		monitor.start();
		return getOuterMostPanel();
	}
}
